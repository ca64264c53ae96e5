package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import zh.b_2;

public abstract class ContentBinder implements b_2 {
    public static void setContent(ChooseGameModeFragment target, ViewModelProvider.Factory viewModelFactory) {
        // Assigns the factory directly to the fragment's field; nothing is created here.
        target.viewModelFactory = viewModelFactory;
    }
}
