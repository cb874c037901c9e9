// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk), which no registry here serves: only
// the members the app calls. There is no Freshchat service behind it: configuration, the user,
// its properties and the push token are kept in memory, and the FAQ and conversation screens are
// not available (asking for them is written to the Android log).
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    private final String appId;
    private final String appKey;
    private String domain;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
