/*
 * Sharing strategy whose startCommand ignores the subscription count and returns awe.s applied to
 * SharingCommand.START.
 */
package unnamed;

import kotlinx.coroutines.flow.SharingCommand;

public final class EagerlySharingStarted implements SharingStrategy {
    @Override
    public yve<SharingCommand> startCommand(SubscriptionCount<Integer> subscriptionCount) {
        return awe.s(SharingCommand.START);
    }

    @Override
    public String toString() {
        return "SharingStarted.Eagerly";
    }
}
