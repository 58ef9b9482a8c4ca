// Stand-in for the Easemob chat SDK 2.x (com.easemob, not served): the content of a message.
package com.easemob.chat;

/** What a message carries. */
public abstract class MessageBody {
}
