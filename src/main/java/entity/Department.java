package entity;

import androidx.room.Entity;

/** A department of an institute. */
@Entity
public class Department extends NamedEntity {
}
