/*
 * Room entity whose rows each hold a brand id and name, keyed by an id that Room generates.
 */
package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A brand chosen for promotion. */
@Entity
public class SelectedBrand {
    /**
     * A null id lets Room assign a new one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long brandId;
    public String name;

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }
}
