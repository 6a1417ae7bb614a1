/*
 * Checks the short-name logging path. Loggers hands out a logger whose tag is the abbreviated
 * class name, abbreviateName fits names within 23 characters, and names that shorten alike share
 * one logger.
 */
package org.a.factory;

import static org.a.factory.ShortNameLoggerFactory.abbreviateName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import com.dormeno.screensaver.clock.TimeTicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.logging.Loggers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShortNameLoggerFactoryTest {

    @Test
    public void messagesReachTheLogUnderTheShortTag() {
        Loggers.getLogger(TimeTicker.class).info("tick");
        // Each package segment becomes its first letter plus *, while the class name stays whole.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("c*.d*.s*.c*.TimeTicker").get(0);
        assertEquals(Log.INFO, item.type);
        assertEquals("tick", item.msg);
    }

    @Test
    public void namesShortenToTheTagLimit() {
        // A name of 21 characters already fits and is returned unchanged.
        assertEquals("org.a.named.NopLogger", abbreviateName("org.a.named.NopLogger"));
        // null comes back as the string "null" instead of throwing.
        assertEquals("null", abbreviateName(null));
        // the prefix and the last segment together are over 23
        assertEquals("ShortNameLoggerFactory", abbreviateName("org.a.factory.ShortNameLoggerFactory"));
        // the prefix alone is over 23
        assertEquals("X", abbreviateName("a.b.c.d.e.f.g.h.i.j.k.l.X"));
        // the last segment alone is over 23, with dots and without
        assertEquals("*cdefghijklmnopqrstuvwx", abbreviateName("org.Abcdefghijklmnopqrstuvwx"));
        // A 24-character last segment keeps its final 22 characters behind a leading *, 23
        // characters in all.
        assertEquals("*cdefghijklmnopqrstuvwx", abbreviateName("Abcdefghijklmnopqrstuvwx"));
    }

    @Test
    public void namesThatShortenAlikeShareOneLogger() {
        ShortNameLoggerFactory factory = new ShortNameLoggerFactory();
        // Both names shorten to c*.d*.s*.c*.TimeTicker, so the factory returns the same instance
        // for each.
        assertSame(factory.getLogger("com.dormeno.screensaver.clock.TimeTicker"),
                factory.getLogger("cat.dog.sun.cow.TimeTicker"));
    }
}
