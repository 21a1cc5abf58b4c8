/*
 * Base for Room lookup tables: a non-null Long primary key, set by the caller rather than
 * generated, plus a name.
 */
package entity;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

/**
 * Id and name, the columns every lookup table shares.
 */
public abstract class NamedEntity {
    @PrimaryKey
    @NonNull
    private Long id;
    private String name;

    @NonNull
    public Long getId() {
        return id;
    }

    public void setId(@NonNull Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
