// Stands in for Gson's JsonParser under its obfuscated name.
package v4;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public final class r_2 {
    /** parseString; malformed text throws u_2 (Gson's JsonParseException). */
    public static JsonValue b(String json) {
        try {
            return JsonValue.wrap(JsonParser.parseString(json));
        } catch (JsonParseException e) {
            throw new u_2(e);
        }
    }
}
