/*
 * Sets up the ruler dialog's RulerView once posted. For height it switches the unit to "cm" and
 * the maximum scale to 300, otherwise it keeps the ruler's defaults, and then it scrolls to the
 * starting value.
 */
package com.pelleno.adde.activity;

import android.app.Dialog;

import com.pelleno.adde.view.RulerView;

import jkxin.dzz.sjfan.R;

final class RulerInitRunnable implements Runnable {
    final boolean isHeight;
    final Dialog dialog;
    final float value;

    RulerInitRunnable(boolean isHeight, Dialog dialog, float value) {
        this.isHeight = isHeight;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final void run() {
        if (isHeight) {
            ((RulerView)dialog.findViewById(R.id.ruler_view)).setUnit("cm");
            ((RulerView)dialog.findViewById(R.id.ruler_view)).setMaxScale(300);
        }

        ((RulerView)dialog.findViewById(R.id.ruler_view)).computeScrollTo(value);
    }
}
