/*
 * Single-method callback that hands a caller one value of type T.
 */
package no.ixbevan.renvoria.android.data;

public interface ValueCallback2<T> {
    void onValue(T t);
}
