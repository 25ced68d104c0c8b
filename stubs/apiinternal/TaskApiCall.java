// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package apiinternal;

import com.google.android.gms.common.Feature;

public class TaskApiCall {
    public static class Builder<A, R> {
        public RemoteCall a;
        public boolean b;
        public Feature[] c;

        public TaskApiCall build() {
            return new TaskApiCall();
        }
    }
}
