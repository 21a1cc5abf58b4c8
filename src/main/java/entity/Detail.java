package entity;

import androidx.room.Entity;

/** A market. */
@Entity
public class Detail extends NamedEntity {
}
