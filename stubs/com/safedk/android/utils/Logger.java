// Stands in for SafeDK's Logger (SafeDK is not served here): its debug lines are dropped.
package com.safedk.android.utils;

public final class Logger {
    public static void d(String message) {
    }
}
