/*
 * Mutable holder for one LastTimePlayed reference, null until assigned.
 */
package app.model;

import entities.LastTimePlayed;

public final class SubscriptionHolder {
    public LastTimePlayed program;
}
