package entity;

import androidx.room.Entity;

/** An institute. */
@Entity
public class Anchor extends NamedEntity {
}
