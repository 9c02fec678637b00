/*
 * Shows a list of calorie entries, either food or, for any other flag, motion, for one category,
 * and lets the user record or edit them. The factory puts flag, category and type into the
 * arguments, and onAttach copies them into fields before initViews builds the adapter. loadList
 * reads the repository on a new thread and posts the list to the adapter on the main thread. In
 * the "自定义" category, a header adds entries and a long press opens a modify or delete menu. Each
 * change posts a refresh event that makes matching fragments reload. findCachedViewById caches
 * views by id until onDestroyView clears the cache.
 */
package com.pelleno.adde.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.pelleno.adde.ad.BaseAdFragment;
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

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.HashMap;
import java.util.List;

import jkxin.dzz.sjfan.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("All")
public final class CaloriesFragment extends BaseAdFragment {

    /**
     * Shared factory instance; FragmentFactory's constructor is private, so outside code builds
     * argument-carrying fragments through this field.
     */
    public static final FragmentFactory FACTORY = new FragmentFactory();
    /**
     * Maps a boxed view id to its View; it is created lazily in findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    private CaloriesAdapter mCaloriesAdapter;
    /**
     * "food" selects the food dialogs, repository calls and RefreshFoodEvent; any other value
     * takes the motion path. onAttach keeps this default when the argument is absent.
     */
    private String mFlag = "food";
    /**
     * Only "自定义" gets the add header and the long-press menu, and only that category reloads on
     * refresh events.
     */
    private String mCategory = "自定义";
    /**
     * Not read here beyond being handed to AddRecordDialog and returned as the "type" result
     * extra.
     */
    private String mType = "breakfast";
    /**
     * Set in onAttach from the flag and shown in the header text, e.g. "添加运动" for a non-food flag.
     */
    private String mLabel = "食物";

    /**
     * Static accessors used by the anonymous listeners; context and activity are inherited fields,
     * and adapterOf returns null until initViews has run.
     */
    public static final Context contextOf(CaloriesFragment fragment) {
        return fragment.context;
    }

    public static final FragmentActivity activityOf(CaloriesFragment fragment) {
        return fragment.activity;
    }

    public static final CaloriesAdapter adapterOf(CaloriesFragment fragment) {
        return fragment.mCaloriesAdapter;
    }

