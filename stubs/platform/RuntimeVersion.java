// Stand-in for Gson's internal JavaVersion (renamed platform.RuntimeVersion).
package platform;

public final class RuntimeVersion {
    /**
     * Stays 0 unless assigned, whereas Gson's JavaVersion works the major version out from the
     * java.version property.
     */
    public static int major;
}
