package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A planned visit a report can be made for. */
@Entity
public class Visit {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String name;

    public void setId(Long id) {
        this.id = id;
    }
}
