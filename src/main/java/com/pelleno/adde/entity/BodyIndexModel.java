package com.pelleno.adde.entity;

import com.pelleno.adde.util.SharedPrefsHelper;

/**
 * Body index inputs and results. sex is 1 for men and 0 for women; height in cm, weights in kg;
 * coefficient is the activity factor (1.2, 1.3, 1.6 or 2.0). Results: BMI, body-fat ratio in %,
 * basal metabolism and the day's need in kcal.
 */
public class BodyIndexModel {
    private int sex = 1;
    private int age = 25;
    private float height = 170f;
    private float weight = 65f;
    private float weightIdeal = 60f;
    private float coefficient = 1.2f;
    private float bmi;
    private float bodyFatRatio;
    private int basalMetabolism;
    private int dayKcal;
    private String display = "维持塑形";

    /**
     * BMI = kg / m²; body fat = 1.2 × BMI + 0.23 × age − 5.4 − 10.8 × sex (adult formula);
     * basal metabolism by Mifflin-St Jeor: 10 × kg + 6.25 × cm − 5 × age, +5 for men, −161 for
     * women. BMI and body fat are rounded to one decimal, metabolism to whole kcal.
     */
    public void calc() {
        float m = height / 100f;
        float exactBmi = m > 0 ? weight / (m * m) : 0f;
        bmi = Math.round(exactBmi * 10f) / 10f;
        bodyFatRatio = Math.round((1.2f * exactBmi + 0.23f * age - 5.4f - 10.8f * sex) * 10f) / 10f;
        basalMetabolism = Math.round(10f * weight + 6.25f * height - 5f * age + (sex == 1 ? 5f : -161f));
    }

    /** The day's kcal: basal metabolism times the activity coefficient. */
    public void calcDayKcal() {
        dayKcal = Math.round(basalMetabolism * coefficient);
    }

    /** Reads every value from the preferences, keeping the defaults for missing ones. */
    public BodyIndexModel load(SharedPrefsHelper sp) {
        sex = sp.getInt("Sex", sex);
        age = sp.getInt("Age", age);
        height = sp.getFloat("Height", height);
        weight = sp.getFloat("Weight", weight);
        weightIdeal = sp.getFloat("WeightIdeal", weightIdeal);
        coefficient = sp.getFloat("Coefficient", coefficient);
        bmi = sp.getFloat("Bmi", bmi);
        bodyFatRatio = sp.getFloat("BodyFatRatio", bodyFatRatio);
        basalMetabolism = sp.getInt("BasalMetabolism", basalMetabolism);
        dayKcal = sp.getInt("DayKcal", dayKcal);
        display = sp.getString("Display", display);
        return this;
    }

    /** Writes the inputs and results (not Display, which YourCaloriesActivity sets). */
    public void save(SharedPrefsHelper sp) {
        sp.putInt("Sex", sex);
        sp.putInt("Age", age);
        sp.putFloat("Height", height);
        sp.putFloat("Weight", weight);
        sp.putFloat("WeightIdeal", weightIdeal);
        sp.putFloat("Coefficient", coefficient);
        sp.putFloat("Bmi", bmi);
        sp.putFloat("BodyFatRatio", bodyFatRatio);
        sp.putInt("BasalMetabolism", basalMetabolism);
        sp.putInt("DayKcal", dayKcal);
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeightIdeal() {
        return weightIdeal;
    }

    public void setWeightIdeal(float weightIdeal) {
        this.weightIdeal = weightIdeal;
    }

    public float getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public float getBmi() {
        return bmi;
    }

    public float getBodyFatRatio() {
        return bodyFatRatio;
    }

    public int getBasalMetabolism() {
        return basalMetabolism;
    }

    public int getDayKcal() {
        return dayKcal;
    }

    public String getDisplay() {
        return display;
    }
}
