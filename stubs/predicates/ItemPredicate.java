// Stand-in for Guava's Predicate (renamed predicates.ItemPredicate).
package predicates;

public interface ItemPredicate {
    boolean apply(Object item);
}
