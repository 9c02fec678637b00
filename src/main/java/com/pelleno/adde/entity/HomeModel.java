package com.pelleno.adde.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of HeathActivity's list: item type 0 is a meal title (only name is set), 1 a record
 * whose id, weight, calories text and meal type are set after construction.
 */
public class HomeModel implements MultiItemEntity {
    private final int itemType;
    private final String name;
    private long id;
    private String weight;
    private String calories;
    private String type;

    public HomeModel(int itemType, String name) {
        this.itemType = itemType;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
