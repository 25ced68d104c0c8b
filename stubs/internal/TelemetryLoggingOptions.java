// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package internal;

import api.Api;

public class TelemetryLoggingOptions implements Api.ApiOptions {
    public static TelemetryLoggingOptions c = new TelemetryLoggingOptions();
    public String b;
}
