// Replacement for an outside UI helper (not served): hides the keyboard, handed on to QMUI.
package base.common.ui.util;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        QMUIKeyboardHelper.hideKeyboard(view);
    }
}
