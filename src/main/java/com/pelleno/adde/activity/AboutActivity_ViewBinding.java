/*
 * Fills AboutActivity's three @BindView fields from a source view with ButterKnife's required
 * lookups, which fail at once if an id is missing or holds another view type.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.id, "field 'id'", TextView.class);
  }

  /**
   * unbind does nothing, so the fields keep their views after it is called.
   */
  @Override
  public void unbind() {
  }
}
