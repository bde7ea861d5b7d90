package com.quadero.a;

/**
 * Marker interface for tokens.
 */
public interface e {
}
