// Stands in for Gson's Gson (the mapper) under its obfuscated name.
package v4;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class i_2 {
    private final Gson gson = new Gson();

    /** toJson */
    public String f(Object src) {
        return gson.toJson(src);
    }

    /** fromJson */
    public Object b(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
