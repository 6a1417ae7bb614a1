/*
 * Checks NamedLoggerFactory: one cached logger per name, messages dropped until each
 * DelegatingLogger has a delegate, and new loggers after clearLoggers.
 */
package org.a.named;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.logging.Logger;

public class NamedLoggerFactoryTest {

    @Test
    public void messagesAreDroppedUntilTheDelegateIsSet() {
        NamedLoggerFactory factory = new NamedLoggerFactory();
        Logger logger = factory.getLogger("app");
        assertSame(logger, factory.getLogger("app"));
        List<String> received = new ArrayList<>();

        // No delegate is set yet, so this message is lost.
        logger.info("dropped");
        for (DelegatingLogger each : factory.getAllLoggers()) {
            // received::add serves as a Logger, since info is its only method.
            each.setDelegate(received::add);
        }
        logger.info("delivered");
        assertEquals(Collections.singletonList("delivered"), received);

        factory.clearLoggers();
        // clearLoggers drops the cached logger, so the same name now yields a new one.
        assertNotSame(logger, factory.getLogger("app"));
    }
}
