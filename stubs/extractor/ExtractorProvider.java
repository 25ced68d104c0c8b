// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package extractor;

import android.net.Uri;

import java.util.Map;

public interface ExtractorProvider {
    Extractor[] b(Uri uri, Map map);
}
