/*
 * Contract for objects that receive a SupportActivity via injectSupportActivity.
 */
package app.support.binding;

import io.zalvovia.prismtouch.support.composer.SupportActivity;

public interface SupportActivityAttachable {
    void injectSupportActivity(SupportActivity supportActivity);
}
