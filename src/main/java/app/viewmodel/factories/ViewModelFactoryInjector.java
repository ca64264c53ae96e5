package app.viewmodel.factories;

import androidx.lifecycle.l1_2;

import zh.b_2;

public abstract class ViewModelFactoryInjector implements b_2 {
    /**
     * Fills the dialog's view-model factory field directly.
     */
    public static void setViewModelFactory(GameRewardDialogFragment gameRewardDialogFragment, l1_2.c_2 factory) {
        gameRewardDialogFragment.viewModelFactory = factory;
    }
}
