// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package telemetry;

import android.os.IBinder;

public class TelemetryServiceProxy extends x2.a_2 {
    public TelemetryServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
