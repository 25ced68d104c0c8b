// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package x2;

import com.google.android.gms.common.Feature;

public class d_2 {
    public static Feature a;
    public static Feature[] b;
}
