package org.a.factory;

import android.util.Log;

import org.logging.Logger;

/**
 * Writes to Android's log, with the short name as tag.
 */
class SimpleLogger implements Logger {
    private final String tag;

    SimpleLogger(final String tag) {
        this.tag = tag;
    }

    @Override
    public void info(String msg) {
        Log.i(tag, msg);
    }
}
