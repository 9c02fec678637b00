package com.pelleno.adde.activity;

import android.view.View;

import g.c0.d.s;

/**
 * Records a view only when it gains focus. Losing focus keeps the last value.
 */
final class FocusTracker implements View.OnFocusChangeListener {
    FocusTracker(s focused) {
        this.focused = focused;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) {
         this.focused.a = view;
      }

    }

    final s focused;
}
