/*
 * Searches foods or motions by keyword and shows the matches in a paged list, loading one more
 * page each time the list is pulled at its bottom edge. Pressing Enter in the search box takes the
 * new keyword and resets the page counter to 0, so loadData replaces the list instead of appending
 * to it. When the ShowAdd extra is set, each row gets an add button whose dialog records that item
 * and sets RESULT_OK for the caller. A separate add button opens a dialog to create a new food or
 * motion, inserts it at the top of the list and posts a refresh event on EventBus.
 */
package com.pelleno.adde.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;
import com.pelleno.adde.ad.BaseAdActivity;
import com.pelleno.adde.adapter.CaloriesAdapter;
import com.pelleno.adde.data.CaloriesRepository;
import com.pelleno.adde.entity.CaloriesModel;
import com.pelleno.adde.entity.RecordModel;
import com.pelleno.adde.entity.RefreshFoodEvent;
import com.pelleno.adde.entity.RefreshMotionEvent;
import com.pelleno.adde.view.AddRecordDialog;
import com.pelleno.adde.view.AddRecordListener;
import com.pelleno.adde.view.ModifyCaloriesListener;
import com.pelleno.adde.view.ModifyFoodDialog;
import com.pelleno.adde.view.ModifyMotionDialog;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import jkxin.dzz.sjfan.R;

@SuppressLint("All")
public final class CaloriesSearchActivity extends BaseAdActivity {

    /**
     * Defaults used when extras are missing; initViews always recomputes title from flag, so the
     * initial title value is overwritten.
     */
    private String title = "食物";
    private String flag = "food";
    private String type = "breakfast";

    private CaloriesAdapter adapter;
    /**
     * page is the next page to fetch and keyword is the current search text; page changes only in
     * loadData and the Enter handler, and keyword only in the Enter handler.
     */
    private int page = 0;
    private String keyword = "";
    /**
     * Chooses the row layout with an add button; read from the ShowAdd extra.
     */
    private boolean showAdd = false;
    private HashMap<Integer, View> viewCache;

