package com.pelleno.adde.data;

import com.pelleno.adde.App;
import com.pelleno.adde.entity.CaloriesModel;
import com.pelleno.adde.entity.DataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The calorie catalogue and the health articles. Foods and motions come from
 * assets/calories.json ({"food"|"motion": [{"category", "items": [[name, kcal, grams?]]}]}) and
 * live in the CaloriesModel table, where the user's own entries join them under 自定义. Articles
 * are read from assets/articles.json.
 */
public class CaloriesRepository {
    private static final String CUSTOM = "自定义";
    /** Category of the articles that the home tab lists. */
    private static final String DAILY = "日常保健";
    private static final int PAGE_SIZE = 20;
    private static JSONObject catalogue;
    private static List<DataModel> articles;

    /** Fills the catalogue tables from the bundled data on first run; later calls do nothing. */
    public void initData() {
        synchronized (CaloriesRepository.class) {
            if (LitePal.where("category<>?", CUSTOM).findFirst(CaloriesModel.class) != null) return;
            try {
                for (String flag : new String[]{"food", "motion"}) {
                    JSONArray categories = catalogue().getJSONArray(flag);
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        JSONArray items = category.getJSONArray("items");
                        for (int j = 0; j < items.length(); j++) {
                            JSONArray item = items.getJSONArray(j);
                            CaloriesModel model = new CaloriesModel();
                            model.setFlag(flag);
                            model.setCategory(category.getString("category"));
                            model.setName(item.getString(0));
                            model.setCalories(item.getString(1));
                            model.setWeight(item.optString(2));
                            model.save();
                        }
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Tab titles of the "food" or (any other flag) motion catalogue, 自定义 last. */
    public static ArrayList<String> getCategories(String flag) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray categories = catalogue().getJSONArray("food".equals(flag) ? "food" : "motion");
            for (int i = 0; i < categories.length(); i++) {
                list.add(categories.getJSONObject(i).getString("category"));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        list.add(CUSTOM);
        return list;
    }

    public static List<CaloriesModel> getFoodList(String category) {
        return list("food", category);
    }

    public static List<CaloriesModel> getMotionList(String category) {
        return list("motion", category);
    }

    /** Page (from 0) of the foods whose name contains the keyword. */
    public static List<CaloriesModel> searchFoods(String keyword, int page) {
        return search("food", keyword, page);
    }

    public static List<CaloriesModel> searchMotions(String keyword, int page) {
        return search("motion", keyword, page);
    }

    /** A new food in 自定义; calories per weight grams, an empty weight meaning 100 g. */
    public static CaloriesModel createFood(String name, String calories, String weight) {
        return create("food", name, calories, weight);
    }

    /** A new motion in 自定义; calories per hour. */
    public static CaloriesModel createMotion(String name, String calories) {
        return create("motion", name, calories, "");
    }

    public static void updateFood(CaloriesModel model) {
        model.save();
    }

    public static void updateMotion(CaloriesModel model) {
        model.save();
    }

    public static void deleteFood(long id) {
        LitePal.delete(CaloriesModel.class, id);
    }

    public static void deleteMotion(long id) {
        LitePal.delete(CaloriesModel.class, id);
    }

    /** Every article, in the order of the bundled file. */
    public static List<DataModel> getAllData() {
        return new ArrayList<>(articles());
    }

    /** The articles of the home tab: those of the 日常保健 category. */
    public static List<DataModel> getDailyData() {
        List<DataModel> list = new ArrayList<>();
        for (DataModel m : articles()) if (DAILY.equals(m.getCategory())) list.add(m);
        return list;
    }

    public static List<DataModel> searchByTitle(String keyword) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel m : articles()) if (m.getTitle().contains(keyword)) list.add(m);
        return list;
    }

    public static List<DataModel> searchByCategory(String keyword) {
        List<DataModel> list = new ArrayList<>();
        for (DataModel m : articles()) if (m.getCategory().contains(keyword)) list.add(m);
        return list;
    }

    /** Entries of one category; 自定义 shows the newest first, as the screens add them on top. */
    private static List<CaloriesModel> list(String flag, String category) {
        return LitePal.order(CUSTOM.equals(category) ? "id desc" : "id")
                .where("flag=? and category=?", flag, category)
                .find(CaloriesModel.class);
    }

    private static List<CaloriesModel> search(String flag, String keyword, int page) {
        List<CaloriesModel> all = LitePal.order("id")
                .where("flag=? and name like ?", flag, "%" + keyword + "%")
                .find(CaloriesModel.class);
        int from = Math.min(page * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private static CaloriesModel create(String flag, String name, String calories, String weight) {
        CaloriesModel model = new CaloriesModel();
        model.setFlag(flag);
        model.setCategory(CUSTOM);
        model.setName(name);
        model.setCalories(calories);
        model.setWeight(weight);
        model.save();
        return model;
    }

    private static synchronized JSONObject catalogue() throws JSONException {
        if (catalogue == null) catalogue = new JSONObject(readAsset("calories.json"));
        return catalogue;
    }

    private static synchronized List<DataModel> articles() {
        if (articles == null) {
            List<DataModel> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(readAsset("articles.json"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    list.add(new DataModel(o.getString("title"), o.getString("category"),
                            o.getString("img"), o.getString("content")));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            articles = list;
        }
        return articles;
    }

    private static String readAsset(String name) {
        try (InputStream in = App.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
