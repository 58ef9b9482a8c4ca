/*
 * Base ListIterator whose set and add always throw UnsupportedOperationException; they are final,
 * so subclasses cannot allow them.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator<E> extends AbstractListIterator<E>
    implements ListIterator<E> {

  @Deprecated
  @Override
  public final void set(E e) {
    throw new UnsupportedOperationException();
  }

  @Deprecated
  @Override
  public final void add(E e) {
    throw new UnsupportedOperationException();
  }
}
