package org.logging;

/**
 * A named target for log messages.
 */
public interface Logger {

    void info(String msg);
}
