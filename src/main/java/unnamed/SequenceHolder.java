/*
 * Holds one sequence counter whose writes are visible across threads.
 */
package unnamed;

public class SequenceHolder {
    public volatile long sequenceNumber;
}
