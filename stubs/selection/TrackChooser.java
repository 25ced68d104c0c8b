// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package selection;

import collect.Order;
import collect.ReadOnlyList;

import source.FormatGroup;

public class TrackChooser {
    /**
     * This field starts null here, and the constructors below keep none of their arguments.
     */
    public static Order<Integer> NUMBER_ORDER;

    public static class Parameters {
        public int viewportWidth, viewportHeight;
        public boolean viewportOrientationMayChange;
    }

    public static class TrackInfo {
        public interface Factory {
            ReadOnlyList create(int rendererIndex, FormatGroup group, int[] supports);
        }
    }

    public static class TextTrackInfo extends TrackInfo {
        public TextTrackInfo(int rendererIndex, FormatGroup group, int index, Parameters parameters, int support, String language) {}
    }

    public static class VideoTrackInfo extends TrackInfo {
        public VideoTrackInfo(int rendererIndex, FormatGroup group, int index, Parameters parameters, int support, int mixedSupport, boolean withinViewport) {}
    }
}
