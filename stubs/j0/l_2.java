// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package j0;

import android.net.Uri;

import java.util.Map;

public interface l_2 {
    h_2[] b(Uri uri, Map map);
}
