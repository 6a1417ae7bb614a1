/*
 * Android daydream that shows a digital clock built from one image per digit, an optional message
 * and the battery level. When the window attaches, it inflates the layout, hides the system bars,
 * dims the container, draws the current time and battery once, and then creates a TimeTicker with
 * itself as the listener. Each tick is posted to the view thread, and on a new minute the four
 * digits and the battery views are redrawn. Detaching from the window stops the ticker. The view
 * fields stay null until onAttachedToWindow binds them, so the update methods must not run before
 * it.
 */
package com.dormeno.screensaver.basicdigitalclockscreensaver.service;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.service.dreams.DreamService;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormeno.screensaver.clock.TimeTicker;
import com.dormeno.screensaver.basicdigitalclockscreensaver.R;
import com.dormeno.screensaver.basicdigitalclockscreensaver.battery.BatteryHelper;
import com.dormeno.screensaver.basicdigitalclockscreensaver.settings.SettingsStore;

import java.util.Calendar;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.logging.Logger;
import org.logging.Loggers;

public class ScreensaverService extends DreamService implements TimeTicker.TickListener {

    // A logger for this class
    private static final Logger log = Loggers.getLogger(ScreensaverService.class);

    // Settings storage
    private SettingsStore settings;

    // View containers
    private TextView messageView;
    /**
     * Root view of the layout. The system bar flags and the dim filter are applied to it, and the
     * battery icon and text are looked up inside it.
     */
    private View clockContainer;

    // Image views for digits
    private ImageView hourTens, hourOnes, minuteTens, minuteOnes;

    // Clock time handler/sender/etc
    private TimeTicker ticker;

    // Are seconds being displayed
    private boolean secondsEnabled = false;


