/*
 * Declares one accessor, getName, returning the implementor's name as a String.
 */
package unnamed;

public interface Named {

    public String getName();
}
