/*
 * itemId is a boxed Long rather than a long so that it can hold null.
 */
package entities;

/**
 * A parental-lock row: a locked group (itemId null) or a locked item of a group.
 */
public class ParentalControl {
    public int groupType;
    public String subGroupId;
    public Long itemId;
    public boolean isEnabled;
}
