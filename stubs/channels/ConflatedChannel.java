// Stand-in for kotlinx.coroutines' channels.ConflatedChannel.
package channels;

public class ConflatedChannel extends AbstractChannel {
    /**
     * The handler is dropped; the real channel calls it for undelivered elements.
     */
    public ConflatedChannel(Object onUndeliveredElement) {
    }
}
