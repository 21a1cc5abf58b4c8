package entity;

import androidx.room.Entity;

/** A chemist (pharmacy). */
@Entity
public class Chemist extends NamedEntity {
}
