package app.model;

import entities.Category;

/**
 * Mutable holder whose program stays null until a caller assigns it.
 */
public final class SubscriptionHolder {
    public Category program;
}
