package com.amazon.identity.auth.device.token;

/**
 * Marker interface for tokens.
 */
public interface Token {
}
