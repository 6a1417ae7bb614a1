/*
 * Hands out one DelegatingLogger per name and keeps them in a concurrent map, so callers can
 * enumerate them, for example to set their delegates.
 */
package org.a.named;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.logging.Logger;
import org.logging.LoggerFactory;

/**
 * 具名的日志工厂
 */
public class NamedLoggerFactory implements LoggerFactory {
    /**
     * Package-visible so other classes in the package can reach the map directly.
     */
    final ConcurrentMap<String, DelegatingLogger> loggers = new ConcurrentHashMap<String, DelegatingLogger>();

    public List<DelegatingLogger> getAllLoggers() {
        return new ArrayList<DelegatingLogger>(loggers.values());
    }

    /**
     * Return an appropriate {@link org.logging.Logger} instance by name.
     */
    @Override
    public Logger getLogger(final String name) {
        DelegatingLogger logger = loggers.get(name);
        if (logger != null) {
            return logger;
        }
        DelegatingLogger newInstance = new DelegatingLogger(name);
        // If two threads race on the same name, putIfAbsent keeps the first instance and discards
        // the other, so each name maps to exactly one logger.
        logger = loggers.putIfAbsent(name, newInstance);
        return logger == null ? newInstance : logger;
    }

    /**
     * Loggers already handed out keep working, but later getLogger calls create fresh instances
     * for the same names.
     */
    public void clearLoggers() {
        loggers.clear();
    }
}
