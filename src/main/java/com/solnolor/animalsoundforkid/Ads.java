/*
 * Keeps ad identifier strings in non-final public static fields, so other code can reassign them.
 */
package com.solnolor.animalsoundforkid;

public class Ads {
    public static String FullAds ="ca-app-pub-0000000000000000/0000000000";
    public static String AppId ="ca-app-pub-0000000000000000~0000000000";
    public static String IdTestFullAds="ca-app-pub-3940256099942544/1033173712";
}
