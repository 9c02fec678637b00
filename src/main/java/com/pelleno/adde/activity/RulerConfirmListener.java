/*
 * Confirm action for the ruler dialog: it closes the dialog, reads the RulerView's current scale
 * and passes it, boxed as a Float, to the callback supplied by showRulerDialog.
 */
package com.pelleno.adde.activity;

import android.app.Dialog;
import android.view.View;

import com.pelleno.adde.view.RulerView;

import kotlin.jvm.functions.Function1;

import jkxin.dzz.sjfan.R;

final class RulerConfirmListener implements View.OnClickListener {
    final Dialog dialog;
    final Function1 callback;

    RulerConfirmListener(Dialog dialog, Function1 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        float scale = ((RulerView)dialog.findViewById(R.id.ruler_view)).getCurrentScale();
        callback.invoke(scale);
    }
}
