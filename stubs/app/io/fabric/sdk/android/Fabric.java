package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash reporting SDK's entry point: it starts nothing and keeps nothing.
 */
public class Fabric {

    /**
     * Sets up no kits and returns nothing, unlike Fabric.with, which initializes the kits it is
     * given.
     */
    public static void with(Context context, Object... kits) {
    }
}
