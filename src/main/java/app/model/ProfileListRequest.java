package app.model;

/**
 * Asks for the list of profiles; carries nothing.
 */
public final class ProfileListRequest {
}
