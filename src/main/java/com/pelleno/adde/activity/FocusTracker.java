/*
 * Stores the view that most recently gained focus in a shared Ref.ObjectRef; losing focus changes
 * nothing, so the last focused view stays recorded.
 */
package com.pelleno.adde.activity;

import android.view.View;

import kotlin.jvm.internal.Ref;

final class FocusTracker implements View.OnFocusChangeListener {
    FocusTracker(Ref.ObjectRef<View> focused) {
        this.focused = focused;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
      if (hasFocus) {
         this.focused.element = view;
      }

    }

    final Ref.ObjectRef<View> focused;
}
