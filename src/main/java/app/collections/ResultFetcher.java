package app.collections;

import ti.d_2;

/**
 * Callback-style fetch taking three strings, a flag, an optional number and a continuation;
 * returns an Object result.
 */
public interface ResultFetcher {
    Object request(String firstValue, boolean flag, String secondValue, Integer number, String thirdValue, d_2 continuation);
}
