// Stand-in for Gson's UnsafeReflectionAccessor (renamed app.reflect.CurrentAccessibilityOverride).
package app.reflect;

import java.lang.reflect.AccessibleObject;

public final class CurrentAccessibilityOverride extends AccessibilityOverride {
    @Override
    public void makeAccessible(AccessibleObject accessible) {
        // Calls setAccessible directly, while Gson's accessor tries Unsafe first.
        accessible.setAccessible(true);
    }
}
