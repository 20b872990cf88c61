/*
 * Stand-in for Google Mobile Ads, which is not served here; an ad service is not rebuilt. It
 * only logs the call.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
        Log.i("Ads", "initialize " + applicationCode);
    }
}
