// Stands in for Google Play's License Verification Library: the answer of a licence check.
package com.google.android.vending.licensing;

/**
 * Receives the answer of a licence check on the main thread.
 */
public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
