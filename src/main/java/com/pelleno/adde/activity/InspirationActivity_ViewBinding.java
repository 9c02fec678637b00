/*
 * Connects the views of the record-list layout to InspirationActivity's fields by resource id, one
 * assignment per bound field. Each lookup fails at once if the id is missing from the inflated
 * layout or the view has another type, and the quoted field name labels that error. The target
 * fields must stay non-private and in this package, because this class writes them directly.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class InspirationActivity_ViewBinding implements Unbinder {

  public InspirationActivity_ViewBinding(InspirationActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etInspiration = Utils.findRequiredViewAsType(source, R.id.et_inspiration, "field 'etInspiration'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvMood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'tvMood'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TextView.class);
    target.rvInspirations = Utils.findRequiredViewAsType(source, R.id.rv_inspirations, "field 'rvInspirations'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tvToday'", TextView.class);
    target.tvImportant = Utils.findRequiredViewAsType(source, R.id.tv_important, "field 'tvImportant'", TextView.class);
    target.tvStreak = Utils.findRequiredViewAsType(source, R.id.tv_streak, "field 'tvStreak'", TextView.class);
    target.tvRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_record_count, "field 'tvRecordCount'", TextView.class);
    target.llCategories = Utils.findRequiredViewAsType(source, R.id.ll_categories, "field 'llCategories'", LinearLayout.class);
    target.tagAll = Utils.findRequiredViewAsType(source, R.id.category_all, "field 'tagAll'", TextView.class);
  }

  /**
   * Nothing is released here, so the fields keep their views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
