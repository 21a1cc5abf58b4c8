package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One chamber in which a brand is promoted. */
@Entity
public class BrandList {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long brandId;
    public Long chamberId;
    public String chamberName;
}
