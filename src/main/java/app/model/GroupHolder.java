package app.model;

import entities.AccessState;

/**
 * Mutable holder whose group stays null until a caller assigns it.
 */
public final class GroupHolder {
    public AccessState group;
}
