package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A stored attendance entry; type is "In" or "Out". */
@Entity
public class Attendance {
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
