package com.dormeno.screensaver.basicdigitalclockscreensaver.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PorterDuffColorFilter;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeno.screensaver.basicdigitalclockscreensaver.R;
import com.dormeno.screensaver.basicdigitalclockscreensaver.settings.SettingsActivity;
import com.dormeno.screensaver.basicdigitalclockscreensaver.settings.SettingsStore;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the dream with Robolectric as its host, doing what Android does on a phone, and prints
 * what the screen shows after the attach and after a time tick. Run by the README's start command:
 * mvn -q test -Dtest=DreamLauncher -Dbattery=47 [-Dmessage=...] [-Dnight=true|false]
 * Its name keeps a plain mvn test from running it; the tests start the dream through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamLauncher {

    @Test
    public void start() {
        String message = System.getProperty("message");
        String night = System.getProperty("night");
        if (message != null || night != null) {
            enterSettings(message, night == null ? null : Boolean.valueOf(night));
        }
        Integer battery = Integer.getInteger("battery");
        if (battery != null) {
            setBatteryLevel(battery);
        }
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class);
        ScreensaverService dream = startDream(host);
        System.out.println("attached:     " + describe(dream));
        timeTick();
        System.out.println("after a tick: " + describe(dream));
        host.pause().stop().destroy();
    }

    /** Types into the settings screen as a user would; null leaves a setting as it is. */
    public static void enterSettings(String message, Boolean night) {
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        if (message != null) {
            ((EditTextPreference) screen.findPreference(SettingsStore.KEY_DISPLAY_MESSAGE)).setText(message);
        }
        if (night != null) {
            ((CheckBoxPreference) screen.findPreference(SettingsStore.KEY_NIGHT_MODE)).setChecked(night);
        }
    }

    /** The level that the device's BatteryManager reports. */
    public static void setBatteryLevel(int level) {
        BatteryManager batteryManager = RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class);
        shadowOf(batteryManager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
    }

    /**
     * Gives the dream its window as Android's DreamActivity does; the window's attach calls
     * onAttachedToWindow. pause().stop().destroy() on the host then calls onDetachedFromWindow.
     */
    public static ScreensaverService startDream(ActivityController<Activity> host) {
        ScreensaverService dream = Robolectric.setupService(ScreensaverService.class);
        ReflectionHelpers.setField(dream, "mDispatchAfterOnAttachedToWindow", (Runnable) () -> { });
        ReflectionHelpers.callInstanceMethod(dream, "onWindowCreated",
                ClassParameter.from(Window.class, host.create().get().getWindow()));
        host.start().resume().visible();
        return dream;
    }

    /** The system's minute broadcast, delivered along with all that it posts. */
    public static void timeTick() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String drawableName(ScreensaverService dream, int imageViewId) {
        ImageView view = dream.findViewById(imageViewId);
        return dream.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    static String digits(ScreensaverService dream) {
        return drawableName(dream, R.id.iv_hour_1) + " " + drawableName(dream, R.id.iv_hour_2) + " "
                + drawableName(dream, R.id.iv_minute_1) + " " + drawableName(dream, R.id.iv_minute_2);
    }

    static String text(ScreensaverService dream, int textViewId) {
        return ((TextView) dream.findViewById(textViewId)).getText().toString();
    }

    static float ring(ScreensaverService dream) {
        return ((CircularSeekBar) dream.findViewById(R.id.battery_charging_progress)).getProgress();
    }

    static boolean messageShown(ScreensaverService dream) {
        return dream.findViewById(R.id.tv_display_msg).getVisibility() == View.VISIBLE;
    }

    /** The colour that the container's layer paint multiplies the screen by. */
    static int dimColor(ScreensaverService dream) {
        Paint paint = ReflectionHelpers.getField(dream.findViewById(R.id.saver_container), "mLayerPaint");
        return ((PorterDuffColorFilter) paint.getColorFilter()).getColor();
    }

    static String describe(ScreensaverService dream) {
        return "digits " + digits(dream)
                + " | message \"" + text(dream, R.id.tv_display_msg) + "\" " + (messageShown(dream) ? "shown" : "gone")
                + " | battery icon " + drawableName(dream, R.id.battery_icon)
                + ", number " + text(dream, R.id.battery_level) + ", ring " + ring(dream)
                + " | dim filter " + Integer.toHexString(dimColor(dream))
                + " | screen kept bright " + dream.isScreenBright();
    }
}
