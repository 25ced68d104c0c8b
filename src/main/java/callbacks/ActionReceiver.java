package callbacks;

/**
 * Marks the profile form that option pickers hand their choice to.
 */
public interface ActionReceiver {
}
