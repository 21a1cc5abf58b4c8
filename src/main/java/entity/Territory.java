package entity;

import androidx.room.Entity;

/** A territory. */
@Entity
public class Territory extends NamedEntity {
}
