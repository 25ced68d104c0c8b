// Stands in for Gson's TypeToken under its obfuscated name: b is the type argument a subclass gives.
package t4;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;

public class b_2<T> {
    public final java.lang.reflect.Type b;

    protected b_2() {
        b = TypeToken.get(((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType();
    }
}
