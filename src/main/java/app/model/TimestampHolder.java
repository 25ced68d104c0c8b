/*
 * Mutable holder for a single long timestamp, 0 until assigned.
 */
package app.model;

public final class TimestampHolder {
    public long timestamp;
}
