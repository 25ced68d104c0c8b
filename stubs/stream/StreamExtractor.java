// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package stream;

import extractor.Extractor;

import util.TimeAdjuster;

public class StreamExtractor implements Extractor {
    public StreamExtractor(int mode, TimeAdjuster adjuster, PayloadReaderFactory factory) {}
}
