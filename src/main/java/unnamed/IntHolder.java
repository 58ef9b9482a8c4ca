/*
 * Boxes one int in a public field, so every holder of the same reference sees and changes one
 * shared value.
 */
package unnamed;

public final class IntHolder {
    public int value;
}
