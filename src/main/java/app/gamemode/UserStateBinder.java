package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import zh.b_2;

public abstract class UserStateBinder implements b_2 {
    public static void setUserState(ChooseCourseFragment target, ViewModelProvider.Factory viewModelProviderFactory) {
        // Assigns the factory directly to the fragment's field; nothing is created here.
        target.viewModelFactory = viewModelProviderFactory;
    }
}
