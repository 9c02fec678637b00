/*
 * Shows a note button whose tap sets pendingAction to 0 and calls showFullScreenThenOpen. When
 * onAdDismissed fires, openPendingAction is posted to the feed container and starts
 * InspirationActivity.
 */
package com.pelleno.adde.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelleno.adde.activity.InspirationActivity;
import com.pelleno.adde.ad.BaseAdFragment;

import jkxin.dzz.sjfan.R;

public class NoteFragment extends BaseAdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    @BindView(R.id.note_btn)
    ImageView note_btn;

    private int pendingAction = -1;

    /**
     * Returns early while pendingAction is -1. The value 0 starts InspirationActivity, and any
     * other value does nothing.
     */
    private void openPendingAction() {
        if (pendingAction == -1) return;
        switch (pendingAction) {
            case 0: {
                Intent intent=new Intent(context, InspirationActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    private void onNoteClick(View view) {
        pendingAction = 0;
        showFullScreenThenOpen();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note;
    }

    @Override
    protected void onAdDismissed() {
        flFeed.post(this::openPendingAction);
    }

    @Override
    protected void initView() {
        bindAdContainer(flFeed);
        note_btn.setOnClickListener(this::onNoteClick);
    }
}
