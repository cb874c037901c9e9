package io.zalvovia.prismtouch.shipping;

import android.app.Activity;

/** ShippingJobs for tests in other packages. */
public final class ShippingJobsAccess {
    private ShippingJobsAccess() {
    }

    public static Activity open(String link, Class<?> screen) throws Exception {
        return ShippingJobs.openByDeepLink(link, screen);
    }

    public static void idle(long millis) throws InterruptedException {
        ShippingJobs.idle(millis);
    }
}
