/*
 * Finds the feed container and note button in NoteFragment's layout by id and stores them in its
 * fields. A missing id or wrong view type throws at bind time.
 */
package com.pelleno.adde.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jkxin.dzz.sjfan.R;

public class NoteFragment_ViewBinding implements Unbinder {
    public NoteFragment_ViewBinding(NoteFragment fragment, View source) {
        fragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        fragment.note_btn = Utils.findRequiredViewAsType(source, R.id.note_btn, "field 'note_btn'", ImageView.class);
    }

    @Override public void unbind() {

    }
}
