// Stands in for play-services-oss-licenses' scroll restorer (not served here): scrolls the licence
// text back to the saved position f.
package app.oss;

import com.google.android.gms.oss.licenses.OssLicensesActivity;

import app.license.LicenseCallback;

public final class ScrollAfterLayout implements Runnable {
    private final LicenseCallback callback;

    public ScrollAfterLayout(LicenseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        OssLicensesActivity activity = (OssLicensesActivity) callback.target;
        activity.d.scrollTo(0, activity.f);
    }
}
