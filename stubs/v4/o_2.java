// Stands in for Gson's JsonNull under its obfuscated name.
package v4;

import com.google.gson.JsonNull;

public final class o_2 extends JsonValue {
    public o_2() {
        super(JsonNull.INSTANCE);
    }
}
