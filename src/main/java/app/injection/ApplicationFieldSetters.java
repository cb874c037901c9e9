/*
 * Static helpers that write dependencies straight into public fields of the application instance.
 * The install-referrer handler goes into appInstallManager, and the support chat manager goes into
 * supportPresenter.
 */
package app.injection;

import io.zalvovia.prismtouch.base.PrismTouchApplication;

import install.referrer2.InstallReferrerHandler;

import app.support.SupportChatManager;

public final class ApplicationFieldSetters {

    /**
     * Assigns directly with no null check, so a null argument is stored as is and replaces any
     * earlier value.
     */
    public static void setRequestHandler(
            PrismTouchApplication instance, InstallReferrerHandler installReferrerHandler) {
        instance.appInstallManager = installReferrerHandler;
    }

    public static void setTrackingHandler(
            PrismTouchApplication instance, SupportChatManager supportChatManager) {
        instance.supportPresenter = supportChatManager;
    }
}
