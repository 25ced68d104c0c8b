package tracing;

import com.flurry.android.FlurryAgent;
import com.jalvodor.playmyiptv.business.models.requests.CreateTraceRequest;

/**
 * Sends a crash trace to the analytics service as an error: the trace id, the trace text and
 * where it happened (class.method:line of the given app version).
 */
public final class TraceSender {
    public static void send(CreateTraceRequest request) {
        FlurryAgent.onError(request.UniqueId, request.TraceText,
                request.AppVersion + " " + request.Class + "." + request.Method + ":" + request.Line);
    }
}
