// Stand-in for the Intercom SDK's UnreadConversationCountListener (io.intercom.android.sdk).
package io.intercom.android.sdk;

/** Told the number of unread conversations when it changes. */
public interface UnreadConversationCountListener {
    void onCountUpdate(int unreadCount);
}
