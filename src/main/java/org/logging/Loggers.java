package org.logging;

import org.a.factory.LoggerContext;

/**
 * Entry point for the app's classes: loggers come from the process-wide LoggerContext.
 */
public final class Loggers {

    private Loggers() {
    }

    public static Logger getLogger(final Class<?> clazz) {
        return LoggerContext.getInstance().getLoggerFactory().getLogger(clazz.getName());
    }
}
