package app.provider.viewmodel;

import androidx.lifecycle.l1_2;

import zh.b_2;

public abstract class ViewModelOwnerInjector implements b_2 {
    /**
     * Assigns the factory field directly, so the dialog must not read viewModelFactory before this
     * has run.
     */
    public static void injectStoreOwner(AfterGameRewardProgressDialog afterGameRewardProgressDialog, l1_2.c_2 factory) {
        afterGameRewardProgressDialog.viewModelFactory = factory;
    }
}
