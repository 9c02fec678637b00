package base.common.ui.util;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

/**
 * Replacement for an outside UI helper that is not served: hides the soft keyboard, handed on to
 * QMUI.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        QMUIKeyboardHelper.hideKeyboard(view);
    }
}
