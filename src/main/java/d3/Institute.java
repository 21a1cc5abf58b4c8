/*
 * Room entity for an institute tied to a doctor by doctorId; a null id lets Room generate one on
 * insert.
 */
package d3;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An institute a doctor works at. */
@Entity
public class Institute {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public Long doctorId;
    public String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
