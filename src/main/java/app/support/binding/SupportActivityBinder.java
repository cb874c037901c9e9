/*
 * Injects a SupportChatManager into a SupportActivity by writing its public supportPresenter
 * field; a later call overwrites the earlier value.
 */
package app.support.binding;

import app.support.SupportChatManager;

import io.zalvovia.prismtouch.support.composer.SupportActivity;

public final class SupportActivityBinder {
    public static void setSupportComposer(SupportActivity supportActivity, SupportChatManager supportChatManager){
        supportActivity.supportPresenter = supportChatManager;
    }
}
