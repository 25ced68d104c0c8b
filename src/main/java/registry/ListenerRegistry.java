/*
 * One global slot: each assignment replaces the last value, and the object stays referenced until
 * the next one.
 */
package registry;

/**
 * The screen that last took the player (PlayerFragment.onResume sets it); nothing reads it yet.
 */
public final class ListenerRegistry {
    public static Object activeListener;
}
