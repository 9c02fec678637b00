/*
 * Click listener that closes the given dialog; showRulerDialog uses it for the cancel button,
 * which ends without calling any callback.
 */
package com.pelleno.adde.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
