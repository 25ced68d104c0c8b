// Stands in for play-services-oss-licenses' resource holder (not served here): the resources that hold
// the licence layout and texts, and their package.
package app.oss;

import android.content.res.Resources;

public final class LicenseResources {
    public final Resources resources;
    public final String packageName;

    public LicenseResources(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }
}
