/*
 * Joins nme and yne into one interface and adds a getter for a pme settings object.
 */
package unnamed;

public interface Configurable extends nme, yne {
    pme getSettings();
}
