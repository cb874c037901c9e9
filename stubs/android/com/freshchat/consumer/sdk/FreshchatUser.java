// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk), which no registry here serves: only
// the members the app calls. There is no Freshchat service behind it: configuration, the user,
// its properties and the push token are kept in memory, and the FAQ and conversation screens are
// not available (asking for them is written to the Android log).
package com.freshchat.consumer.sdk;

public class FreshchatUser {
    private String firstName;
    private String email;
    String restoreId;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The id identifyUser was given for this user; null until then. */
    public String getRestoreId() {
        return restoreId;
    }
}
