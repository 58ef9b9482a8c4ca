// Stand-in for the Easemob customer-service (kefu) SDK classes com.hyphenate.chat.Message/EMImageMessageBody (not served; io.hyphenate:hyphenate-chat has no Message): a message body.
package com.hyphenate.chat;

/** What a message carries. */
public abstract class EMMessageBody {
}
