// Stand-in for kotlinx.coroutines' channels.Channel (only its Factory capacity constant).
package channels;

public interface Channel {
    final class Factory {
        /**
         * Fixed here; kotlinx.coroutines lets a system property override the default 64.
         */
        public static final int CHANNEL_DEFAULT_CAPACITY = 64;
    }
}
