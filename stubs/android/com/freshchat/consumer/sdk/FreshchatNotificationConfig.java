// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk), which no registry here serves: only
// the members the app calls. There is no Freshchat service behind it: configuration, the user,
// its properties and the push token are kept in memory, and the FAQ and conversation screens are
// not available (asking for them is written to the Android log).
package com.freshchat.consumer.sdk;

import android.net.Uri;

public class FreshchatNotificationConfig {
    private boolean notificationSoundEnabled;
    private Uri notificationSound;
    private int smallIcon;
    private int largeIcon;
    private String activityToLaunchOnFinish;
    private int priority;

    public FreshchatNotificationConfig setNotificationSoundEnabled(boolean enabled) {
        notificationSoundEnabled = enabled;
        return this;
    }

    public FreshchatNotificationConfig setNotificationSound(Uri sound) {
        notificationSound = sound;
        return this;
    }

    public FreshchatNotificationConfig setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig setLargeIcon(int icon) {
        largeIcon = icon;
        return this;
    }

    public FreshchatNotificationConfig launchActivityOnFinish(String activityClassName) {
        activityToLaunchOnFinish = activityClassName;
        return this;
    }

    public FreshchatNotificationConfig setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
