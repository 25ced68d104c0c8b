// Stand-in for kotlinx.coroutines' channels.RendezvousChannel.
package channels;

public class RendezvousChannel extends AbstractChannel {
    /**
     * The handler is dropped; the real channel calls it for undelivered elements.
     */
    public RendezvousChannel(Object onUndeliveredElement) {
    }
}
