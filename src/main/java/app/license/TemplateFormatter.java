/*
 * Builds a string by interleaving literal pieces with up to partCount formatted arguments, each
 * slot's argTypes code choosing which argument fills it.
 */
package app.license;

import java.util.Locale;

public final class TemplateFormatter {

    public final String[] literals;

    public final int[] argTypes;

    public final String[] formats;

    public final int partCount;

    public TemplateFormatter(String[] literals, int[] argTypes, String[] formats, int partCount) {
        this.literals = literals;
        this.argTypes = argTypes;
        this.formats = formats;
        this.partCount = partCount;
    }

    /**
     * literals needs partCount+1 entries, while argTypes and formats need partCount; codes other
     * than 1 to 4 add nothing. Example: literals a,b, type 2, format %05d and longArg 42 give
     * a00042b, and Locale.US keeps the digits ASCII.
     */
    public final String format(String stringArg, long longArg, int intArg, long longArg2) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < partCount; i++) {
            result.append(literals[i]);
            switch (argTypes[i]) {
                case 1:
                    result.append(stringArg);
                    break;
                case 2:
                    result.append(String.format(Locale.US, formats[i], longArg));
                    break;
                case 3:
                    result.append(String.format(Locale.US, formats[i], intArg));
                    break;
                case 4:
                    result.append(String.format(Locale.US, formats[i], longArg2));
                    break;
                default:
                    break;
            }
        }
        result.append(literals[partCount]);
        return result.toString();
    }
    
}