    /**
     * The header is inflated with no parent, and its button opens a dialog with no existing model,
     * so the dialog creates a new entry rather than editing one.
     */
    private final View createAddView() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_calories_custom, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_item);
        textView.setText("添加" + this.mLabel);
        ((QMUIAlphaImageButton) view.findViewById(R.id.qib_add)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ("food".equals(CaloriesFragment.this.mFlag) ? new ModifyFoodDialog(CaloriesFragment.contextOf(CaloriesFragment.this), new ModifyCaloriesListener() {
                    @Override // com.pelleno.adde.view.ModifyCaloriesListener
                    public final void onModify(CaloriesModel modifyModel) {
                        // A new model always goes in with index 0, then the matching refresh event
                        // is handed to EventBus.getDefault().
                        CaloriesFragment.adapterOf(CaloriesFragment.this).addData(0, modifyModel);
                        // The event makes refreshFood reload this list from the repository, so the
                        // locally inserted row is soon replaced by the stored list.
                        EventBus.getDefault().post(new RefreshFoodEvent());
                    }
                }) : new ModifyMotionDialog(CaloriesFragment.contextOf(CaloriesFragment.this), new ModifyCaloriesListener() {
                    @Override // com.pelleno.adde.view.ModifyCaloriesListener
                    public final void onModify(CaloriesModel modifyModel) {
                        CaloriesFragment.adapterOf(CaloriesFragment.this).addData(0, modifyModel);
                        EventBus.getDefault().post(new RefreshMotionEvent());
                    }
                })).show();
            }
        });
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calories;
    }

    @Override
    protected void initViews() {
        // Every row uses item_calories_add, and the qib_item button inside it is registered below
        // as the clickable child.
        this.mCaloriesAdapter = new CaloriesAdapter(R.layout.item_calories_add);
        this.mCaloriesAdapter.addChildClickViewIds(R.id.qib_item);
        this.mCaloriesAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override // com.chad.library.adapter.base.listener.OnItemChildClickListener
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The dialog gets the current flag and type together with the model at the tapped
                // position.
                new AddRecordDialog(CaloriesFragment.contextOf(CaloriesFragment.this), CaloriesFragment.this.mFlag, CaloriesFragment.this.mType, CaloriesFragment.adapterOf(CaloriesFragment.this).getItem(position), new AddRecordListener() {
                    @Override // com.pelleno.adde.view.AddRecordListener
                    public final void onAdd(RecordModel add) {
                        Intent data = new Intent();
                        data.putExtra("flag", CaloriesFragment.this.mFlag);
                        data.putExtra("type", CaloriesFragment.this.mType);
                        // The extras carry the current flag and type back to whoever started the
                        // activity.
                        CaloriesFragment.activityOf(CaloriesFragment.this).setResult(Activity.RESULT_OK, data);
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the record is added.
                        Toast.makeText(CaloriesFragment.this.requireActivity(), "记录成功", Toast.LENGTH_SHORT).show();
                    }
                }).show();
            }
        });
        // The fragment view must already exist; without it findCachedViewById returns null and
        // setLayoutManager would throw.
        RecyclerView recyclerCalories = (RecyclerView) findCachedViewById(R.id.recycler_calories);
        recyclerCalories.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerCalories.setAdapter(this.mCaloriesAdapter);
        if ("自定义".equals(this.mCategory)) {
            this.mCaloriesAdapter.addHeaderView(createAddView());
            this.mCaloriesAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override // com.chad.library.adapter.base.listener.OnItemLongClickListener
                public final boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                    // The item and its position are captured at the moment of the press, and the
                    // modify and delete actions below use these values.
                    final CaloriesModel item = CaloriesFragment.adapterOf(CaloriesFragment.this).getItem(position);
                    com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder modifyDeleteDialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(CaloriesFragment.contextOf(CaloriesFragment.this));
                    modifyDeleteDialog.addItem("修改", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public final void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            ("food".equals(CaloriesFragment.this.mFlag) ? new ModifyFoodDialog(CaloriesFragment.contextOf(CaloriesFragment.this), item, new ModifyCaloriesListener() {
                                @Override // com.pelleno.adde.view.ModifyCaloriesListener
                                public final void onModify(CaloriesModel modifyModel) {
                                    // Replaces the row in place, and the event then reloads the
                                    // list from the repository.
                                    CaloriesFragment.adapterOf(CaloriesFragment.this).setData(position, modifyModel);
                                    EventBus.getDefault().post(new RefreshFoodEvent());
                                }
                            }) : new ModifyMotionDialog(CaloriesFragment.contextOf(CaloriesFragment.this), item, new ModifyCaloriesListener() {
                                @Override // com.pelleno.adde.view.ModifyCaloriesListener
                                public final void onModify(CaloriesModel modifyModel) {
                                    CaloriesFragment.adapterOf(CaloriesFragment.this).setData(position, modifyModel);
                                    EventBus.getDefault().post(new RefreshMotionEvent());
                                }
                            })).show();
                        }
                    });
                    modifyDeleteDialog.addItem("删除", new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        public final void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder deleteDialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(CaloriesFragment.contextOf(CaloriesFragment.this));
                            deleteDialog.setMessage("确定删除" + item.getName() + '？');
                            deleteDialog.addAction("取消", DismissListener.instance);
                            deleteDialog.addAction("确定", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                                @Override // com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener
                                public final void onClick(com.qmuiteam.qmui.widget.dialog.QMUIDialog dialog, int which) {
                                    dialog.dismiss();
                                    // The row is removed from the adapter first, then the entry is
                                    // deleted by id and the matching refresh event reloads the
                                    // list.
                                    CaloriesFragment.adapterOf(CaloriesFragment.this).removeAt(position);
                                    if ("food".equals(CaloriesFragment.this.mFlag)) {
                                        CaloriesRepository.deleteFood(item.getId());
                                        EventBus.getDefault().post(new RefreshFoodEvent());
                                        return;
                                    }
                                    CaloriesRepository.deleteMotion(item.getId());
                                    EventBus.getDefault().post(new RefreshMotionEvent());
                                }
                            });
                            deleteDialog.show();
                        }
                    });
                    modifyDeleteDialog.show();
                    // Returns false, so the long click is reported as not consumed.
                    return false;
                }
            });
        }
        // Runs for every category, after the adapter is attached to the RecyclerView.
        loadList();
    }

    /**
     * Kotlin Function0 handed to thread(); invoke runs load on that new thread and returns Unit.
     */
    private final class LoadTask extends Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
        LoadTask() {
            super(0);
        }

        public final void load() {
            List<CaloriesModel> data;
            // The flag chooses the repository query, and the category is passed through to it
            // unchanged.
            if ("food".equals(CaloriesFragment.this.mFlag)) {
                data = CaloriesRepository.getFoodList(CaloriesFragment.this.mCategory);
            } else {
                data = CaloriesRepository.getMotionList(CaloriesFragment.this.mCategory);
            }
            // Adapter updates go through the UI thread, through the main looper, so a fragment
            // that was detached by the time the query finishes still takes the list.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    // setList replaces the whole data set; when loads overlap, the last posted
                    // list is the one left showing.
                    CaloriesFragment.adapterOf(CaloriesFragment.this).setList(data);
                }
            });
        }

        @Override
        public Unit invoke() {
            load();
            return Unit.INSTANCE;
        }
    }

    // Loads the list on a background thread
    private void loadList() {
        // The arguments mean: start now, not a daemon, default class loader, no name, and priority
        // -1, which Kotlin's thread() leaves at the default. Each call starts its own thread.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new LoadTask());
    }

    /** The 自定义 list reloads when an entry of its flag was added, changed or deleted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFood(RefreshFoodEvent event) {
        if ("food".equals(this.mFlag) && "自定义".equals(this.mCategory)) {
            loadList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMotion(RefreshMotionEvent event) {
        // Any flag other than "food" counts as motion, which matches the dialog and repository
        // choices above.
        if (!"food".equals(this.mFlag) && "自定义".equals(this.mCategory)) {
            loadList();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        // onAttach comes before view creation in the fragment lifecycle, so these fields are set
        // before the views are built.
        super.onAttach(context);
        Bundle arguments = getArguments();
        String flag;
        // A missing bundle or key keeps the default. Example: arguments holding only flag="run"
        // give mFlag "run", mLabel "运动", category "自定义" and type "breakfast".
        if (arguments == null || (flag = arguments.getString("flag")) == null) {
            flag = this.mFlag;
        }
        this.mFlag = flag;
        this.mLabel = "food".equals(flag) ? "食物" : "运动";
        String category;
        if (arguments == null || (category = arguments.getString("category")) == null) {
            category = this.mCategory;
        }
        this.mCategory = category;
        String type;
        if (arguments == null || (type = arguments.getString("type")) == null) {
            type = this.mType;
        }
        this.mType = type;
    }

    public void clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views lets a recreated view be looked up fresh instead of reusing
        // views from the destroyed one.
        clearFindViewByIdCache();
    }

    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null result from findViewById is stored too, but it reads back as null, so the next
        // call searches the root view again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        /**
         * Null arguments are stored as null, and onAttach then falls back to the field defaults
         * for them.
         */
        public final CaloriesFragment newInstance(String flag, String category, String type) {
            CaloriesFragment fragment = new CaloriesFragment();
            Bundle arguments = new Bundle();
            arguments.putString("flag", flag);
            arguments.putString("type", type);
            arguments.putString("category", category);
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
