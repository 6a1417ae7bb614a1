package com.dormeno.screensaver.basicdigitalclockscreensaver.battery;

import android.content.Context;
import android.os.BatteryManager;

import com.dormeno.screensaver.basicdigitalclockscreensaver.R;

import org.logging.Logger;
import org.logging.Loggers;

/**
 * Static helpers that read the battery level and map it to an icon.
 */
public class BatteryHelper {

    // A logger for this class
    private static final Logger log = Loggers.getLogger(BatteryHelper.class);

    /**
     * Returns current battery level as integer in percent
     * @param context
     * @return Integer of battery level percent
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int batLevel = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        log.info("Battery Level: " + batLevel);
        return batLevel;
    }

    /**
     * Returns the proper internal battery icon resource id for passed percent integer
     * @param context
     * @param batteryLevel
     * @return Battery Icon Drawable Resource Id
     */
    public static int getBatteryIconResource(Context context, int batteryLevel) {

        // Kept only when no branch below matches, which is a level of 100 or more. Nothing here
        // checks whether the device is charging.
        int iconResource = R.drawable.ic_battery_charging_white_24dp;

        // Each band is ten points wide and picks the icon of its lower bound, e.g. 47 gives the 40
        // icon. Anything below 20, negatives included, gives the 10 icon.
        if (batteryLevel < 20) {
            iconResource = R.drawable.ic_battery_10_white_24dp;
        } else if (batteryLevel < 30) {
            iconResource = R.drawable.ic_battery_20_white_24dp;
        } else if (batteryLevel < 40) {
            iconResource = R.drawable.ic_battery_30_white_24dp;
        } else if (batteryLevel < 50) {
            iconResource = R.drawable.ic_battery_40_white_24dp;
        } else if (batteryLevel < 60) {
            iconResource = R.drawable.ic_battery_50_white_24dp;
        } else if (batteryLevel < 70) {
            iconResource = R.drawable.ic_battery_60_white_24dp;
        } else if (batteryLevel < 80) {
            iconResource = R.drawable.ic_battery_70_white_24dp;
        } else if (batteryLevel < 90) {
            iconResource = R.drawable.ic_battery_80_white_24dp;
        } else if (batteryLevel < 100) {
            iconResource = R.drawable.ic_battery_90_white_24dp;
        }
        return iconResource;
    }
}
