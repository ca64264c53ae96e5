package app.channel3;

import app.report.g_2;

/**
 * EventChannel returns its single events field here on every call.
 */
public interface BufferProvider {
    g_2 getBuffer();
}
