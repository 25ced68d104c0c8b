// Stand-in for ExoPlayer's TrackOutput (renamed extractor.TrackOutput).
package extractor;

public interface TrackOutput {
}
