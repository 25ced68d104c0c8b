/*
 * Mutable holder for one LastTimePlayed reference, null until assigned.
 */
package app.model;

import entities.LastTimePlayed;

public final class ProgramHolder {
    public LastTimePlayed program;
}
