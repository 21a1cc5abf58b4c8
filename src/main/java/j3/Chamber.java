package j3;

/** A chamber as the report form lists it. */
public class Chamber {
    public Long id;
    public String name;

    public void setId(Long id) {
        this.id = id;
    }
}
