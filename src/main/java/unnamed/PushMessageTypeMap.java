/*
 * Maps each listed constant of a push message type enum to a fixed case number from 1 to 10,
 * indexed by ordinal and filled once when the class loads.
 */
package unnamed;

/**
 * Ordinal lookup table for switches over {@code com.xiaomi.push.hh}.
 */
public class PushMessageTypeMap {
    /**
     * Sized from values() at load time, so every ordinal has a slot; constants not listed below
     * keep 0.
     */
    public static final int[] $SwitchMap$com$xiaomi$push$hh = new int[com.xiaomi.push.hh.values().length];

    static {
        // Each assignment has its own catch, so a constant missing from the enum at runtime leaves
        // its slot at 0 rather than failing class initialisation, and the remaining slots are
        // still filled.
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.Registration.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.UnRegistration.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.Subscription.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.UnSubscription.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.SendMessage.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.AckMessage.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.SetConfig.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.ReportFeedback.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.Notification.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$xiaomi$push$hh[com.xiaomi.push.hh.Command.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
