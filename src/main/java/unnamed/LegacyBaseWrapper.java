/*
 * A subclass of BaseShape that declares nothing of its own.
 */
package unnamed;

public class LegacyBaseWrapper extends BaseShape {
}
