// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package d0;

import android.os.Bundle;

public interface h_2 {
    interface a_2 {
        h_2 fromBundle(Bundle bundle);
    }
}
