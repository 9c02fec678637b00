package com.pelleno.adde.activity;

import com.pelleno.adde.base.BaseActivity;
import com.pelleno.adde.view.PrivacyDialog;

import kotlin.Pair;

import jkxin.dzz.sjfan.R;

/**
 * Start screen that fills the calorie catalogue, then moves to the launcher once the privacy
 * prompt is accepted or when it is not shown.
 */
public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, InitDataAction.INSTANCE);
        // Without a privacy dialog to show, go straight to the launcher.
        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNoClick() {
                // Declining closes the app's first screen without ever opening the launcher.
                StartActivity.this.finish();
            }

            @Override
            public void onYesClick() {
                // Opens the launcher before finishing, so Back does not return here.
                org.jetbrains.anko.b.a.c(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }
        })) {
            org.jetbrains.anko.b.a.c(this, LauncherActivity.class, new Pair[0]);
            this.finish();
        }

    }
}
