package com.pelleno.adde.entity;

import org.litepal.LitePalSupport;

/**
 * An entry of the calorie catalogue. flag is "food" or "motion". For a food, calories are kcal
 * per weight grams (an empty weight means per 100 g); for a motion, kcal per hour. Numbers are
 * kept as text, as the dialogs read and write them.
 */
public class CaloriesModel extends LitePalSupport {
    private long id;
    private String flag;
    private String category;
    private String name;
    private String calories;
    private String weight;

    public long getId() {
        return id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /** The line shown under the name, e.g. "116千卡/100克" or "480千卡/小时". */
    public String getContent() {
        if ("motion".equals(flag)) return calories + "千卡/小时";
        return calories + "千卡/" + (weight == null || weight.isEmpty() ? "100" : weight) + "克";
    }
}
