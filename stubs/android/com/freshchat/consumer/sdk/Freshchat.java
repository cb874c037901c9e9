// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk), which no registry here serves: only
// the members the app calls. There is no Freshchat service behind it: configuration, the user,
// its properties and the push token are kept in memory, and the FAQ and conversation screens are
// not available (asking for them is written to the Android log).
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String externalId;
    private String restoreId;
    private String pushRegistrationToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
        user.restoreId = restoreId;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    public String getPushRegistrationToken() {
        return pushRegistrationToken;
    }

    public void setPushRegistrationToken(String token) {
        pushRegistrationToken = token;
    }

    /** Forgets the user, its properties and identity. */
    public static synchronized void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.userProperties.clear();
        freshchat.externalId = null;
        freshchat.restoreId = null;
    }

    public static void showFAQs(Context context, FaqOptions options) {
        Log.i(TAG, "FAQ screen is not available: " + options.getTags());
    }

    public static void showConversations(Context context) {
        Log.i(TAG, "Conversation screen is not available");
    }

    /** A push message is the support chat's when its data names it as the source. */
    public static boolean isFreshchatNotification(com.google.firebase.messaging.RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, com.google.firebase.messaging.RemoteMessage message) {
        Log.i(TAG, "Support chat message is not shown: " + message.getData());
    }
}
