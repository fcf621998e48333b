// Stands in for Google Play's License Verification Library: the policy that allows only a
// licensed answer from the server.
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
