/*
 * Holds a debug flag fixed at construction; debugMessage prints regardless of it.
 */
package com.sun.portal.providers;

/**
 * Stand-in for the portal host's provider context, which the host hands a provider and which
 * can't be had here. Debug messages go to stderr when they are enabled.
 */
public class ProviderContext {

    private boolean debugMessageEnabled = false;

    public ProviderContext(boolean debugMessageEnabled) {
        this.debugMessageEnabled = debugMessageEnabled;
    }

    public boolean isDebugMessageEnabled() {
        return debugMessageEnabled;
    }

    public void debugMessage(String message, Throwable cause) {
        System.err.println(message);
        cause.printStackTrace();
    }
}
