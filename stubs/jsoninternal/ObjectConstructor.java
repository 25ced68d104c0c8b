// Stand-in for Gson's internal ObjectConstructor (renamed jsoninternal.ObjectConstructor).
package jsoninternal;

public interface ObjectConstructor {
    Object construct();
}
