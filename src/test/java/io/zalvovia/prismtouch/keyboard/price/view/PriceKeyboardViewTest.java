package io.zalvovia.prismtouch.keyboard.price.view;

import static org.junit.Assert.assertEquals;

import io.zalvovia.prismtouch.AppRunner;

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
        String[] price = new String[1];
        keypad.setOnResultChangedListener(value -> {
            price[0] = value;
            return Unit.INSTANCE;
        });
        keypad.setText("1234,5");
        AppRunner.idle(300);
        assertEquals("1235", price[0]);
        keypad.setText("10000+2500\u00d72");
        AppRunner.idle(300);
        assertEquals("15000", price[0]);
    }
}
