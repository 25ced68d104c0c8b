// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package text;

import extractor.Extractor;

import player.MediaFormat;

public class DecodingExtractor implements Extractor {
    public DecodingExtractor(Object decoder, MediaFormat format) {}
}
