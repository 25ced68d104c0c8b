// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package source;

import extractor.Extractor;

import player.MediaFormat;

public class SourceFactory {
    public static class UnsupportedExtractor implements Extractor {
        public UnsupportedExtractor(MediaFormat format) {}
    }
}
