// Stands in for Google Play's License Verification Library (com.google.android.vending.licensing),
// which is not served from Maven Central: the policy that decides from the server's answers.
package com.google.android.vending.licensing;

/**
 * Decides whether the app may run.
 */
public interface Policy {
}
