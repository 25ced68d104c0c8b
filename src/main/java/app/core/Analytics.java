/*
 * Sends analytics events. trackEvent passes a name straight to FlurryAgent. The two content-viewed
 * methods build a Flurry CONTENT_VIEWED event with a content name and, in the second, a content
 * type, and then call PinkiePie.DianePie(). The class keeps no state.
 */
package app.core;

import com.PinkiePie;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEvent;

public final class Analytics {
    public static void logContentViewed(String contentName) {
        FlurryEvent localEvent = FlurryEvent.CONTENT_VIEWED;
        FlurryEvent.Params localParams = new FlurryEvent.Params().putString(FlurryEvent.Param.CONTENT_NAME, contentName);
        PinkiePie.DianePie();
    }

    public static void logContentViewedWithType(String contentName, String contentType) {
        FlurryEvent localEvent = FlurryEvent.CONTENT_VIEWED;
        // Each putString returns the same Params object, which lets the type be chained after the
        // name.
        FlurryEvent.Params localParams = new FlurryEvent.Params().putString(FlurryEvent.Param.CONTENT_NAME, contentName)
            .putString(FlurryEvent.Param.CONTENT_TYPE, contentType);
        PinkiePie.DianePie();
    }

    /** Logs a named event (a blank name is refused by the service and dropped). */
    public static void trackEvent(String name) {
        FlurryAgent.logEvent(name);
    }
}
