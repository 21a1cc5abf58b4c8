package entity;

import androidx.room.Entity;

/** A working shift. */
@Entity
public class Shift extends NamedEntity {
}
