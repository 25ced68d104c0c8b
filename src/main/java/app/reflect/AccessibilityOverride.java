/*
 * Chooses once, when the class loads, how reflective members are made accessible: a legacy variant
 * below runtime major version 9, otherwise the current one.
 */
package app.reflect;

import java.lang.reflect.AccessibleObject;

import platform.RuntimeVersion;

public abstract class AccessibilityOverride {

    public static final AccessibilityOverride instance =
            RuntimeVersion.major < 9 ? new LegacyAccessibilityOverride() : new CurrentAccessibilityOverride();

    public abstract void makeAccessible(AccessibleObject accessible);
}
