// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package schedule;

import player.Restorable;

public class ScheduleState implements Restorable {
    /**
     * Null in this stub, unlike ExoPlayer, where a Bundleable class sets CREATOR to a working
     * creator.
     */
    public static Restorable.Creator CREATOR;
    public static ScheduleState NONE;
}
