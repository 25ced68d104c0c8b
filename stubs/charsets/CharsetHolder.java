// Stand-in for a library's UTF-8 Charset constant (renamed charsets.CharsetHolder).
package charsets;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetHolder {
    public static final Charset UTF8 = StandardCharsets.UTF_8;
}
