// Stand-in for an obfuscated library class (renamed ExoPlayer internal); only the members kept code calls.
package player;

import android.net.Uri;
import android.os.Bundle;

public class Metadata implements Restorable {
    public static String KEY_NAME, KEY_CREATOR, KEY_GROUP_NAME, KEY_GROUP_CREATOR, KEY_DISPLAY_NAME, KEY_SUBHEADING, KEY_SUMMARY,
            KEY_IMAGE_DATA, KEY_IMAGE_TYPE, KEY_IMAGE_URI, KEY_WRITER, KEY_COMPOSER, KEY_CONDUCTOR, KEY_GENRE, KEY_COMPILATION,
            KEY_STATION, KEY_EXTRAS, KEY_USER_SCORE, KEY_OVERALL_SCORE, KEY_POSITION, KEY_POSITION_COUNT, KEY_FOLDER_KIND,
            KEY_BROWSABLE, KEY_PLAYABLE, KEY_RECORDED_YEAR, KEY_RECORDED_MONTH, KEY_RECORDED_DAY, KEY_RELEASED_YEAR,
            KEY_RELEASED_MONTH, KEY_RELEASED_DAY, KEY_PART_NUMBER, KEY_PART_COUNT, KEY_MEDIA_KIND;

    /**
     * This stub copies nothing from the builder and holds no values, and every KEY_ constant
     * starts null.
     */
    public Metadata(Builder builder) {}

    public static class Builder {
        public CharSequence name, creator, groupName, groupCreator, displayName, subheading, summary, writer, composer, conductor,
                genre, compilation, station;
        public byte[] imageData;
        public Integer imageType, position, positionCount, folderKind, recordedYear, recordedMonth, recordedDay, releasedYear,
                releasedMonth, releasedDay, partNumber, partCount, mediaKind;
        public Uri imageUri;
        public Bundle extras;
        public Rating userScore, overallScore;
        public Boolean browsable, playable;
    }
}
