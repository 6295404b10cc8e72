package com.crashlytics.android;

/**
 * Stand-in for the crash reporting kit that Application hands to Fabric.with.
 */
public class Crashlytics {
}
