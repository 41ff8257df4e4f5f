package com.mingle.twine.managers;

import com.mingle.twine.models.User;

/**
 * Holds the signed-in user, or null when nobody is signed in.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private User user;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
