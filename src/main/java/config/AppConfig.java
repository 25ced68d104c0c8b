/*
 * isValid takes no input and keeps no state; every call returns false, so any check on it fails.
 */
package config;

/**
 * The app's licence-type check. What it validated is not in the project and there is no key, so
 * nothing passes it (the app closes after the profile list loads).
 */
public final class AppConfig {
    public static boolean isValid() {
        return false;
    }
}
