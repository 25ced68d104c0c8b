/*
 * Holds one process-wide String, null until some caller assigns it.
 */
package app.core;

public final class SharedState {
    public static String value = null;
}
