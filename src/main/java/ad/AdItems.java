/*
 * A static guard that returns its argument, so it can wrap a list read inline. A null entry fails
 * there with NullPointerException.
 */
package ad;

/**
 * Checks on the entries of a NativeAdAdapter list, where ad entries and data items share one list.
 */
public final class AdItems {
    /**
     * An entry must be there: a null in the list is a fault, reported at once. Returns the entry.
     */
    public static Object check(Object item) {
        if (item == null) {
            throw new NullPointerException("list entry is null");
        }
        return item;
    }
}