    public static final Launcher launcher = new Launcher();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calories_search;
    }

    // Page 0 replaces the list, later pages are appended
    private final void loadData() {
        List<CaloriesModel> data;
        // Any flag other than "food" is searched as motion.
        if ("food".equals(flag)) {
            data = CaloriesRepository.searchFoods(keyword, page);
        } else {
            data = CaloriesRepository.searchMotions(keyword, page);
        }
        // Example: the first call fetches page 0, replaces the list and scrolls to the top,
        // leaving page at 1; the next bottom pull appends page 1 and leaves page at 2.
        if (page == 0) {
            ((RecyclerView) findCachedViewById(R.id.recycler_search)).scrollToPosition(0);
            adapter.setNewInstance(data);
        } else {
            adapter.addData(data);
        }
        // The counter advances even when the fetched page is empty, so later pulls keep asking for
        // higher pages.
        page++;
    }

    @Override
    protected void initViews() {
        // Flag is read first because title, the top bar text and the add label all depend on it.
        flag = getIntent().getStringExtra("flag") == null ? flag : getIntent().getStringExtra("flag");
        title = "food".equals(flag) ? "食物" : "运动";
        showAdd = getIntent().getBooleanExtra("ShowAdd", showAdd);
        type = getIntent().getStringExtra("type") == null ? type : getIntent().getStringExtra("type");
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).setTitle("搜索" + title);
        ((QMUITopBarLayout) findCachedViewById(R.id.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        // With ShowAdd, tapping a row's qib_item child opens AddRecordDialog for that row's item
        // with the current flag and type.
        if (showAdd) {
            adapter = new CaloriesAdapter(R.layout.item_calories_add);
            adapter.addChildClickViewIds(R.id.qib_item);
            adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                @Override
                public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                    new AddRecordDialog(context, flag, type, adapter.getItem(position), new AddRecordListener() {
                        @Override
                        public final void onAdd(RecordModel model) {
                            // Sets RESULT_OK without finishing, so several records can be added in
                            // one visit; CaloriesActivity forwards this result when the user goes
                            // back.
                            setResult(RESULT_OK);
                            Toast.makeText(CaloriesSearchActivity.this, "记录成功", Toast.LENGTH_SHORT).show();
                        }
                    }).show();
                }
            });
        } else {
            adapter = new CaloriesAdapter();
        }
        ((RecyclerView) findCachedViewById(R.id.recycler_search)).setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedViewById(R.id.recycler_search)).setAdapter(adapter);
        // The first load runs with the initial keyword at page 0.
        loadData();
        ((TextView) findCachedViewById(R.id.tv_add)).setText("添加" + title);
        ((QMUIAlphaImageButton) findCachedViewById(R.id.qib_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A newly created entry is put at position 0 instead of reloading the search. The
                // food case posts RefreshFoodEvent on the default EventBus for any subscribers.
                if ("food".equals(CaloriesSearchActivity.this.flag)) {
                    new ModifyFoodDialog(context, new ModifyCaloriesListener() {
                        @Override
                        public final void onModify(CaloriesModel model) {
                            adapter.addData(0, model);
                            ((RecyclerView) findCachedViewById(R.id.recycler_search)).scrollToPosition(0);
                            EventBus.getDefault().post(new RefreshFoodEvent());
                        }
                    }).show();
                } else {
                    // The motion counterpart, which posts RefreshMotionEvent instead.
                    new ModifyMotionDialog(context, new ModifyCaloriesListener() {
                        @Override
                        public final void onModify(CaloriesModel model) {
                            adapter.addData(0, model);
                            ((RecyclerView) findCachedViewById(R.id.recycler_search)).scrollToPosition(0);
                            EventBus.getDefault().post(new RefreshMotionEvent());
                        }
                    }).show();
                }
            }
        });
        ((QMUIPullLayout) findCachedViewById(R.id.pull_layout)).setActionListener(new QMUIPullLayout.ActionListener() {
            @Override
            public final void onActionTriggered(QMUIPullLayout.PullAction actionState) {
                // A pull at the bottom edge loads the next page after 500 ms and then hands the
                // action back to the layout. Every other pull is handed back on the next pass of
                // the message queue, with no load.
                if (actionState.getPullEdge() == QMUIPullLayout.PULL_EDGE_BOTTOM) {
                    ((QMUIPullLayout) findCachedViewById(R.id.pull_layout)).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            // Uses the current page counter, so each bottom pull fetches the page
                            // after the last one loaded.
                            loadData();
                            ((QMUIPullLayout) findCachedViewById(R.id.pull_layout)).finishActionRun(actionState);
                        }
                    }, 500);
                } else {
                    ((QMUIPullLayout) findCachedViewById(R.id.pull_layout)).post(new Runnable() {
                        @Override
                        public final void run() {
                            ((QMUIPullLayout) findCachedViewById(R.id.pull_layout)).finishActionRun(actionState);
                        }
                    });
                }
            }
        });
        ((EditText) findCachedViewById(R.id.et_search)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both key-down and key-up deliver KEYCODE_ENTER, so acting only on ACTION_UP runs
                // the search once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        keyword = ((EditText) findCachedViewById(R.id.et_search)).getText().toString();
                        QMUIKeyboardHelper.hideKeyboard((EditText) findCachedViewById(R.id.et_search));
                        // Resetting page to 0 makes loadData replace the list with the new results
                        // instead of appending them.
                        page = 0;
                        loadData();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default Enter handling.
                return false;
            }
        });
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        // A null result from findViewById is stored too, but the null check below means that id is
        // looked up again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public static final class Launcher {

        /**
         * This launcher always sets ShowAdd to true, so a screen started this way always shows the
         * per-row add button.
         */
        public final Intent createIntent(Context context, String flag, String type) {
            Intent intent = new Intent(context, CaloriesSearchActivity.class);
            intent.putExtra("flag", flag);
            intent.putExtra("type", type);
            intent.putExtra("ShowAdd", true);
            return intent;
        }
    }
}
