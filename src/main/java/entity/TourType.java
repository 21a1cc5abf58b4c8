package entity;

import androidx.room.Entity;

/** A type of tour. */
@Entity
public class TourType extends NamedEntity {
}
