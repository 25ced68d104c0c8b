/*
 * Serves three callback roles through one untyped target field: as a Task continuation it maps
 * failed app set ID lookups to new tasks, as a PositionMap it returns the target as the source
 * along with fixed position answers, and as a completion listener it builds the license screen of
 * an OssLicensesActivity. onComplete loads license resources from the package named by the
 * activity's h task and inflates their layout. It fills the text view from the g task or from a
 * byte slice described by the zzc entry b, then may post a scroll step. Each method casts target
 * to the type its role needs, so an instance must be built with a matching target.
 */
package app.license;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;

import com.google.android.gms.internal.oss_licenses.zzc;
import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.jalvodor.playmyiptv.R;

import app.appset.AppSetIdException;
import app.appset.AppSetIdHolder;
import app.oss.LicenseLoader;
import app.oss.LicenseResources;
import app.oss.ScrollAfterLayout;
import app.seekmap.PositionMap;

import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class LicenseCallback implements PositionMap,
        Continuation,
        OnCompleteListener {
    // Depending on the use, an OssLicensesActivity, an AppSetIdHolder, a LicenseSource or the settings row to insert.
    public Object target;

    /**
     * The no-arg form leaves target null, so it has to be assigned before onComplete runs, because
     * onComplete dereferences it at once.
     */
    public LicenseCallback() {}

    public LicenseCallback(Object obj) {
        this.target = obj;
    }

    /**
     * The incoming task is returned unchanged when it succeeded, was cancelled, or failed with
     * anything but AppSetIdException; otherwise its status code may pick a replacement task.
     */
    @Override
    public final Object then(Task task) {
        AppSetIdHolder holder = (AppSetIdHolder) this.target;
        if (task.isSuccessful() 
        || task.isCanceled());
        else {
            Exception exception = task.getException();
            
            // Only AppSetIdException carries a status; any other failure passes through as the
            // original failed task.
            if (exception instanceof AppSetIdException) {
                int i = ((AppSetIdException) exception).status.statusCode;
                // Codes 43001, 43002, 43003 and 17 start a fresh getAppSetIdInfo call through the
                // holder's client, and that new task is returned instead.
                if (i != 43001 && i != 43002 && i != 43003 && i != 17);
                else {
                    task = holder.client.getAppSetIdInfo();
                }
                // The checks run in sequence but test distinct codes, so at most one replaces
                // task; for example status 15 yields a failed task with the timed-out message, and
                // an unlisted code keeps the original failure.
                if (i != 43000);
                else {
                    task = Tasks.forException(new Exception(
                        "Failed to get app set ID due to an internal error."
                                + " Please try again later."));
                }
                if (i != 15);
                else {
                    task = Tasks.forException(new Exception(
                        "The operation to get app set ID timed out."
                        + " Please try again later."));
                }
            }
        }
        return task;
    }

    /**
     * Ignores the timestamp and returns the target cast to LicenseSource, so every time maps to
     * the same source.
     */
    @Override
    public final LicenseSource getSource(long timestamp) {
        return (LicenseSource)(this.target);
    }

	@Override
    public final boolean isSeekable() { 
		return true; 
	}

    @Override
    public final long getDuration() { 
		return 0L; 
	}

    /**
     * Ignores both arguments and returns the same fixed constant.
     */
    @Override
    public final long getDefaultPosition(long durationUs, long windowDefaultStartPositionUs) {
        return -9223372036854775807L;
    }

    /**
     * Hands back clampedPositionUs unchanged and ignores positionUs; the preceding and following
     * variants below return 0 in every case.
     */
    @Override
    public final long getClosestReplacementPositionUs(long positionUs, long clampedPositionUs) 
	{ return clampedPositionUs; }

    @Override
    public final long getPrecedingReplacementPositionUs(long positionUs, long clampedPositionUs) 
	{ return 0L; }

    @Override
    public final long getFollowingReplacementPositionUs(long positionUs, long clampedPositionUs) 
	{ return 0L; }

    /**
     * These return fixed constants whatever the arguments: toTimeUs gives 0, and toPositionUs and
     * asUnitVector give 1.
     */
    @Override
    public final long toTimeUs(long timeUs) { return 0L; }

    @Override
    public final long toPositionUs(long frameIndex) { return 1L; }

    @Override
    public final long asUnitVector(long positionUs, long durationUs) 
	{ return 1L; } 

    /**
     * The task argument is never read; results come from the activity's g and h tasks, and one
     * that has not succeeded just selects a fallback path.
     */
    @Override
    public final void onComplete(Task task) {
        // Returns early for a destroyed or finishing activity, so nothing is inflated into a
        // window that is going away.
        if (((OssLicensesActivity) this.target).isDestroyed()
                || ((OssLicensesActivity) this.target).isFinishing()) {
            return;
        }
        String packageName = ((OssLicensesActivity) this.target).getPackageName();
        // A successful h result names the package to load license resources from; otherwise the
        // app's own package name is used.
        String resourcePackage =
                (((OssLicensesActivity) this.target).h.isSuccessful())
                        ? ((OssLicensesActivity) this.target).h.getResult()
                        : packageName;
        OssLicensesActivity activity = (OssLicensesActivity) this.target;
        // j must be set before the lookups below, because every layout and id is resolved against
        // j's resources and package name.
        activity.j = LicenseLoader.load(activity, resourcePackage);
        LayoutInflater layoutInflater = ((OssLicensesActivity) this.target).getLayoutInflater();
        LicenseResources licenseResources = ((OssLicensesActivity) this.target).j;
        Resources resources = licenseResources.resources;
        // The layout is resolved by name in the loaded package and inflated from its
        // XmlResourceParser, so it comes from whichever package h chose.
        XmlResourceParser xml =
                resources.getXml(
                        resources.getIdentifier(
                                "libraries_social_licenses_license_activity",
                                "layout",
                                licenseResources.packageName));
        ((OssLicensesActivity) this.target)
                .setContentView(layoutInflater.inflate(xml, null, false));
        ((OssLicensesActivity) this.target).d =
                        ((OssLicensesActivity) this.target)
                                .findViewById(
                                        ((OssLicensesActivity) this.target)
                                                .j.resources
                                                .getIdentifier(
                                                        "license_activity_scrollview",
                                                        "id",
                                                        ((OssLicensesActivity) this.target)
                                                                .j.packageName));
        ((OssLicensesActivity) this.target).e =
                        ((OssLicensesActivity) this.target)
                                .findViewById(
                                        ((OssLicensesActivity) this.target)
                                                .j.resources
                                                .getIdentifier(
                                                        "license_activity_textview",
                                                        "id",
                                                        ((OssLicensesActivity) this.target)
                                                                .j.packageName));
        // A successful g result becomes the text c; otherwise c keeps whatever it already held.
        if (((OssLicensesActivity) this.target).g.isSuccessful()) {
            ((OssLicensesActivity) this.target).c =
                    ((OssLicensesActivity) this.target).g.getResult();
        }
        // Null or empty text falls back to entry b, whose c and d fields are passed on as offset
        // and length and whose e field is a jar path.
        if (((OssLicensesActivity) this.target).c == null
                || ((OssLicensesActivity) this.target).c.isEmpty()) {
            OssLicensesActivity licenseActivity = (OssLicensesActivity) this.target;
            zzc license = licenseActivity.b;
            long offset = license.c;
            int length = license.d;
            String jarPath = license.e;
            // An empty path reads the slice from the app's own third_party_licenses resource;
            // otherwise it is read from the res/raw entry inside that jar.
            if (jarPath.isEmpty()) {
                ((OssLicensesActivity) this.target).c =
                        com.bumptech.glide.l_2.e(
                                licenseActivity, "third_party_licenses", offset, length);
            } else {
                String licenseText = null;
                // Declared outside the try so the finally block can close the jar even when
                // opening the entry or reading it throws.
                JarFile jarFile = null;
                try {
                    jarFile = new JarFile(jarPath);
                    JarEntry jarEntry =
                            jarFile.getJarEntry("res/raw/third_party_licenses");
                    if (jarEntry != null) {
                        licenseText =
                                com.bumptech.glide.l_2.f(
                                        jarFile.getInputStream(jarEntry), offset, length);
                    }
                } catch (IOException e) {
                    // Open and read failures become a RuntimeException that keeps the IOException
                    // as its cause.
                    throw new RuntimeException(
                            "Failed to read license text.", e);
                } finally {
                    if (jarFile != null) {
                        try {
                            // Close errors are swallowed so they cannot replace a read error or
                            // discard text already read.
                            jarFile.close();
                        } catch (IOException unused) {
                        }
                    }
                }
                // A null licenseText, which a missing entry produces, ends in a RuntimeException
                // naming the jar path.
                if (licenseText != null) {
                    licenseActivity.c = licenseText;
                } else {
                    throw new RuntimeException(
                            jarPath + " does not contain res/raw/third_party_licenses");
                }
            }
        }
        // Only a still-null c gets the error string; an empty c is left as it is.
        if (((OssLicensesActivity) this.target).c == null) {
            ((OssLicensesActivity) this.target).c =
                   ((OssLicensesActivity) this.target).getString(
                            R.string.license_content_error);
        }
        ((OssLicensesActivity) this.target).e.setText(
                        ((OssLicensesActivity) this.target).c);
        // An f of 0 skips scrolling; any other value posts a ScrollAfterLayout built from this
        // callback to the scroll view, so it runs on the UI thread after this method returns.
        if (((OssLicensesActivity) this.target).f == 0) {
            return;
        }
        ((OssLicensesActivity) this.target).d.post(
                new ScrollAfterLayout(this));
    }

    
}
