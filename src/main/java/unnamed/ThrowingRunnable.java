/*
 * Declares no members of its own and only extends ThrowingAction.
 */
package unnamed;

public interface ThrowingRunnable extends ThrowingAction {
}
