// Stands in for play-services-oss-licenses' resource loader (not served here): the named package's
// resources, or this app's own when that package can't be had.
package app.oss;

import android.content.Context;

public final class LicenseLoader {
    public static LicenseResources load(Context context, String packageName) {
        try {
            if (!packageName.equals(context.getPackageName()))
                return new LicenseResources(context.getPackageManager().getResourcesForApplication(packageName), packageName);
        } catch (Exception ignored) {
        }
        return new LicenseResources(context.getResources(), context.getPackageName());
    }
}
