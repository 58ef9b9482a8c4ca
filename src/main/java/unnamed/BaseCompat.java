/*
 * An abstract class that adds no members of its own to cg2.
 */
package unnamed;

public abstract class BaseCompat extends cg2 {
}
