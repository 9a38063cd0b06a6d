/*
 * Drives HorizontalScrollCountDownTimer on the main looper with a 400-pixel-wide text inside a
 * 100-pixel scroll view. Partway through, the view must have scrolled right. When the timer has
 * run out, it must have cleared the shared reference to the text and left the text's width
 * unchanged.
 */
package app.chat.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HorizontalScrollCountDownTimerTest {

    @Test
    public void scrollsTheTextAcrossAndLetsGoOfItWhenDone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalScrollView scrollView = new HorizontalScrollView(activity);
        TextView text = new TextView(activity);
        scrollView.addView(text);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 100, 50);
        // Laying the text out 400 px wide inside the 100 px view leaves 300 px that can be
        // scrolled.
        text.layout(0, 0, 400, 50);
        Ref.ObjectRef<TextView> ref = new Ref.ObjectRef<>();
        ref.element = text;

        // The two waits below add up to 5100 ms, which is past the 4000 ms values given here.
        new HorizontalScrollCountDownTimer(ref, scrollView, 4000, 4000, 1000).start();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        // computeScroll advances any pending smooth scroll, so scrollX reflects the motion so far.
        scrollView.computeScroll();
        assertTrue("scrolled toward the end of the text", scrollView.getScrollX() > 0);

        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // The cleared ref shows the timer has let go of the text view.
        assertNull(ref.element);
        assertEquals(400, text.getWidth());
    }
}
