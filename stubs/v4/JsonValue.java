// Stands in for Gson's JsonElement under its obfuscated package v4 (base of o_2, p_2, k_2):
// wraps a real com.google.gson.JsonElement and hands every call on to it.
package v4;

import com.google.gson.JsonElement;

public class JsonValue {
    public final JsonElement a;

    JsonValue(JsonElement a) {
        this.a = a;
    }

    static JsonValue wrap(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonNull()) return new o_2();
        if (e.isJsonObject()) return new p_2(e.getAsJsonObject());
        if (e.isJsonArray()) return new k_2(e.getAsJsonArray());
        return new JsonValue(e);
    }

    /** getAsJsonObject */
    public p_2 f() {
        return this instanceof p_2 ? (p_2) this : new p_2(a.getAsJsonObject());
    }

    /** getAsJsonArray */
    public k_2 e() {
        return this instanceof k_2 ? (k_2) this : new k_2(a.getAsJsonArray());
    }

    /** getAsString */
    public String i() {
        return a.getAsString();
    }

    /** getAsInt */
    public int d() {
        return a.getAsInt();
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
