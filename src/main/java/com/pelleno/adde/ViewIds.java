package com.pelleno.adde;

import jkxin.dzz.sjfan.R;

/**
 * The view ids that the screens read through this class; each is the same-named id of R.
 */
public final class ViewIds {
    public static final int btn_body_index = R.id.btn_body_index;
    public static final int btn_breakfast = R.id.btn_breakfast;
    public static final int btn_dinner = R.id.btn_dinner;
    public static final int btn_lunch = R.id.btn_lunch;
    public static final int btn_motion = R.id.btn_motion;
    public static final int btn_snacks = R.id.btn_snacks;
    public static final int btn_your_calories = R.id.btn_your_calories;
    public static final int content_layout = R.id.content_layout;
    public static final int et_gram = R.id.et_gram;
    public static final int et_kilocalorie = R.id.et_kilocalorie;
    public static final int et_kilojoule = R.id.et_kilojoule;
    public static final int et_liter = R.id.et_liter;
    public static final int et_milliliter = R.id.et_milliliter;
    public static final int et_ounce = R.id.et_ounce;
    public static final int et_pound = R.id.et_pound;
    public static final int et_search = R.id.et_search;
    public static final int pull_layout = R.id.pull_layout;
    public static final int qib_add = R.id.qib_add;
    public static final int qtv_search = R.id.qtv_search;
    public static final int qvp_calories = R.id.qvp_calories;
    public static final int rb_coefficient13 = R.id.rb_coefficient13;
    public static final int rb_coefficient16 = R.id.rb_coefficient16;
    public static final int rb_coefficient20 = R.id.rb_coefficient20;
    public static final int rb_sex0 = R.id.rb_sex0;
    public static final int recycler_calories = R.id.recycler_calories;
    public static final int recycler_home = R.id.recycler_home;
    public static final int recycler_search = R.id.recycler_search;
    public static final int rg_coefficient = R.id.rg_coefficient;
    public static final int rg_sex = R.id.rg_sex;
    public static final int ruler_view = R.id.ruler_view;
    public static final int tab_calories = R.id.tab_calories;
    public static final int topBar = R.id.topBar;
    public static final int top_bar = R.id.top_bar;
    public static final int tv_add = R.id.tv_add;
    public static final int tv_age = R.id.tv_age;
    public static final int tv_basal_metabolism = R.id.tv_basal_metabolism;
    public static final int tv_bmi = R.id.tv_bmi;
    public static final int tv_body_fat_ratio = R.id.tv_body_fat_ratio;
    public static final int tv_breakfast_ingestion = R.id.tv_breakfast_ingestion;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_confirm = R.id.tv_confirm;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int tv_dinner_ingestion = R.id.tv_dinner_ingestion;
    public static final int tv_display = R.id.tv_display;
    public static final int tv_estimated_consumption = R.id.tv_estimated_consumption;
    public static final int tv_height = R.id.tv_height;
    public static final int tv_intake = R.id.tv_intake;
    public static final int tv_item = R.id.tv_item;
    public static final int tv_lunch_ingestion = R.id.tv_lunch_ingestion;
    public static final int tv_motion_consume = R.id.tv_motion_consume;
    public static final int tv_snacks_ingestion = R.id.tv_snacks_ingestion;
    public static final int tv_weight = R.id.tv_weight;
    public static final int tv_weight1 = R.id.tv_weight1;
    public static final int tv_weight2 = R.id.tv_weight2;
    public static final int tv_weight_ideal = R.id.tv_weight_ideal;

    private ViewIds() {
    }
}
