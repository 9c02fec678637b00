/*
 * Dialog action that just dismisses its own dialog; the shared instance is the cancel action in
 * CaloriesFragment's delete confirmation.
 */
package com.pelleno.adde.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
    public static final DismissListener instance = new DismissListener();

    DismissListener() {
    }

    @Override // com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
