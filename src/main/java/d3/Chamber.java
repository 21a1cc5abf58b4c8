package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A chamber (practice) of a doctor. */
@Entity
public class Chamber {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long doctorId;
    public String name;
}
