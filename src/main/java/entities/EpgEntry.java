/*
 * A guide entry whose one method measures how far the programme has run against the device clock.
 */
package entities;

/**
 * One programme of a channel's guide; start and end in epoch seconds.
 */
public class EpgEntry {
    public String title;
    public String description;
    public long start;
    public long end;

    /** Percent of the programme already shown at this moment. */
    public long progress() {
        // Example: start 1000, end 2000, now 1500 gives 50. Before start the result is negative,
        // after end it passes 100, and a zero or negative span gives 0.
        long now = System.currentTimeMillis() / 1000L;
        return end > start ? (now - start) * 100 / (end - start) : 0;
    }
}
