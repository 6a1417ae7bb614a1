/*
 * Checks TimeTicker's two sources of ticks. The minute broadcast flags only the first tick of a
 * minute as new, and the once-a-second loop on the main looper runs until stop(). Robolectric's
 * paused main looper runs the posts, and idleFor moves its clock forward.
 */
package com.dormeno.screensaver.clock;

import static com.dormeno.screensaver.basicdigitalclockscreensaver.service.DreamLauncher.timeTick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeTickerTest {
    private final List<Boolean> ticks = new ArrayList<>();

    @Test
    public void onlyTheFirstTickOfAMinuteIsNewAndStopEndsTicks() {
        // Seconds are off, so only broadcasts tick; since lastMinute starts unset, the first tick
        // is new.
        TimeTicker ticker = new TimeTicker(RuntimeEnvironment.getApplication(), false, (calendar, isNewMinute) -> ticks.add(isNewMinute));
        timeTick();
        // This broadcast is expected in the same minute as the last, so it is flagged not new.
        timeTick();
        ticker.stop();
        // stop unregistered the receiver, so this broadcast adds nothing.
        timeTick();
        assertEquals(Arrays.asList(true, false), ticks);
    }

    @Test
    public void secondsTickEverySecondUntilStopped() {
        TimeTicker ticker = new TimeTicker(RuntimeEnvironment.getApplication(), true, (calendar, isNewMinute) -> ticks.add(isNewMinute));
        // Three simulated seconds run three delayed posts, each of which schedules the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ticks.size());
        ticker.stop();
        // stop removed the pending post, so the count stays at 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ticks.size());
    }
}
