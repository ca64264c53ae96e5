/*
 * Singleton that builds AudioItems for fixed read-aloud prompts. Each public method picks a
 * file-name suffix and passes it to buildAudioItems, which appends the device language code and
 * that suffix to a fixed base path.
 */
package app.readaloud.audio;

import app.api.LocaleUtilsKt;

import no.ixbevan.renvoria.android.readaloud.model.AudioItems;
import no.ixbevan.renvoria.android.readaloud.model.ReadAloudType;

public final class ReadAloudAudioProvider {
    public static final ReadAloudAudioProvider INSTANCE = new ReadAloudAudioProvider();

    private ReadAloudAudioProvider() {
    }

    /**
     * The language code is read on every call, so each path reflects the locale at call time; for
     * a language code en and the suffix nooms_puzzles_locked, the path ends in
     * /en/nooms_puzzles_locked.
     */
    private final AudioItems buildAudioItems(String locationSuffix) {
        return new AudioItems(0, null, null, "https://files-cdn.example/App/family/audios/" + LocaleUtilsKt.getLanguageCodeFromResources() + "/" + locationSuffix, ReadAloudType.DESCRIPTION);
    }

    /**
     * Kotlin default-argument bridge: bit 0 of mask marks isCompleted as omitted, so mask 1 forces
     * false and yields the daily_challenge_completed_extra audio; marker is ignored.
     */
    public static AudioItems dailyChallengeAudio$default(ReadAloudAudioProvider readAloudAudioProvider, boolean isCompleted, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isCompleted = false;
        }
        return readAloudAudioProvider.dailyChallengeAudio(isCompleted);
    }

    public final AudioItems askGrownUpForHelpAudio() {
        return buildAudioItems("ask_grown_up_for_help");
    }

    public final AudioItems dailyChallengeAudio(boolean isCompleted) {
        return buildAudioItems(isCompleted ? "daily_challenge_completed" : "daily_challenge_completed_extra");
    }

    public final AudioItems kidsAccountNeededAudio() {
        return buildAudioItems("kids-account-needed");
    }

    public final AudioItems newPlaylistAudio() {
        return buildAudioItems("ids_kids_new_playlist_message");
    }

    public final AudioItems noomsPuzzlesLockedAudio() {
        return buildAudioItems("nooms_puzzles_locked");
    }

    public final AudioItems playlistCompletedAudio() {
        return buildAudioItems("ids_kids_playlist_completed_message");
    }

    public final AudioItems studentPassActivatedAudio() {
        return buildAudioItems("kids-student-pass-activated");
    }

    public final AudioItems studentPassIntroAudio() {
        return buildAudioItems("kids-student-pass-intro");
    }
}
