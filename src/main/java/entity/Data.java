package entity;

import androidx.room.Entity;

/** A seen-Rx lookup entry. */
@Entity
public class Data extends NamedEntity {
}
