// Replacement for AndroidPicker (not served): a number picker dialog over Android's NumberPicker.
package e.d.a.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.NumberPicker;

import e.d.a.b.g.f_2;

/**
 * Stand-in for AndroidPicker's number picker dialog (not served): Android's NumberPicker in an
 * AlertDialog; OK hands the picked number to the listener, cancel just closes.
 */
public class a {
    private final Activity activity;
    private int start, end, step = 1, value;
    private f_2 listener;

    public a(Activity activity) {
        this.activity = activity;
    }

    /** The numbers start, start + step, ... up to end. */
    public void C(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    /** The number selected when shown. */
    public void A(int value) {
        this.value = value;
    }

    public void B(f_2 listener) {
        this.listener = listener;
    }

    public void show() {
        int count = (end - start) / step + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.valueOf(start + i * step);
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(count - 1, (value - start) / step)));
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setPositiveButton("确定", (dialog, which) -> {
                    int index = picker.getValue();
                    if (listener != null) listener.a(index, start + index * step);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
