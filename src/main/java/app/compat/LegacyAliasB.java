/*
 * Deprecated final alias that adds no members to its superclass.
 */
package app.compat;

@Deprecated
public final class LegacyAliasB extends q3.a_2 {
}
