// Stands in for Google Play's License Verification Library: the licence check. There is no Play
// service to ask here, so every check is refused, answered later on the main looper as the real
// check answers once the server has replied.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    private static final int NOT_LICENSED = 1;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        });
    }

    /**
     * Releases the connection to the licensing service.
     */
    public void onDestroy() {
    }
}
