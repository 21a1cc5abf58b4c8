/*
 * Holds a team member's id and display name as plain nullable fields, set and read without any
 * checks.
 */
package team;

/**
 * A member of the user's team.
 */
public class Team {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
