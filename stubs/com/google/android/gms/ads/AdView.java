/*
 * Stand-in for Google Mobile Ads, which is not served here: the app only names the type.
 */
package com.google.android.gms.ads;

public class AdView {
}
