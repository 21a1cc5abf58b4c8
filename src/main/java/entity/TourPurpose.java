package entity;

import androidx.room.Entity;

/** The purpose of a tour. */
@Entity
public class TourPurpose extends NamedEntity {
}
