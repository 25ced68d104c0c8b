// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

import android.os.Bundle;

public interface Restorable {
    interface Creator {
        Restorable fromBundle(Bundle bundle);
    }
}
