/*
 * Holds one day's exercise target as a LitePal row, Serializable so it can be written as one
 * object. Besides id, all nine fields are Strings with plain getters and setters, and nothing here
 * parses or checks them.
 */
package com.pelleno.adde.entity;

import org.litepal.LitePalSupport;

import java.io.Serializable;

/**
 * The exercise target of one date (yyyy-MM-dd). Steps and duration are kept as typed; timeToday
 * is the HH:mm of the last save.
 */
public class TargetModel extends LitePalSupport implements Serializable {
    /**
     * There is no setter: LitePal assigns the id on save, and it reads 0 before that.
     */
    private long id;
    private String title;
    private String place;
    private String time;
    /**
     * Steps and time are text, so a non-number survives saving and any sum or comparison must
     * parse it first.
     */
    private String step;
    private String now;
    private String dateLunar;
    private String timeToday;
    /**
     * Nothing here keeps a single row per date; any such rule belongs to the code that saves.
     */
    private String date;
    private String content;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getDateLunar() {
        return dateLunar;
    }

    public void setDateLunar(String dateLunar) {
        this.dateLunar = dateLunar;
    }

    public String getTimeToday() {
        return timeToday;
    }

    public void setTimeToday(String timeToday) {
        this.timeToday = timeToday;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
