package org.a.factory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.logging.Logger;
import org.logging.LoggerFactory;

/**
 * 简短名称的日志工厂
 */
class ShortNameLoggerFactory implements LoggerFactory {
    /** log name length limit */
    private static final int MAX_LOG_NAME_LEN = 23;

    /**
     * Keyed by the short name, so full names that abbreviate alike share one SimpleLogger.
     */
    private final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<String, Logger>();

    /**
     * Abbreviates the given name to fit a length suitable for a log target.
     */
    static String abbreviateName(final String name) {
        // Every null name maps to the one logger named "null".
        if (name == null) {
            return "null";
        }
        int length = name.length();
        if (length <= MAX_LOG_NAME_LEN) {
            return name;
        }

        // Each package segment becomes its first character, plus '*' if it had more, plus '.'.
        // E.g. com.dormeno.screensaver.clock.TimeTicker (40 chars) gives c*.d*.s*.c*.TimeTicker
        // (22).
        int charCounter = 0;
        int currentDotIndex = 0;
        int lastDotIndex = 0;
        final StringBuilder nameBuffer = new StringBuilder(MAX_LOG_NAME_LEN + 3);

        while (true) {
            // find the next dot
            currentDotIndex = name.indexOf('.', currentDotIndex);
            if (currentDotIndex == -1) {
                // With no dots at all, or a prefix plus last segment over 23, the prefix is
                // dropped and only the last segment is kept, shortened if needed.
                if (charCounter == 0 || charCounter + length - lastDotIndex > MAX_LOG_NAME_LEN) {
                    return abbreviateTail(name);
                }
                return nameBuffer.append(name, lastDotIndex, length).toString();
            }
            nameBuffer.append(name.charAt(lastDotIndex));
            
            if (currentDotIndex - lastDotIndex > 1) {
                nameBuffer.append('*');
            }
            nameBuffer.append('.');
            lastDotIndex = currentDotIndex + 1;
            charCounter = nameBuffer.length();
            
            // The prefix alone is already over 23, so the walk stops and falls back to the last
            // segment.
            if (charCounter > MAX_LOG_NAME_LEN) {
                break;
            }
            currentDotIndex++;
        }
        return abbreviateTail(name);
    }

    /**
     * Abbreviates the tail part of the given name if tail is too long.
     *
     * @param name full class name string
     * @return abbreviated tail part
     */
    private static String abbreviateTail(final String name) {
        int length = name.length();
        // A last segment of 23 or fewer is kept whole, e.g. org.a.factory.ShortNameLoggerFactory
        // gives ShortNameLoggerFactory.
        if (length - (name.lastIndexOf('.') + 1) <= MAX_LOG_NAME_LEN) {
            return name.substring(name.lastIndexOf('.') + 1);
        }
        // Otherwise the last 22 characters are kept behind '*', 23 in all. With no dot this covers
        // the whole name.
        return '*' + name.substring(length - MAX_LOG_NAME_LEN + 1);
    }


    @Override
    public Logger getLogger(final String name) {
        final String shortName = abbreviateName(name);
        Logger logger = loggers.get(shortName);
        if (logger == null) {
            final Logger newInstance = new SimpleLogger(shortName);
            logger = loggers.putIfAbsent(shortName, newInstance);
            if (logger == null) {
                logger = newInstance;
            }
        }
        return logger;
    }
}
