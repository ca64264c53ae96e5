package app.lifecycle;

import androidx.lifecycle.l1_2;

import zh.b_2;

public abstract class LifecycleBinder implements b_2 {

    /**
     * Always throws a NullPointerException, so nothing after a call to this ever runs.
     */
    public static void attachLifecycle(MediaPickerActivity activity, l1_2.c_2 event) {
        throw null;
    }

}
