package org.logging;

/**
 * Hands out the logger for a name.
 */
public interface LoggerFactory {

    Logger getLogger(String name);
}
