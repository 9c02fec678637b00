// Stand-in for the bytedance ad SDK (not served): base of a custom dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain Dialog whose onCreate sets the layout given by a(), with the layout params from b() when
 * they are not null.
 */
public abstract class e0 extends Dialog {

    public e0(Context context) {
        super(context);
    }

    /** Layout resource of the dialog. */
    public abstract int a();

    /** Layout params of the content, or null for the default. */
    public abstract ViewGroup.LayoutParams b();

    /** Ids of the dialog's list views; declared for subclasses, not used by this stand-in. */
    public abstract int[] c();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(a(), null);
        ViewGroup.LayoutParams params = b();
        if (params == null) {
            setContentView(content);
        } else {
            setContentView(content, params);
        }
    }
}
