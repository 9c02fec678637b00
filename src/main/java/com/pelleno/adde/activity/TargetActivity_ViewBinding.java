/*
 * Assigns TargetActivity's seven view fields by finding each id under the source view with
 * Butterknife's required-view helper. That helper throws when a view is missing or has the wrong
 * type, so a field is not left null.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class TargetActivity_ViewBinding implements Unbinder {
    public TargetActivity_ViewBinding(TargetActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etPlace = Utils.findRequiredViewAsType(source, R.id.et_place, "field 'etPlace'", EditText.class);
        target.etTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'etTime'", EditText.class);
        target.etMan = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'etMan'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.etNow = Utils.findRequiredViewAsType(source, R.id.et_now, "field 'etNow'", EditText.class);
    }

    /**
     * Empty, so the bound fields keep their view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
