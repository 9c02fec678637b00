/*
 * Shows today's step progress from the TargetModel table and a list of daily records from
 * CaloriesRepository. Tapping a list item, the start button or the target button stores the
 * destination in selectedModel or pendingViewId and calls showFullScreenThenOpen. The launch runs
 * in openPendingTarget once onAdDismissed posts it to the feed container. Step figures are
 * recomputed in initView and on every onResume, so saved progress shows up when the user returns.
 */
package com.pelleno.adde.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.pelleno.adde.activity.CalenderActivity;
import com.pelleno.adde.activity.DbDetailActivity;
import com.pelleno.adde.activity.HeathActivity;
import com.pelleno.adde.ad.BaseAdFragment;
import com.pelleno.adde.adapter.NewsAdapter;
import com.pelleno.adde.entity.DataModel;
import com.pelleno.adde.entity.TargetModel;
import com.pelleno.adde.data.CaloriesRepository;
import com.pelleno.adde.util.DateUtils;

import java.text.DecimalFormat;
import java.util.List;

import jkxin.dzz.sjfan.R;

import org.litepal.LitePal;

public class NewsFragment extends BaseAdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_now_steps)
    TextView tvNowSteps;
    @BindView(R.id.tv_poor_steps)
    TextView tvPoorSteps;
    @BindView(R.id.tv_total_steps)
    TextView tvTotalSteps;
    @BindView(R.id.tv_steps_percent)
    TextView tvStepsPercent;
    @BindView(R.id.tv_today_km)
    TextView tvTodayKm;
    @BindView(R.id.tv_now_km)
    TextView tvNowKm;
    @BindView(R.id.tv_now_kal)
    TextView tvNowKal;
    @BindView(R.id.tv_show_step)
    TextView tvShowStep;
    @BindView(R.id.qib_start)
    ImageView qibStart;
    @BindView(R.id.qib_target)
    QMUIAlphaImageButton qibTarget;

    private NewsAdapter adapter;

    private List<DataModel> dataList;

    private DataModel selectedModel;
    /**
     * Holds the id of the clicked button, or -1 for none. It is read only when selectedModel is
     * null.
     */
    private int pendingViewId = -1;

    /**
     * A stored record opens its detail page. Otherwise the button id picks HeathActivity for
     * qib_start or CalenderActivity for qib_target. Both fields are cleared afterwards so a later
     * dismissal does not reopen the same screen.
     */
    private void openPendingTarget() {
        if (selectedModel != null) {
            DbDetailActivity.launch(context, selectedModel);
        } else if (pendingViewId != -1) {
            Intent intent;
            switch (pendingViewId) {
                case R.id.qib_start:
                    intent = new Intent(context, HeathActivity.class);
                    startActivity(intent);
                    break;
                case R.id.qib_target:
                    intent = new Intent(context, CalenderActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
        pendingViewId = -1;
        selectedModel = null;
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        selectedModel = adapter.getItem(position);
        showFullScreenThenOpen();
    }

    private void refreshAdapter() {
        adapter.setNewInstance(dataList);
    }

    private void loadDataAsync() {
        new Thread(() -> loadData()).start();
    }

    /**
     * Runs on the worker thread from loadDataAsync, and only the adapter update goes back to the
     * UI thread.
     */
    private void loadData() {
        dataList = CaloriesRepository.getDailyData();
        activity.runOnUiThread(this::refreshAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void onAdDismissed() {
        flFeed.post(this::openPendingTarget);
    }

    @OnClick({R.id.qib_target, R.id.qib_start})
    public void onClick(View view) {
        // Keeps only the view id, which openPendingTarget switches on after the ad.
        pendingViewId = view.getId();
        showFullScreenThenOpen();

    }

    @Override
    protected void initView() {
        bindAdContainer(flFeed);

        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NewsAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        loadDataAsync();
        updateStepStats();
    }
    /**
     * Finds the row whose date equals today in yyyy-MM-dd form and takes the first match if
     * several exist. now and step are stored as strings, so non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    private void updateStepStats() {
        TargetModel targetModel = LitePal.where("date=?",
                DateUtils.formatNow("yyyy-MM-dd")).findFirst(TargetModel.class);
        if (targetModel != null) {
            int now = Integer.parseInt(targetModel.getNow());
            int target = Integer.parseInt(targetModel.getStep());
            int diff = target - now;


            // For example, now 3000 and target 8000 give diff 5000 and 3000/8000*100 = 37.5, shown
            // as 37.5% because #.## drops trailing zeros. A target of 0 with a count of 0 lands in
            // the else branch, so the division is not reached.
            if (diff > 0) {
                DecimalFormat df = new DecimalFormat("#.##");
                tvStepsPercent.setText(df.format((double) now / target * 100) + "%");
                tvPoorSteps.setText("还差" + diff + "步达成目标");
            } else {
                tvStepsPercent.setText("100%");
                tvPoorSteps.setText("目标完成！！！");
            }

            tvNowSteps.setText("" + now);
            tvTotalSteps.setText("/" + target + "步");
        } else {
            tvNowSteps.setText("0");
            tvTotalSteps.setText("/0步");
            tvStepsPercent.setText("00%");
            tvPoorSteps.setText("");
        }
    }
    /**
     * Refreshes the step figures each time the fragment returns to the front, for example after an
     * opened activity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateStepStats();
    }
}
