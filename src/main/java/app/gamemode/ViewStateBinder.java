package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import zh.b_2;

public abstract class ViewStateBinder implements b_2 {
    public static void setState(CourseContentFragment target, ViewModelProvider.Factory viewModelProviderFactory) {
        // Assigns the factory directly to the fragment's field; nothing is created here.
        target.viewModelFactory = viewModelProviderFactory;
    }
}
