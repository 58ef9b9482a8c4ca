// Stand-in for the Xiaomi push SDK (MiPush, not served): the R8-named action-type enum the unnamed/ copies of its internals switch over.
package com.xiaomi.push;

/** Kinds of actions sent to the push service. */
public enum hh {
    Registration,
    UnRegistration,
    Subscription,
    UnSubscription,
    SendMessage,
    AckMessage,
    SetConfig,
    ReportFeedback,
    Notification,
    Command
}
