/*
 * Reflects and toggles the personalized-ad setting held by AdSdkHolder, and opens PrivacyActivity
 * in mode 0 or 1, FeedbackActivity and AboutActivity. Unlike ArticleFragment, NewsFragment and
 * NoteFragment, these clicks launch at once without showFullScreenThenOpen. The feed container is
 * still passed to bindAdContainer.
 */
package com.pelleno.adde.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.pelleno.adde.activity.AboutActivity;
import com.pelleno.adde.activity.FeedbackActivity;
import com.pelleno.adde.activity.PrivacyActivity;
import com.pelleno.adde.ad.AdSdkHolder;
import com.pelleno.adde.ad.BaseAdFragment;

import jkxin.dzz.sjfan.R;

public class SetFragment extends BaseAdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    /**
     * The icon is chosen from AdSdkHolder's current state each time the view is built, so it
     * matches the setting stored earlier.
     */
    @Override
    protected void initView() {
        if (AdSdkHolder.isAdNoticeOpen()){
            qibPersonalizedAd.setImageResource(R.mipmap.set_personalized_open);
        }else {
            qibPersonalizedAd.setImageResource(R.mipmap.set_personalized_closed);
        }
        bindAdContainer(flFeed);

    }


    @OnClick({R.id.qib_personalized_ad, R.id.qib_advice, R.id.qib_private, R.id.qib_user, R.id.qib_about})
    public  void viewClick(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.qib_private:
                // The second argument is what tells PrivacyActivity apart for qib_private (0) and
                // qib_user (1).
                PrivacyActivity.start(activity,0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(activity,1);
                break;
            case R.id.qib_advice:
                intent=new Intent(activity, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_about:
                intent=new Intent(activity, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.qib_personalized_ad:
                // Flips the current state: the icon, the stored flag and the toast all switch to
                // the opposite of what isAdNoticeOpen reported.
                if (AdSdkHolder.isAdNoticeOpen()){
                    qibPersonalizedAd.setImageResource(R.mipmap.set_personalized_closed);
                    AdSdkHolder.setPersonalAds(false);
                    Toast.makeText(activity,"个性化广告已关闭",Toast.LENGTH_SHORT).show();

                }else {
                    qibPersonalizedAd.setImageResource(R.mipmap.set_personalized_open);
                    AdSdkHolder.setPersonalAds(true);
                    Toast.makeText(activity,"个性化广告已开启",Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }
}
