/*
 * Dagger factory that builds a ConfigFileManager from a provided Gson instance.
 */
package no.ixbevan.renvoria.android.application;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFileManagerFactory implements Factory<ConfigFileManager> {
    private final Provider<Gson> provider;

    public ConfigFileManagerFactory(Provider<Gson> provider) {

        this.provider = provider;
    }

    @Override
    public ConfigFileManager get() {

        return newInstance(provider.get());
    }

    public static ConfigFileManagerFactory create(Provider<Gson> provider) {

        return new ConfigFileManagerFactory(provider);
    }

    public static ConfigFileManager newInstance(Gson gson) {

        return new ConfigFileManager(gson);
    }
}
