package com.selbetia.models;

import java.io.Serializable;

/**
 * One item of a list: a news story, a category or a video. Serializable, as the description
 * screen gets its list through a Bundle.
 */
public class News implements Serializable {
    private int id;
    private String title;
    private String imageUrl;
    private String description;
    private int likeCount;
    private int dislikeCount;

    public News(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public News(int id, String title, String imageUrl, String description, int likeCount, int dislikeCount) {
        this(title, imageUrl);
        this.id = id;
        this.description = description;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }
}
