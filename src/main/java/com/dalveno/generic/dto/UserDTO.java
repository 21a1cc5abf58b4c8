package com.dalveno.generic.dto;

import java.util.List;

public class UserDTO {
    private Long id;
    private String name;
    /** Path of the profile picture on the server; on upload, the picture itself in Base64. */
    private String image;
    private List<UserMarketDTO> userMarketList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<UserMarketDTO> getUserMarketList() {
        return userMarketList;
    }
}
