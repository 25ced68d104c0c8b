// Stands in for Gson's JsonObject under its obfuscated name; b holds its members.
package v4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class p_2 extends JsonValue {
    public final Map<String, JsonValue> b = new LinkedHashMap<>();

    p_2(JsonObject o) {
        super(o);
        for (Map.Entry<String, JsonElement> m : o.entrySet()) b.put(m.getKey(), wrap(m.getValue()));
    }

    /** get */
    public JsonValue k(String name) {
        return b.get(name);
    }
}
