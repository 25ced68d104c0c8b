// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package extractor;

public class StreamInfo {
    public int sampleRate;
    public long totalSamples;
}
