package app.model;

/**
 * Asks for the items of the current group; carries nothing.
 */
public final class ItemListRequest {
}
