/*
 * Shows calorie data as swipeable tabs, one CaloriesFragment per category that CaloriesRepository
 * returns for the chosen flag, and opens a search screen from the search bar. The flag, type and
 * top bar title come from the intent extras that Launcher packs, and flag and type fall back to
 * the field defaults when an extra is missing. When the search screen returns RESULT_OK, this
 * activity sets its own OK result carrying the current flag and type, so whoever opened it learns
 * that a record was added.
 */
package com.pelleno.adde.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.adapter.TabPagerAdapter;
import com.pelleno.adde.base.BaseFragment;
import com.pelleno.adde.data.CaloriesRepository;
import com.pelleno.adde.fragment.CaloriesFragment;

import java.util.ArrayList;
import java.util.HashMap;

import jkxin.dzz.sjfan.R;

public final class CaloriesActivity extends BaseAdActivity {

    /**
     * Defaults used when the launching intent leaves out the flag or type extra; flag picks the
     * repository data set, and type is handed on to each fragment and to the search screen.
     */
    private String flag = "food";
    private String type = "breakfast";
    /**
     * Id-to-view map, created on first use by findCachedViewById.
     */
    private HashMap<Integer, View> viewCache;

    public static final Launcher launcher = new Launcher();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calories;
    }

    @Override
    protected void initViews() {
        // A missing extra keeps the field default: for example, no "type" extra leaves type as
        // "breakfast".
        String flag = getIntent().getStringExtra("flag");
        this.flag = flag == null ? this.flag : flag;
        String type = getIntent().getStringExtra("type");
        this.type = type == null ? this.type : type;
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).setTitle(getIntent().getStringExtra("title"));
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // Only RESULT_OK, which the search screen sets after a record is added, is forwarded as
        // this activity's own result with the current flag and type; the activity stays open, so
        // the caller sees the result when the user leaves.
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult it) {
                if (it.getResultCode() == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", CaloriesActivity.this.flag);
                    intent.putExtra("type", CaloriesActivity.this.type);
                    setResult(RESULT_OK, intent);
                }
            }
        };
        // The launcher is captured by the search button's listener below, so the search screen's
        // result comes back to the callback above.
        final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
        ((QMUIAlphaTextView) findCachedViewById(R.id.qtv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                resultLauncher.launch(CaloriesSearchActivity.launcher.createIntent(context,
                        CaloriesActivity.this.flag, CaloriesActivity.this.type));
            }
        });
        // The category list is both the fragment source and the tab titles: fragment i is built
        // for category i, so the two lists stay in step, and three categories give three tabs.
        ArrayList<String> category = CaloriesRepository.getCategories(this.flag);
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (String it: category) {
            BaseFragment fragment = CaloriesFragment.FACTORY.newInstance(this.flag, it, this.type);
            fragments.add(fragment);
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, category);
        QMUIViewPager qvp = (QMUIViewPager) findCachedViewById(R.id.qvp_calories);
        // The adapter is set before the tab strip is bound, because the tab strip builds its tabs
        // from the pager's adapter.
        qvp.setAdapter(adapter);
        ((SlidingTabLayout) findCachedViewById(R.id.tab_calories)).setViewPager((QMUIViewPager) findCachedViewById(R.id.qvp_calories));
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result from findViewById is stored too, but this null check means that id is
        // looked up again on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Launcher {

        /**
         * Packs the three extras that initViews reads; a null flag or type makes initViews fall
         * back to its defaults.
         */
        public final Intent createIntent(Context context, String flag, String type, String title) {
            Intent intent = new Intent(context, CaloriesActivity.class);
            intent.putExtra("flag", flag);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            return intent;
        }
    }
}
