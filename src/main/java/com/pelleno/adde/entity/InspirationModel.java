/*
 * A note record stored through LitePal, whose inherited save and query methods persist the fields.
 * It is Serializable, so a whole note can be written as one object. Every field is a plain holder,
 * and nothing here fills the times or checks the text, so callers set createTime and updateTime
 * themselves.
 */
package com.pelleno.adde.entity;

import org.litepal.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * One note: its text, category, mood emoji, optional source and image, and its flags.
 */
public class InspirationModel extends LitePalSupport implements Serializable {
    /**
     * There is no setter: LitePal assigns the id when the record is saved, and it reads 0 before
     * that.
     */
    private long id;
    private String content;
    private String category;
    private String moodEmoji;
    private Date createTime;
    private Date updateTime;
    /**
     * These are primitives, so a new note starts as neither important nor archived.
     */
    private boolean important;
    private boolean archived;
    /**
     * The source and image path stay null unless a caller sets them.
     */
    private String source;
    private String imagePath;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMoodEmoji() {
        return moodEmoji;
    }

    public void setMoodEmoji(String moodEmoji) {
        this.moodEmoji = moodEmoji;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
