package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A product of a brand that can be handed out on a visit; type is a {@link w2.ProductType} name. */
@Entity
public class BrandOption {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long brandId;
    public String type;
    public String name;
}
