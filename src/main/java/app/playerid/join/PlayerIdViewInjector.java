package app.playerid.join;

import com.google.gson.d_2;

import app.playerid.PlayerIdRepository;

import zh.b_2;

/**
 * Static setters that forward each value to the matching setter on a ParticipantBridge.
 */
public abstract class PlayerIdViewInjector implements b_2 {

    public static void setGsonValue(ParticipantBridge c, d_2 value) {
        c.setGson(value);
    }

    public static void setPlayerIdRepositoryValue(ParticipantBridge c, PlayerIdRepository value) {
        c.setPlayerIdRepository(value);
    }
}
