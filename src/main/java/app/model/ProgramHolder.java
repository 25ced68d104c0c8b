package app.model;

import app.catalog.Category;

/**
 * Mutable holder whose program stays null until a caller assigns it.
 */
public final class ProgramHolder {
    public Category program;
}
