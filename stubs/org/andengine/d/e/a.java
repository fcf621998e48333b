// Stands in for AndEngine's debug log (an engine library).
package org.andengine.d.e;

import android.util.Log;

/**
 * The debug log.
 */
public final class a {
    private static final String TAG = "AndEngine";

    private a() {
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void b(String message, Throwable t) {
        Log.d(TAG, message, t);
    }
}
