package com.pelleno.adde.fragment;

import com.qmuiteam.qmui.widget.dialog.b;
import com.qmuiteam.qmui.widget.dialog.c_2;

/**
 * Shared stateless callback for the cancel button; it only dismisses the dialog.
 */
final class DismissListener implements c_2.b {
    public static final DismissListener instance = new DismissListener();

    DismissListener() {
    }

    @Override // com.qmuiteam.qmui.widget.dialog.c_2.b
    public final void a(b dialog, int which) {
        dialog.dismiss();
    }
}
