package entity;

/**
 * A market.
 */
public class Detail {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
