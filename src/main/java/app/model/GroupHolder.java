/*
 * Mutable holder whose LastItemPlayed field is named group, null until assigned.
 */
package app.model;

import entities.LastItemPlayed;

public final class GroupHolder {
    public LastItemPlayed group;
}
