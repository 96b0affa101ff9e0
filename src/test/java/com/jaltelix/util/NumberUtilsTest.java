/*
 * Pins, in one Robolectric-run test, which strings NumberUtils treats as integers, floats or
 * numbers, and what parseInt returns for unreadable text.
 */
package com.jaltelix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilsTest {

    @Test
    public void checksAndParsesAsItsCommentsSay() {
        assertTrue(NumberUtils.isInteger("42"));
        assertFalse(NumberUtils.isInteger(null));
        assertFalse(NumberUtils.isInteger("1.5"));
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647), so plain digits are rejected when
        // they would overflow an int.
        assertFalse(NumberUtils.isInteger("3000000000"));

        assertTrue(NumberUtils.isFloat("1.5"));
        assertTrue(NumberUtils.isNumber("NaN"));
        assertTrue(NumberUtils.isNumber("1e3"));
        assertTrue(NumberUtils.isNumber("2.5f"));
        assertFalse(NumberUtils.isNumber("abc"));

        assertEquals(42, NumberUtils.parseInt("42"));
        // Unparseable text must yield 0; an exception here would fail the test.
        assertEquals(0, NumberUtils.parseInt("abc"));
    }
}
