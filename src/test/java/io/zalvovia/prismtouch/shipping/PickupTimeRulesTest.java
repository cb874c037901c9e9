/*
 * Checks the JNE strategy's pickup rules against the pickup-time config, which
 * ShippingInfoFormatter parses with the app's Gson. hours() turns a slot list into "HH:mm-HH:mm"
 * text, so a whole list compares as one string, and todayAt() builds times on the current date.
 * The date-list test pins Joda's clock through DateTimeUtils. The @After hook puts it back on
 * system time, so no later test sees a frozen clock.
 */
package io.zalvovia.prismtouch.shipping;

import static org.junit.Assert.assertEquals;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.shipping.booking.model.PickupTimeConfig;
import io.zalvovia.prismtouch.shipping.model.ShippingProviderFactory;
import io.zalvovia.prismtouch.shipping.model.ShippingProviderStrategy;
import java.util.List;
import kotlin.Pair;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shipping.display.ShippingInfoFormatter;

/**
 * Pickup times a courier offers, from the pickup-time config the app ships (09:00-12:00 and
 * 13:00-17:00): today only the slots not yet over, another day all of them; JNE takes same-day
 * pickups until 15:30.
 */
@RunWith(RobolectricTestRunner.class)
public class PickupTimeRulesTest {

    private final ShippingProviderStrategy jne = new ShippingProviderFactory("jne").get();

    private static PickupTimeConfig config() {
        return ShippingInfoFormatter.INSTANCE.getPickupTimeConfig(AppRunner.component().getGson());
    }

    /**
     * Seconds and milliseconds are zeroed, so todayAt(12, 0) is exactly noon.
     */
    private static DateTime todayAt(int hour, int minute) {
        return DateTime.now().withTime(hour, minute, 0, 0);
    }

    private static String hours(List<Pair<DateTime, DateTime>> slots) {
        StringBuilder text = new StringBuilder();
        for (Pair<DateTime, DateTime> slot : slots) {
            text.append(slot.getFirst().toString("HH:mm")).append('-').append(slot.getSecond().toString("HH:mm")).append(' ');
        }
        // trim() drops the trailing space; an empty list gives "".
        return text.toString().trim();
    }

    @After
    public void resetClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * getPickupTimeList takes the current time and the chosen day explicitly, so no clock needs
     * pinning here.
     */
    @Test
    public void todayOnlyTheSlotsNotYetOverAreOffered() {
        DateTime today = DateTime.now();
        // At 10:30 the 09:00-12:00 slot has not ended, so it is still offered.
        assertEquals("09:00-12:00 13:00-17:00", hours(jne.getPickupTimeList(todayAt(10, 30), today, config())));
        // At 12:30 the morning slot is over and only 13:00-17:00 remains.
        assertEquals("13:00-17:00", hours(jne.getPickupTimeList(todayAt(12, 30), today, config())));
        // At 17:30 both slots have ended, leaving nothing.
        assertEquals("", hours(jne.getPickupTimeList(todayAt(17, 30), today, config())));
    }

    @Test
    public void anotherDayOffersEverySlotOfThatDay() {
        DateTime tomorrow = DateTime.now().plusDays(1);
        // The current time is past every slot, yet tomorrow still gets all of them.
        List<Pair<DateTime, DateTime>> slots = jne.getPickupTimeList(todayAt(17, 30), tomorrow, config());
        assertEquals("09:00-12:00 13:00-17:00", hours(slots));
        // The slots carry the chosen day's date, not today's.
        assertEquals(tomorrow.toLocalDate(), slots.get(0).getFirst().toLocalDate());
    }

    @Test
    public void jneTakesSameDayPickupsUntilHalfPastThree() {
        // getPickupDateList takes no time argument and reads Joda's clock, so the clock is pinned.
        // At 10:00 both today and the next day are offered.
        DateTimeUtils.setCurrentMillisFixed(todayAt(10, 0).getMillis());
        assertEquals(2, jne.getPickupDateList(AppRunner.component().getGson()).size());
        // At 15:45, past the 15:30 cut-off, today drops out.
        DateTimeUtils.setCurrentMillisFixed(todayAt(15, 45).getMillis());
        List<Pair<DateTime, DateTime>> days = jne.getPickupDateList(AppRunner.component().getGson());
        assertEquals(1, days.size());
        assertEquals(DateTime.now().plusDays(1).toLocalDate(), days.get(0).getFirst().toLocalDate());
    }
}
