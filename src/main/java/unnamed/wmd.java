/*
 * Declares a generic interface with one method, a, taking a vmd of a supertype of T.
 */
package unnamed;

public interface wmd<T> {

    void a(vmd<? super T> observer);
}
