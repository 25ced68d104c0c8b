// Stand-in for ExoPlayer's DummyTrackOutput (renamed extractor.DummyTrackOutput).
package extractor;

public final class DummyTrackOutput implements TrackOutput {
}
