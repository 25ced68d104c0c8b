// Stand-in for Gson's PreJava9ReflectionAccessor (renamed app.reflect.LegacyAccessibilityOverride).
package app.reflect;

import java.lang.reflect.AccessibleObject;

public final class LegacyAccessibilityOverride extends AccessibilityOverride {
    @Override
    public void makeAccessible(AccessibleObject accessible) {
        accessible.setAccessible(true);
    }
}
