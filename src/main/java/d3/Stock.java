package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A brand held in the stock loaded for a doctor. */
@Entity
public class Stock {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long doctorId;
    public Long brandId;
}
