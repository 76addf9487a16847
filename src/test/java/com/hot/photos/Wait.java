/*
 * Polling helper shared by the tests: until() checks the condition, then alternates a 20 ms sleep
 * with draining the main looper, for at most 500 rounds (500 × 20 ms = 10 s).
 */
package com.hot.photos;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

final class Wait {

    /**
     * Runs the main looper, with short sleeps for the server's answers and Glide's threads, until
     * the condition holds; fails after 10 s.
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition still false fails here with an
        // assertion error.
        assertTrue(condition.getAsBoolean());
    }
}
