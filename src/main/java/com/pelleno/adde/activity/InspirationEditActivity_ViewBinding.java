/*
 * Assigns InspirationEditActivity's form views by resource id, and each lookup fails if the id is
 * absent or the view's type differs. The @BindView field types in the activity must therefore
 * match the classes passed here; the image field, for instance, is bound from the id add as an
 * ImageView.
 */
package com.pelleno.adde.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jkxin.dzz.sjfan.R;

public class InspirationEditActivity_ViewBinding implements Unbinder {

  public InspirationEditActivity_ViewBinding(InspirationEditActivity target, View source) {
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvMood = Utils.findRequiredViewAsType(source, R.id.tv_mood, "field 'tvMood'", TextView.class);
    target.etSource = Utils.findRequiredViewAsType(source, R.id.et_source, "field 'etSource'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", CardView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.add, "field 'ivImage'", ImageView.class);
  }

  /**
   * Releases nothing, so the views stay assigned.
   */
  @Override
  public void unbind() {
  }
}
