/*
 * Drives ScreensaverService through DreamLauncher's helpers. The attach draws the time, battery
 * and message from the saved settings and the battery level. A tick redraws only when it is
 * flagged as a new minute, and the time broadcast reaches the dream only until its host is
 * destroyed. Each dream gets its window from a host activity that startDream creates.
 */
package com.dormeno.screensaver.basicdigitalclockscreensaver.service;

import static com.dormeno.screensaver.basicdigitalclockscreensaver.service.DreamLauncher.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dormeno.screensaver.basicdigitalclockscreensaver.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreensaverServiceTest {
    private final ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);

    /**
     * Expected digit drawables for a time: the tens and units of the 24-hour hour, then of the
     * minute. For example, 7:05 gives num_0 num_7 num_0 num_5.
     */
    private static String shown(Calendar time) {
        return String.format("num_%d num_%d num_%d num_%d", time.get(Calendar.HOUR_OF_DAY) / 10,
                time.get(Calendar.HOUR_OF_DAY) % 10, time.get(Calendar.MINUTE) / 10, time.get(Calendar.MINUTE) % 10);
    }

    @Test
    public void attachShowsTimeAndBatteryDimmedForDay() {
        setBatteryLevel(47);
        String before = shown(Calendar.getInstance());
        ScreensaverService dream = startDream(host);
        String digits = digits(dream);
        // The attach may cross a minute boundary, so the digits may match the time either before
        // or after it.
        assertTrue(digits, digits.equals(before) || digits.equals(shown(Calendar.getInstance())));
        // 47 falls in the 40 band.
        assertEquals("ic_battery_40_white_24dp", drawableName(dream, R.id.battery_icon));
        assertEquals("47", text(dream, R.id.battery_level));
        assertEquals(47f, ring(dream), 0f);
        assertFalse(messageShown(dream));
        // Day mode expects a filter alpha of 0xC0 (192 of 255) over white; night mode lowers it to
        // 0x40.
        assertEquals(0xC0FFFFFF, dimColor(dream));
        assertTrue(dream.isScreenBright());
    }

    @Test
    public void settingsScreenSetsMessageAndNightModeForTheNextDream() {
        // Saved through the settings screen before the dream starts, so the dream that starts next
        // sees them.
        enterSettings("Good night", true);
        ScreensaverService dream = startDream(host);
        assertTrue(messageShown(dream));
        assertEquals("Good night", text(dream, R.id.tv_display_msg));
        assertEquals(0x40FFFFFF, dimColor(dream));
        // Night mode stops keeping the screen bright.
        assertFalse(dream.isScreenBright());

        // An empty message is treated like no message: the message view is hidden.
        enterSettings("", false);
        // The second dream gets a new host controller of its own.
        dream = startDream(Robolectric.buildActivity(Activity.class));
        assertFalse(messageShown(dream));
        assertEquals(0xC0FFFFFF, dimColor(dream));
        assertTrue(dream.isScreenBright());
    }

    @Test
    public void onlyATickInANewMinuteRedraws() {
        setBatteryLevel(47);
        ScreensaverService dream = startDream(host);
        String digits = digits(dream);
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 45);
        // The level is raised to 100 after the attach, so the battery views show whether a tick
        // redrew.
        setBatteryLevel(100);

        // A tick that is not a new minute changes nothing: the digits and the battery number stay
        // as they were at the attach.
        dream.onTick(time, false);
        // Runs whatever the tick posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(digits, digits(dream));
        assertEquals("47", text(dream, R.id.battery_level));

        // A new-minute tick redraws from the given calendar, not from the clock: 23:45, and the
        // battery at its new level of 100.
        dream.onTick(time, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("num_2 num_3 num_4 num_5", digits(dream));
        assertEquals("ic_battery_charging_white_24dp", drawableName(dream, R.id.battery_icon));
        assertEquals(100f, ring(dream), 0f);

        // A single-digit hour and minute each get a leading num_0.
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 5);
        dream.onTick(time, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("num_0 num_7 num_0 num_5", digits(dream));
    }

    @Test
    public void timeTickRedrawsUntilDetached() {
        setBatteryLevel(47);
        ScreensaverService dream = startDream(host);
        // Lowered after the attach, so only the broadcast's redraw can show 5.
        setBatteryLevel(5);
        timeTick();
        // 5 is below 20, so it gets the lowest band's icon.
        assertEquals("ic_battery_10_white_24dp", drawableName(dream, R.id.battery_icon));
        assertEquals("5", text(dream, R.id.battery_level));

        // Destroying the host detaches the dream, after which no receiver for the time tick
        // remains registered.
        host.pause().stop().destroy();
        Intent tick = new Intent(Intent.ACTION_TIME_TICK);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tick).isEmpty());
    }
}
