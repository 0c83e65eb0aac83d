package io.binstream.libtvcar;

import com.tvbus.engine.TVCore;

/** Stand-in for the native libtvcar relay of the P2P engine: release() stops the stream it serves. */
public final class Libtvcar {
    public static void release() {
        TVCore.getInstance().stop();
    }
}
