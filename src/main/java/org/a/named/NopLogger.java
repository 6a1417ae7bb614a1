/*
 * A single shared logger whose info ignores every message; the private constructor allows no other
 * instance.
 */
package org.a.named;

import org.logging.Logger;

/**
 * Drops every message.
 */
public final class NopLogger implements Logger {
    public static final NopLogger INSTANCE = new NopLogger();

    private NopLogger() {
    }

    @Override
    public void info(String msg) {
    }
}
