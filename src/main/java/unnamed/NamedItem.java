/*
 * Identifiable item that also exposes a Name through getName().
 */
package unnamed;

public interface NamedItem extends Identifiable {
    Name getName();
}
