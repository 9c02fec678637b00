/*
 * Fields are final and set once, so the instances that CaloriesRepository caches from
 * articles.json can be shared by every list it returns.
 */
package com.pelleno.adde.entity;

import java.io.Serializable;

/**
 * A health article: title, category, image address and content as HTML.
 */
public class DataModel implements Serializable {
    private final String title;
    private final String category;
    private final String img;
    private final String content;

    /**
     * Order is title, category, image, content, as CaloriesRepository passes them.
     */
    public DataModel(String title, String category, String img, String content) {
        this.title = title;
        this.category = category;
        this.img = img;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }
}
