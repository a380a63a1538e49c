package com.sun.portal.providers;

/**
 * Stand-in for the portal host's ProviderException, which the host hands in and which can't be
 * had here: the checked exception that a provider's host calls may throw.
 */
public class ProviderException extends Exception {
}
