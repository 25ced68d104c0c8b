// Stand-in for Gson's ObjectConstructor (renamed app.suppliers.ValueSupplier).
package app.suppliers;

public interface ValueSupplier {
    Object createMap();
}
