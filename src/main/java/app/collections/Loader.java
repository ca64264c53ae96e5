package app.collections;

import ti.d_2;

/**
 * Single-argument fetch that completes through the given continuation.
 */
public interface Loader {
    Object fetch(String value, d_2 continuation);
}
