/*
 * Static helpers that place a Gson and a PlayerIdRepository into a ParticipantBridge by calling
 * its setters.
 */
package app.playerid.join;

import com.google.gson.Gson;

import app.playerid.PlayerIdRepository;

import dagger.MembersInjector;

public abstract class PlayerIdViewInjector implements MembersInjector {

    public static void setGsonValue(ParticipantBridge c, Gson value) {
        c.setGson(value);
    }

    public static void setPlayerIdRepositoryValue(ParticipantBridge c, PlayerIdRepository value) {
        c.setPlayerIdRepository(value);
    }
}