    /**
     * A null or empty message sets GONE, so the view also gives up its layout space instead of
     * leaving a blank line.
     */
    private void updateMessage() {
        String message = settings.getDisplayMessage();
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Splits a 24-hour value into two digits and shows the matching image in each slot, e.g. 17
     * gives tens 1 (num_1) and ones 7 (num_7). Any digit that matches no branch, such as a tens
     * digit of 0 for hours 0 to 9, falls through to num_0.
     */
    private void setHourDigits(final int hours) {
        int tensDigit = hours / 10;
        int onesDigit = hours % 10;
        if (tensDigit == 9) {
            hourTens.setImageResource(R.drawable.num_9);
        } else if (tensDigit == 8) {
            hourTens.setImageResource(R.drawable.num_8);
        } else if (tensDigit == 7) {
            hourTens.setImageResource(R.drawable.num_7);
        } else if (tensDigit == 6) {
            hourTens.setImageResource(R.drawable.num_6);
        } else if (tensDigit == 5) {
            hourTens.setImageResource(R.drawable.num_5);
        } else if (tensDigit == 4) {
            hourTens.setImageResource(R.drawable.num_4);
        } else if (tensDigit == 3) {
            hourTens.setImageResource(R.drawable.num_3);
        } else if (tensDigit == 2) {
            hourTens.setImageResource(R.drawable.num_2);
        } else if (tensDigit == 1) {
            hourTens.setImageResource(R.drawable.num_1);
        } else {
            hourTens.setImageResource(R.drawable.num_0);
        }
        if (onesDigit == 9) {
            hourOnes.setImageResource(R.drawable.num_9);
        } else if (onesDigit == 8) {
            hourOnes.setImageResource(R.drawable.num_8);
        } else if (onesDigit == 7) {
            hourOnes.setImageResource(R.drawable.num_7);
        } else if (onesDigit == 6) {
            hourOnes.setImageResource(R.drawable.num_6);
        } else if (onesDigit == 5) {
            hourOnes.setImageResource(R.drawable.num_5);
        } else if (onesDigit == 4) {
            hourOnes.setImageResource(R.drawable.num_4);
        } else if (onesDigit == 3) {
            hourOnes.setImageResource(R.drawable.num_3);
        } else if (onesDigit == 2) {
            hourOnes.setImageResource(R.drawable.num_2);
        } else if (onesDigit == 1) {
            hourOnes.setImageResource(R.drawable.num_1);
        } else {
            hourOnes.setImageResource(R.drawable.num_0);
        }
    }

    /**
     * Same split for minutes, 0 to 59: 45 gives tens 4 and ones 5, while 5 gives tens 0 and ones
     * 5, which shows as a leading zero.
     */
    private void setMinuteDigits(final int minutes) {
        int tensDigit = minutes / 10;
        int onesDigit = minutes % 10;
        if (tensDigit == 9) {
            minuteTens.setImageResource(R.drawable.num_9);
        } else if (tensDigit == 8) {
            minuteTens.setImageResource(R.drawable.num_8);
        } else if (tensDigit == 7) {
            minuteTens.setImageResource(R.drawable.num_7);
        } else if (tensDigit == 6) {
            minuteTens.setImageResource(R.drawable.num_6);
        } else if (tensDigit == 5) {
            minuteTens.setImageResource(R.drawable.num_5);
        } else if (tensDigit == 4) {
            minuteTens.setImageResource(R.drawable.num_4);
        } else if (tensDigit == 3) {
            minuteTens.setImageResource(R.drawable.num_3);
        } else if (tensDigit == 2) {
            minuteTens.setImageResource(R.drawable.num_2);
        } else if (tensDigit == 1) {
            minuteTens.setImageResource(R.drawable.num_1);
        } else {
            minuteTens.setImageResource(R.drawable.num_0);
        }
        if (onesDigit == 9) {
            minuteOnes.setImageResource(R.drawable.num_9);
        } else if (onesDigit == 8) {
            minuteOnes.setImageResource(R.drawable.num_8);
        } else if (onesDigit == 7) {
            minuteOnes.setImageResource(R.drawable.num_7);
        } else if (onesDigit == 6) {
            minuteOnes.setImageResource(R.drawable.num_6);
        } else if (onesDigit == 5) {
            minuteOnes.setImageResource(R.drawable.num_5);
        } else if (onesDigit == 4) {
            minuteOnes.setImageResource(R.drawable.num_4);
        } else if (onesDigit == 3) {
            minuteOnes.setImageResource(R.drawable.num_3);
        } else if (onesDigit == 2) {
            minuteOnes.setImageResource(R.drawable.num_2);
        } else if (onesDigit == 1) {
            minuteOnes.setImageResource(R.drawable.num_1);
        } else {
            minuteOnes.setImageResource(R.drawable.num_0);
        }
    }

    /**
     * MULTIPLY with premultiplied white at alpha 0x40 (64 of 255) or 0xC0 (192) scales each
     * pixel's color and alpha to about a quarter or three quarters. The layer paint is what
     * applies this filter to everything the view and its children draw.
     */
    public static void applyDimFilter(boolean isNight, View view) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // Multiply the view's output with a translucent white; night mode dims more
        paint.setColorFilter(new PorterDuffColorFilter(isNight ? 0x40FFFFFF : 0xC0FFFFFF, PorterDuff.Mode.MULTIPLY));

        // Render the view through a hardware layer using this paint
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Reads the battery percent once and passes it to the icon, the number text and the circular
     * progress bar, so all three show the same value. The icon and text are found under
     * clockContainer, and the progress bar is found through the dream window.
     */
    private void updateBattery() {

        int batLev = BatteryHelper.getBatteryLevel(getApplicationContext());

        ((ImageView)clockContainer.findViewById(R.id.battery_icon)).setImageResource(BatteryHelper.getBatteryIconResource(getApplicationContext(), batLev));
        ((TextView)clockContainer.findViewById(R.id.battery_level)).setText(String.valueOf(batLev));


        ((CircularSeekBar) findViewById(R.id.battery_charging_progress)).setProgress(batLev);
    }

    /**
     * Posting moves the work onto the thread that owns clockContainer, because views may only be
     * changed there, whatever thread the ticker calls from. Ticks that do not start a new minute
     * change nothing.
     */
    @Override
    public void onTick(final Calendar calendar, boolean isNewMinute) {

        clockContainer.post(new Runnable() {
            @Override
            public void run() {
                int hours = calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(Calendar.MINUTE);
                if (isNewMinute) {
                    setHourDigits(hours);
                    setMinuteDigits(minutes);
                    updateBattery();
                }
            }
        });

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Must come before every findViewById call below, since those calls return views from this
        // layout.
        setContentView(R.layout.screensaver_clock);

        clockContainer = findViewById(R.id.saver_container);

// hide all system bars full immersive
        clockContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
        );

        // Created before the message and the night mode flag are read from it.
        settings = new SettingsStore(getApplicationContext());

        messageView = findViewById(R.id.tv_display_msg);
        hourTens = findViewById(R.id.iv_hour_1);
        hourOnes = findViewById(R.id.iv_hour_2);
        minuteTens = findViewById(R.id.iv_minute_1);
        minuteOnes = findViewById(R.id.iv_minute_2);

        // Night mode both dims the container more strongly and turns off screen brightness for the
        // dream.
        boolean nightMode = settings.isNightMode();
        applyDimFilter(nightMode, clockContainer);
        // setup brightness for window
        setScreenBright(!nightMode);

        // Draws the current time, message and battery immediately, so the clock is not blank until
        // the ticker reports a new minute.
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        updateMessage();
        setHourDigits(hours);
        setMinuteDigits(minutes);
        updateBattery();

        // Created last, after every view field is bound, with this service as the listener and
        // with seconds disabled.
        ticker = new TimeTicker(getApplicationContext(), secondsEnabled, this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // ticker is only set at the end of onAttachedToWindow, so this check covers a detach that
        // happens before it was ever created.
        if (ticker != null) {
            ticker.stop();
        }
    }
}
