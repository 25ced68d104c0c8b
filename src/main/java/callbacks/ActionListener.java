package callbacks;

/**
 * Marks the player screen; nothing is called through this type.
 */
public interface ActionListener {
}
