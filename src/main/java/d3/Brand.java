package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A brand the rep can promote. */
@Entity
public class Brand {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String name;
}
