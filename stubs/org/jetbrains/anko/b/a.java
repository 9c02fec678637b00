// Replacement for Anko (not served): its start-activity helper.
package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Stand-in for Anko's startActivity helper (not served).
 */
public final class a {
    private a() {
    }

    /** Starts the activity with each pair as an extra; values must be Serializable (String, Integer, ...). */
    @SafeVarargs
    public static void c(Context context, Class<? extends Activity> activity, Pair<String, ?>... params) {
        Intent intent = new Intent(context, activity);
        for (Pair<String, ?> pair : params) {
            intent.putExtra(pair.getFirst(), (Serializable) pair.getSecond());
        }
        context.startActivity(intent);
    }
}
