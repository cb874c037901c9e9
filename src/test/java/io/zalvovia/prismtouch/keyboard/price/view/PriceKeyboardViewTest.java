/*
 * Robolectric tests that drive a PriceKeyboardView built straight from the application context,
 * with no activity around it. The first test types expressions with setText and calls
 * AppRunner.idle(300) before each check. It then reads the last string handed to the result
 * listener. The second test measures and lays the view out at a fixed 360 dp width, then checks
 * where each key child lands.
 */
package io.zalvovia.prismtouch.keyboard.price.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import io.zalvovia.prismtouch.AppRunner;
import io.zalvovia.prismtouch.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The price keypad hands its field a whole amount: the result rounded up, read with Indonesian separators. */
@RunWith(RobolectricTestRunner.class)
public class PriceKeyboardViewTest {

    @Test
    public void priceIsTheResultRoundedUpToAWholeAmount() throws Exception {
        PriceKeyboardView keypad = new PriceKeyboardView(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda store a value, since a lambda can only capture
        // effectively final locals; the slot keeps only the latest result.
        String[] price = new String[1];
        keypad.setOnResultChangedListener(value -> {
            price[0] = value;
            // The listener is a Kotlin function type returning Unit, so the Java lambda has to
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // The comma is the decimal separator, so this reads as 1234.5, which rounds up to 1235.
        keypad.setText("1234,5");
        AppRunner.idle(300);
        assertEquals("1235", price[0]);
        keypad.setText("10000+2500\u00d72");
        AppRunner.idle(300);
        assertEquals("15000", price[0]);
        // C (r12) clears the amount.
        keypad.findViewById(R.id.r12).performClick();
        AppRunner.idle(300);
        // A cleared amount is reported as the empty string, not null.
        assertEquals("", price[0]);
    }

    /** At a phone's width (360 dp) the 20 keys stand apart in four rows; delete and done show their words. */
    @Test
    public void keysStandApartInFourRowsAtAPhonesWidth() {
        PriceKeyboardView keypad = new PriceKeyboardView(RuntimeEnvironment.getApplication());
        float density = keypad.getResources().getDisplayMetrics().density;
        // The width is exactly 360 dp in pixels; an UNSPECIFIED height lets the keypad choose its
        // own height.
        keypad.measure(View.MeasureSpec.makeMeasureSpec(Math.round(360 * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without layout, getLeft and getBottom stay zero and every key's bounds would be empty.
        keypad.layout(0, 0, keypad.getMeasuredWidth(), keypad.getMeasuredHeight());
        List<Rect> keys = new ArrayList<>();
        for (int i = 0; i < keypad.getChildCount(); i++) {
            View key = keypad.getChildAt(i);
            // The two labels are left out, so only key views are counted and checked for overlap.
            if (key.getId() == R.id.backspace_label || key.getId() == R.id.done_label) {
                continue;
            }
            Rect bounds = new Rect(key.getLeft(), key.getTop(), key.getRight(), key.getBottom());
            assertFalse(key + " not shown", bounds.isEmpty());
            // Each new key is checked only against the keys kept before it, so every pair is
            // compared once.
            for (Rect other : keys) {
                assertFalse(key + " covers another", Rect.intersects(bounds, other));
            }
            keys.add(bounds);
        }
        assertEquals(20, keys.size());
        // Four rows of equal height must fill the keypad exactly; for example, 60 px keys need a
        // 240 px measured height.
        assertEquals(keypad.getMeasuredHeight(), 4 * keys.get(0).height());
        assertEquals("Delete", ((TextView) keypad.findViewById(R.id.backspace_label)).getText().toString());
        assertEquals("Done", ((TextView) keypad.findViewById(R.id.done_label)).getText().toString());
    }
}
