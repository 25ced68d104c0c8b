/*
 * Mutable holder for a single String value, null until assigned.
 */
package app.model;

public final class NameHolder {
    public String value;
}
