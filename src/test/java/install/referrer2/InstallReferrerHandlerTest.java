/*
 * Sets up a Play Store on the Robolectric device before the app starts: its package, a referrer
 * service with the bind action's intent filter, and a binder stub that answers with a fixed
 * referrer string. The application's own onCreate then runs with that in place, so the referrer
 * read at start finds it. The test then checks that the decoded utm_term landed in the local
 * repository.
 */
package install.referrer2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.base.TestPrismTouchApplication;

/** The Play install referrer read once at the app's start, with a Play Store that knows the install's campaign. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstallReferrerHandlerTest.InstalledFromCampaign.class)
public class InstallReferrerHandlerTest {

    /** The app on a device whose Play Store installed it from a campaign link. */
    public static class InstalledFromCampaign extends TestPrismTouchApplication {
        @Override
        public void onCreate() {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.versionCode = 80837300;
            store.applicationInfo = new ApplicationInfo();
            store.applicationInfo.packageName = store.packageName;
            shadowOf(getPackageManager()).installPackage(store);
            // Registered together with the bind action's filter, so a bindService with that action
            // resolves to this component.
            ComponentName service = new ComponentName(store.packageName,
                    "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
            shadowOf(getPackageManager()).addServiceIfNotPresent(service);
            shadowOf(getPackageManager()).addIntentFilterForService(service,
                    new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
            // Binding to that component hands back this stub as the service's binder.
            shadowOf(this).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
                @Override
                public Bundle c(Bundle request) {
                    Bundle details = new Bundle();
                    // The referrer is a URL-encoded query string; %20 in utm_term is a space.
                    details.putString("install_referrer", "utm_source=ig&utm_term=red%20shoes&utm_medium=cpc");
                    return details;
                }
            });
            // Everything above must be in place before super.onCreate, since the referrer is read
            // during the app's start.
            super.onCreate();
        }
    }

    @Test
    public void campaignTermOfTheInstallIsSavedAtStart() throws Exception {
        // Lets the main looper run for half a second so the binding and its reply complete.
        AppRunner.idle(500);
        // "red%20shoes" arrives decoded to "red shoes".
        assertEquals("red shoes", AppRunner.component().getLocalDataRepository().getUtmTerm());
    }
}
