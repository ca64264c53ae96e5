/*
 * Fills six collaborators into a RenleNiaSoloViewModel's fields, among them its account manager,
 * Gson and math mini-game repository. Each method touches only its own field, so they can run in
 * any order.
 */
package renlenia;

import com.google.gson.Gson;

import app.character.factories.ElveNixViewModel;

import app.collection.AuthSession;

import app.media.NavigationGlobalStorage;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.data.repository.torsario.MathMiniGameRepository;
import no.ixbevan.renvoria.android.feature.torsario.minigames.RenleNiaSoloViewModel;

import dagger.MembersInjector;

/**
 * Member injector for RenleNiaSoloViewModel; each method sets one field after construction.
 * Parameter names differ from the fields they fill, so match by field, not by name.
 */
public abstract class MiniGameInjector implements MembersInjector<RenleNiaSoloViewModel> {
    public static void injectAccountManager(RenleNiaSoloViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * The ElveNixViewModel ends up in elveNixManager.
     */
    public static void injectSession(RenleNiaSoloViewModel instance, ElveNixViewModel game) {
        instance.elveNixManager = game;
    }

    /**
     * The NavigationGlobalStorage ends up in globalStorage.
     */
    public static void injectResources(RenleNiaSoloViewModel instance, NavigationGlobalStorage resources) {
        instance.globalStorage = resources;
    }

    public static void injectGson(RenleNiaSoloViewModel instance, Gson gson) {
        instance.gson = gson;
    }

    /**
     * The AuthSession ends up in kidsDailyMissionsManager.
     */
    public static void injectEvents(RenleNiaSoloViewModel instance, AuthSession events) {
        instance.kidsDailyMissionsManager = events;
    }

    public static void injectMathRepository(RenleNiaSoloViewModel instance, MathMiniGameRepository repository) {
        instance.mathMiniGameRepository = repository;
    }

}
