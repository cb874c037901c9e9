/*
 * Checks two screens for a returning seller. The search activity must start from an explicit
 * intent, and the dashboard's promotion ViewPager2 must keep one page loaded on each side.
 */
package io.zalvovia.prismtouch.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.zalvovia.prismtouch.AppRunner;

/** Screens of a returning user (the order jobs from the dashboard: TransactionJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void searchOpens() throws Exception {
        AppRunner.logInReturning();
        Activity screen = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(),
                io.zalvovia.prismtouch.search.composer.SearchActivity.class), 1500);
        System.out.println("TEXTS " + AppRunner.texts(screen));
        assertEquals("io.zalvovia.prismtouch.search.composer.SearchActivity", screen.getClass().getName());
    }

    @Test
    public void promoPagerKeepsOnePromoOnEachSide() throws Exception {
        // Paused before logging in, so Choreographer frames run only when the clock is moved, and
        // the dashboard's endless placeholders do not hold up its start.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppRunner.logInReturning();
        Activity home = TransactionJobsTest.dashboard();
        androidx.viewpager2.widget.ViewPager2 promos = ((app.ui.binding.MainBinding) AppRunner.field(home, "binding")).viewPager;
        // An offscreen limit of 1 keeps the page before and the page after the current one alive.
        assertEquals(1, promos.getOffscreenPageLimit());
    }
}
