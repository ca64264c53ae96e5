/*
 * Abstract class with a static initialize method whose body is empty.
 */
package no.ixbevan.renvoria.android.application;

import android.app.Application;

public abstract class ApplicationInitializer {
    public static void initialize(Application application) {
    }
}
