// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package x2;

import android.os.IBinder;
import android.os.IInterface;

public class a_2 implements IInterface {
    public final IBinder a;
    public final String b;

    public a_2(IBinder binder, String descriptor) {
        a = binder;
        b = descriptor;
    }

    public IBinder asBinder() {
        return a;
    }
}
