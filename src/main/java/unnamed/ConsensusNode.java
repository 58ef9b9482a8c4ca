/*
 * Holds one decided value per node, starting at a sentinel that means undecided. propose prepares
 * a proposal only while the node is undecided, races it in through decide, and then calls
 * onDecided with whichever value won. decide uses a compare-and-set from the sentinel, so the
 * first value stored is kept and every later caller gets that value back.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lets concurrent callers agree on one decided result; the first decision wins.
 */
public abstract class ConsensusNode<T> extends ConsensusBase {
    public volatile Object _consensus = ConsensusSentinel.INSTANCE; // not decided on start
    /**
     * The updater names the field as a string, so renaming _consensus breaks it when the class is
     * initialised.
     */
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusNode.class, Object.class, "_consensus");

    @Override
    public final Object propose(Object request) {
        Object consensus = _consensus; // atomic read

        if (consensus == ConsensusSentinel.INSTANCE) {
            // Several threads may prepare proposals at the same time; only one of them ends up
            // stored.
            Object prepareProposal = prepareProposal((T) request);

            consensus = decide(prepareProposal);
        }

        // Runs on every call, including after an earlier decision, and consensus may be another
        // caller's value rather than this request's proposal.
        onDecided((T)request, consensus);

        return consensus;
    }

    public long getDelay() {
        return 0;
    }

    public abstract Object prepareProposal(T request);

    public abstract void onDecided(T request, Object consensus);

    public final Object decide(Object any) {
        // The sentinel cannot be proposed, since storing it would look like no decision had been
        // made.
        if (DebugConfig.assertionsEnabled() && any == ConsensusSentinel.INSTANCE) {
            throw new AssertionError();
        }

        Object _cons = _consensus;
        if (_cons != ConsensusSentinel.INSTANCE) return _cons;

        boolean set = consensusUpdater.compareAndSet(this, ConsensusSentinel.INSTANCE, any);
        // A failed compare-and-set means another thread replaced the sentinel first, so the
        // re-read returns its value; nothing in this class sets the field back to the sentinel.
        return (set ? any : this._consensus);
    }

    public final Object getConsensus() {
        return _consensus;
    }

    public final boolean isDecided() {
        return _consensus != ConsensusSentinel.INSTANCE;
    }

    @Override
    public ConsensusNode<?> getNode() {
        return this;
    }
}
