/*
 * Named Logger that forwards info to a delegate which can be replaced. Until one is set, or after
 * it is set to null, messages go to NopLogger.INSTANCE. The volatile field makes a delegate set on
 * one thread visible to info calls on other threads.
 */
package org.a.named;

import org.logging.Logger;

/**
 * 具名的代理日志
 */
public class DelegatingLogger implements Logger {
    /** 日志名称 */
    private final String name;
    /** 代理日志 */
    private volatile Logger delegate;

    public DelegatingLogger(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void info(String msg) {
        resolveDelegate().info(msg);
    }


    public void setDelegate(final Logger logger) {
        this.delegate = logger;
    }

    Logger resolveDelegate() {
        return delegate != null ? delegate : NopLogger.INSTANCE;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final DelegatingLogger that = (DelegatingLogger) o;

        // Only the name counts, so two instances with different delegates are still equal.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

}
