/*
 * Fills CalenderActivity's five @BindView fields from the source view with ButterKnife's required
 * lookups. A missing id or a view of the wrong type therefore fails at binding time rather than as
 * a null later. ButterKnife.bind in CalenderActivity's onCreate reaches this class by its name.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.necer.calendar.Miui10Calendar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class CalenderActivity_ViewBinding implements Unbinder {
  public CalenderActivity_ViewBinding(CalenderActivity target, View source) {
    target.miui10Calendar = Utils.findRequiredViewAsType(source, R.id.miui10Calendar, "field 'miui10Calendar'", Miui10Calendar.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add, "field 'qibAdd'", QMUIAlphaImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  /**
   * unbind is empty, so the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
