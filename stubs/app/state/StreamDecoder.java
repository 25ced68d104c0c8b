// Stand-in for Glide's ThumbnailQuery (renamed app.state.StreamDecoder).
package app.state;

public interface StreamDecoder {
}
