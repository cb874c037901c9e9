/*
 * Checks the string helpers in StringUtils2Kt that the forms use, each with one accepted input and
 * one or more refused ones.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks the registration and profile forms rest on. */
public class FormValidationTest {

    @Test
    public void emailNeedsALocalPartAndADottedDomain() {
        assertTrue(StringUtils2Kt.isEmail("seller.one+shop@toko-kita.co.id"));
        // Has an @ but its domain has no dot, so it is refused.
        assertFalse(StringUtils2Kt.isEmail("seller@localhost"));
        assertFalse(StringUtils2Kt.isEmail("seller.example.com"));
    }

    @Test
    public void strongPasswordHasLowerUpperAndDigitIn8To20Characters() {
        assertTrue(StringUtils2Kt.isStrongPassword("Rahasia123"));
        // No uppercase letter; 151 is 7 characters, one under the lower bound.
        assertFalse(StringUtils2Kt.isStrongPassword("rahasia123"));
        assertFalse(StringUtils2Kt.isStrongPassword("Rahasia"));
        // 21 characters, one over the bound of 20, so it fails despite having all three kinds of
        // character.
        assertFalse(StringUtils2Kt.isStrongPassword("Rahasia1234567890ABCD"));
    }

    @Test
    public void phoneDigitsKeepOnlyALeadingPlus() {
        // Spaces and hyphens are dropped; only the leading plus survives.
        assertEquals("+628123456789", StringUtils2Kt.stripNonDigits("+62 812-3456-789"));
        assertTrue(StringUtils2Kt.isNumeric("+628123456789"));
        // The space makes it non-numeric, while 158 shows a leading plus is allowed.
        assertFalse(StringUtils2Kt.isNumeric("0812 345"));
    }
}
