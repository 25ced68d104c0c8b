// Stand-in for ExoPlayer's SeekMap (renamed extractor.SeekMap).
package extractor;

public interface SeekMap {
}
