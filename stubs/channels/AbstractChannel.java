// Stand-in for kotlinx.coroutines' channels.AbstractChannel.
package channels;

public abstract class AbstractChannel {
}
