/*
 * Checks CaloriesRepository's static readers and writers against the built-in catalogue that
 * @Before fills. The tests cover the order of the categories and how an entry reads as "name
 * content". They also cover a custom food's create, update and delete, and search paging in pages
 * of 20. A second initData must leave the catalogue unchanged.
 */
package com.pelleno.adde.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelleno.adde.entity.CaloriesModel;
import com.pelleno.adde.entity.DataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The catalogue and the articles, through CaloriesRepository as the screens call it. */
@RunWith(RobolectricTestRunner.class)
public class CaloriesRepositoryTest {
    /**
     * initData is called on an instance while every reader is static; initDataTwiceKeepsOneCopy
     * shows that a repeated fill adds nothing.
     */
    @Before
    public void fill() {
        new CaloriesRepository().initData();
    }

    @Test
    public void categoriesOfEachFlagListTheirEntries() {
        assertEquals(Arrays.asList("主食", "肉蛋奶", "蔬菜", "水果", "豆类坚果", "零食饮料", "自定义"), CaloriesRepository.getCategories("food"));
        assertEquals(Arrays.asList("有氧运动", "球类运动", "力量训练", "休闲活动", "自定义"), CaloriesRepository.getCategories("motion"));
        // line() joins name and content, so "116千卡/100克" is the content string of the stored
        // entry.
        assertEquals("米饭 116千卡/100克", line(CaloriesRepository.getFoodList("主食").get(0)));
        assertEquals("鸡蛋(1个) 72千卡/50克", line(CaloriesRepository.getFoodList("肉蛋奶").get(3)));
        assertEquals("慢跑 480千卡/小时", line(CaloriesRepository.getMotionList("有氧运动").get(0)));
        assertTrue(CaloriesRepository.getMotionList("主食").isEmpty());
    }

    @Test
    public void customFoodIsCreatedUpdatedAndDeleted() {
        // With the third argument empty, the entry is taken per 100 g, as the listed "90千卡/100克"
        // shows. The returned object carries the id that later updates and deletes use.
        CaloriesModel food = CaloriesRepository.createFood("自制沙拉", "90", "");
        List<CaloriesModel> custom = CaloriesRepository.getFoodList("自定义");
        assertEquals(1, custom.size());
        assertEquals("自制沙拉 90千卡/100克", line(custom.get(0)));

        // Changing the returned object and passing it to updateFood rewrites the same row: the
        // list still holds one entry, and its content is rebuilt as "120千卡/200克".
        food.setCalories("120");
        food.setWeight("200");
        CaloriesRepository.updateFood(food);
        custom = CaloriesRepository.getFoodList("自定义");
        assertEquals(1, custom.size());
        assertEquals("自制沙拉 120千卡/200克", line(custom.get(0)));

        CaloriesRepository.deleteFood(food.getId());
        assertTrue(CaloriesRepository.getFoodList("自定义").isEmpty());
        // Deleting the custom entry leaves the built-in 主食 list at its 8 entries.
        assertEquals(8, CaloriesRepository.getFoodList("主食").size());
    }

    @Test
    public void searchesPageByTwentyAndMayMatchNothing() {
        // An empty keyword matches every motion. Page 0 holds 20 and page 1 the remaining 4, so
        // there are 24 in all and page 2 is empty.
        List<CaloriesModel> first = CaloriesRepository.searchMotions("", 0);
        List<CaloriesModel> second = CaloriesRepository.searchMotions("", 1);
        assertEquals(20, first.size());
        assertEquals(4, second.size());
        assertEquals("散步", first.get(18).getName());
        assertEquals("太极拳", second.get(0).getName());
        assertTrue(CaloriesRepository.searchMotions("", 2).isEmpty());
        // Matching is by substring, so "兰" finds only 西兰花, while a word in no name gives an empty
        // list.
        assertEquals(Arrays.asList("西兰花"), names(CaloriesRepository.searchFoods("兰", 0)));
        assertTrue(CaloriesRepository.searchFoods("火锅", 0).isEmpty());
    }

    @Test
    public void initDataTwiceKeepsOneCopy() {
        // This is the second fill of the test. Food pages 0, 1 and 2 then hold 20, 20 and 8, so 48
        // foods in all, the same as after one fill.
        new CaloriesRepository().initData();
        assertEquals(8, CaloriesRepository.getFoodList("水果").size());
        assertEquals(20, CaloriesRepository.searchFoods("", 1).size());
        assertEquals(8, CaloriesRepository.searchFoods("", 2).size());
    }

    @Test
    public void articlesListAndSearch() {
        List<DataModel> all = CaloriesRepository.getAllData();
        // Every article has a non-empty image and HTML content containing a paragraph tag.
        assertTrue(all.size() >= 55);
        List<DataModel> daily = CaloriesRepository.getDailyData();
        assertEquals(12, daily.size());
        for (DataModel m : daily) assertEquals("日常保健", m.getCategory());
        for (DataModel m : all) assertTrue(m.getImg().length() > 0 && m.getContent().contains("<p>"));

        List<DataModel> byTitle = CaloriesRepository.searchByTitle("睡前");
        assertEquals(Arrays.asList("睡前少看手机", "睡前运动好不好", "睡前放松小方法"), titles(byTitle));
        // Category search matches part of the category, so "睡眠" returns the 12 articles of 睡眠休息.
        List<DataModel> byCategory = CaloriesRepository.searchByCategory("睡眠");
        assertEquals(12, byCategory.size());
        for (DataModel m : byCategory) assertEquals("睡眠休息", m.getCategory());
        assertTrue(CaloriesRepository.searchByTitle("火星").isEmpty());
    }

    private static String line(CaloriesModel m) {
        return m.getName() + " " + m.getContent();
    }

    private static List<String> names(List<CaloriesModel> list) {
        return Arrays.asList(list.stream().map(CaloriesModel::getName).toArray(String[]::new));
    }

    private static List<String> titles(List<DataModel> list) {
        return Arrays.asList(list.stream().map(DataModel::getTitle).toArray(String[]::new));
    }
}
