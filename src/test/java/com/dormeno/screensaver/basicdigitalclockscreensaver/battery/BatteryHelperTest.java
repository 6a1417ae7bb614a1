/*
 * Checks BatteryHelper under Robolectric. It reads the level that the shadowed BatteryManager
 * reports and logs it at info under the tag BatteryHelper. Levels map to icons, each band giving
 * the icon of its lower bound.
 */
package com.dormeno.screensaver.basicdigitalclockscreensaver.battery;

import static com.dormeno.screensaver.basicdigitalclockscreensaver.service.DreamLauncher.setBatteryLevel;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Log;

import com.dormeno.screensaver.basicdigitalclockscreensaver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BatteryHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void levelIsReadAndLoggedUnderTheClassTag() {
        // Sets the shadow's BATTERY_PROPERTY_CAPACITY, so the helper's read returns 47.
        setBatteryLevel(47);
        assertEquals(47, BatteryHelper.getBatteryLevel(context));
        // get(0) expects the level read to be the first entry under that tag in this test.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("BatteryHelper").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("Battery Level: 47", item.msg);
    }

    @Test
    public void eachBandPicksTheIconOfItsLowerBound() {
        // -3 lies below every band and still gets the lowest icon, as does 19, just under 20.
        assertEquals(R.drawable.ic_battery_10_white_24dp, BatteryHelper.getBatteryIconResource(context, -3));
        assertEquals(R.drawable.ic_battery_10_white_24dp, BatteryHelper.getBatteryIconResource(context, 19));
        assertEquals(R.drawable.ic_battery_20_white_24dp, BatteryHelper.getBatteryIconResource(context, 20));
        assertEquals(R.drawable.ic_battery_90_white_24dp, BatteryHelper.getBatteryIconResource(context, 99));
        // At 100 the charging icon is expected, while 99 still falls in the 90 band.
        assertEquals(R.drawable.ic_battery_charging_white_24dp, BatteryHelper.getBatteryIconResource(context, 100));
    }
}
