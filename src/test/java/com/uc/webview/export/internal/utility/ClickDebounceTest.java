/*
 * Registers a counting listener on a view through a_2.a. It expects a second click made 300 ms
 * after the first to be dropped. It expects a click made after a further wait of
 * a_2.CLICK_INTERVAL to count.
 */
package com.uc.webview.export.internal.utility;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClickDebounceTest {

    @Test
    public void dropsASecondClickWithinTheWindowAndPassesOneAfterIt() {
        View view = new View(RuntimeEnvironment.getApplication());
        AtomicInteger clicks = new AtomicInteger();
        a_2.a(view, v -> {
            clicks.incrementAndGet();
            return Unit.INSTANCE;
        });

        view.performClick();
        // Idling the main looper advances Robolectric's clock; the test takes 300 ms to lie inside
        // the window.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(1, clicks.get());

        // The third click comes at least CLICK_INTERVAL after each earlier click, so it is
        // expected to pass.
        ShadowLooper.idleMainLooper(a_2.CLICK_INTERVAL, TimeUnit.MILLISECONDS);
        view.performClick();
        assertEquals(2, clicks.get());
    }
}
