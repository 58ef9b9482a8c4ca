package unnamed;

/**
 * A click on one item of type T, handed the item; R is what the click gives back (Void: nothing).
 */
public interface ClickListener<T, R> {
    R onClick(T item);
}
