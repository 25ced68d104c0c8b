// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package text;

import player.MediaFormat;

public class DecoderFactory {
    public static DecoderFactory DEFAULT = new DecoderFactory();

    /**
     * Always false here, unlike ExoPlayer's default decoder factory, which accepts its known
     * subtitle types.
     */
    public boolean supports(MediaFormat format) {
        return false;
    }

    public Object create(MediaFormat format) {
        return null;
    }
}
