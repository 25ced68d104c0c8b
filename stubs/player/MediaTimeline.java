// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

import schedule.ScheduleState;

public class MediaTimeline {
    public static class Segment implements Restorable {
        public static String KEY_INDEX, KEY_DURATION, KEY_OFFSET, KEY_FLAG, KEY_SCHEDULE;

        public void set(Object id, Object uid, int index, long duration, long offset, ScheduleState schedule, boolean flag) {}
    }
}
