package com.pelleno.adde.entity;

import android.util.Log;

import org.litepal.LitePalSupport;

/**
 * One recorded food or exercise. flag is "food" or "motion"; type is the meal (breakfast,
 * lunch, dinner, snacks) or "motion"; weight is the amount as shown ("80g", "1.5小时"); calories
 * is whole kcal; time is the day as yyyy-MM-dd.
 */
public class RecordModel extends LitePalSupport {
    private long id;
    private String flag;
    private String type;
    private String name;
    private String weight;
    private int calories;
    private String time;

    public long getId() {
        return id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Logs every field. */
    public void printModel() {
        Log.d("RecordModel", "id=" + id + " flag=" + flag + " type=" + type + " name=" + name
                + " weight=" + weight + " calories=" + calories + " time=" + time);
    }
}
