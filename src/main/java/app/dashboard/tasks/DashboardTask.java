/*
 * Enumerates the four dashboard tasks and maps each one to display resources and an analytics key.
 * Every getter switches on ordinal(), so case 0 is PLAY_CHALLENGE, 1 is CREATE_CHALLENGE, 2 is
 * CREATE_RENVORIA and 3 is HOST_GAME. Reordering or inserting constants would silently remap every
 * getter. The resource getters return Android string or drawable ids. The default branches throw
 * NoWhenBranchMatchedException, and none of the four current constants reaches them.
 */
package app.dashboard.tasks;

import com.renvoria.kids.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DashboardTask {
    PLAY_CHALLENGE,
    CREATE_CHALLENGE,
    CREATE_RENVORIA,
    HOST_GAME;

    /**
     * Built once from values() when the class loads, giving a list in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * CREATE_CHALLENGE and HOST_GAME share the same button label, while PLAY_CHALLENGE gets the
     * enter-PIN label.
     */
    public final int getButton() {
        switch (ordinal()) {
            case 0:
                return R.string.dashboard_task_button_enter_pin;
            case 1:
            case 3:
                return R.string.dashboard_task_button_go_to_renvoria;
            // CREATE_RENVORIA has no button; callers receive 0 instead of a resource id.
            case 2:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Every task has a body text, so no branch here returns 0.
     */
    public final int getText() {
        switch (ordinal()) {
            case 0:
                return R.string.dashboard_task_join_challenge_text;
            case 1:
                return R.string.dashboard_task_create_challenge_text;
            case 2:
                return R.string.dashboard_task_create_renvoria_text;
            case 3:
                return R.string.dashboard_task_host_renvoria_text;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Each of the four tasks has its own title string.
     */
    public final int getTitle() {
        switch (ordinal()) {
            case 0:
                return R.string.dashboard_task_play_an_assigned_renvoria_title;
            case 1:
                return R.string.dashboard_task_create_assigned_renvoria_title;
            case 2:
                return R.string.dashboard_task_create_renvoria_title;
            case 3:
                return R.string.dashboard_task_host_renvoria_title;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getExplanation() {
        switch (ordinal()) {
            case 0:
                return R.string.dashboard_task_help_play_assigned_renvoria;
            case 1:
                return R.string.dashboard_task_help_create_assigned_renvoria;
            // 0 means CREATE_RENVORIA shows no explanation.
            case 2:
                return 0;
            case 3:
                return R.string.dashboard_task_help_host_renvoria;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * All four tasks return an icon drawable, unlike the illustration and explanation getters.
     */
    public final int getIcon() {
        switch (ordinal()) {
            case 0:
                return R.drawable.ic_play;
            case 1:
                return R.drawable.ic_challenge;
            case 2:
                return R.drawable.ic_edit;
            case 3:
                return R.drawable.ic_powerpoint;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int getIllustration() {
        switch (ordinal()) {
            case 0:
                return R.drawable.illustration_join_challenge;
            case 1:
                return R.drawable.illustration_challenge;
            // 0 means CREATE_RENVORIA has no illustration.
            case 2:
                return 0;
            case 3:
                return R.drawable.illustration_host_live;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns literal strings rather than resource ids, so the keys are the same whatever the
     * device locale.
     */
    public final String getAnalyticsKey() {
        switch (ordinal()) {
            case 0:
                return "joinChallenge";
            case 1:
                return "createChallenge";
            case 2:
                return "createRenvoria";
            case 3:
                return "hostRenvoria";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
