// Replacement for an outside UI helper (not served): dp to px, handed on to QMUI.
package base.common.ui.util;

import android.content.Context;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Context context, int dp) {
        return QMUIDisplayHelper.dp2px(context, dp);
    }
}
