// Stands in for Gson's JsonArray under its obfuscated name.
package v4;

import com.google.gson.JsonArray;

public final class k_2 extends JsonValue {
    k_2(JsonArray a) {
        super(a);
    }

    public int size() {
        return ((JsonArray) a).size();
    }

    /** get */
    public JsonValue k(int index) {
        return wrap(((JsonArray) a).get(index));
    }
}
