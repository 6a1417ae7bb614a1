package com.dormeno.screensaver.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;

/**
 * Ticks on the system's ACTION_TIME_TICK, sent each minute, and also every second on the main
 * looper when seconds are enabled. Starts when created; stop() ends it.
 */
public class TimeTicker extends BroadcastReceiver implements Runnable {

    public interface TickListener {
        void onTick(Calendar calendar, boolean isNewMinute);
    }

    private static final long SECOND_MILLIS = 1000;

    private final Context context;
    private final TickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // Minutes since the epoch at the previous tick; none yet, so the first tick is a new minute
    private long lastMinute = Long.MIN_VALUE;

    public TimeTicker(Context context, boolean secondsEnabled, TickListener listener) {
        this.context = context;
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_TIME_TICK));
        if (secondsEnabled) {
            handler.postDelayed(this, SECOND_MILLIS);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tick();
    }

    /**
     * The once-a-second tick, which posts the next one.
     */
    @Override
    public void run() {
        tick();
        handler.postDelayed(this, SECOND_MILLIS);
    }

    private void tick() {
        Calendar calendar = Calendar.getInstance();
        long minute = calendar.getTimeInMillis() / 60000;
        boolean isNewMinute = minute != lastMinute;
        lastMinute = minute;
        listener.onTick(calendar, isNewMinute);
    }

    public void stop() {
        context.unregisterReceiver(this);
        handler.removeCallbacks(this);
    }
}
