package com.easemob.helpdeskdemo.logic;

/**
 * The app's side of the customer-service chat: the chat account the signed-in user talks to the
 * helpdesk under. Logging out of the app ends it ({@link #logout()}).
 */
public class EasemobLogic {

    private static final EasemobLogic INSTANCE = new EasemobLogic();

    private String chatUser;

    public static EasemobLogic getInstance() {
        return INSTANCE;
    }

    public synchronized void login(String chatUser) {
        this.chatUser = chatUser;
    }

    public synchronized boolean isLoggedIn() {
        return chatUser != null;
    }

    /** Ends the helpdesk chat session of the user who logs out. */
    public synchronized void logout() {
        chatUser = null;
    }
}
