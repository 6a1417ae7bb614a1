/*
 * Holds one eagerly created LoggerContext that owns a single ShortNameLoggerFactory.
 * getLoggerFactory always returns that same factory, and getClassName returns its class name.
 */
package org.a.factory;

import org.logging.LoggerFactory;

/**
 * 日志上下文
 */
public class LoggerContext {
    /**
     * Built when the class loads, before any caller can reach getInstance.
     */
    private static final LoggerContext INSTANCE = new LoggerContext();
    public static String VERSION = "1.6.99";
    private static final String factoryClassName = ShortNameLoggerFactory.class.getName();
    private final LoggerFactory factory = new ShortNameLoggerFactory();

    private LoggerContext() {
    }

    public static LoggerContext getInstance() {
        return INSTANCE;
    }

    public LoggerFactory getLoggerFactory() {
        return this.factory;
    }

    public String getClassName() {
        return factoryClassName;
    }
}
