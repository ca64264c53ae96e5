package app.gamemode;

import androidx.lifecycle.ViewModelProvider;

import zh.b_2;

public abstract class LoadingStateBinder implements b_2 {
    public static void setLoading(AccessPassLauncher target, ViewModelProvider.Factory viewModelProviderFactory) {
        // Always throws a NullPointerException, so calling this never binds anything.
        throw null;
    }
}
