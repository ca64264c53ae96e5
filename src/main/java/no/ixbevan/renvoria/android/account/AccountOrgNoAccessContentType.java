/*
 * Maps each kind of content behind an organisation access check to two Android string resource
 * ids. One id is for a log-in message and one is for a switch-account message. Callers pick the
 * pair by content type and then pick the message for the action being offered.
 */
package no.ixbevan.renvoria.android.account;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountOrgNoAccessContentType {
    RENVORIA(
            R.string.account_org_no_access_message_log_in_renvoria,
            R.string.account_org_no_access_message_switch_account_renvoria
    ),
    COURSE(
            R.string.account_org_no_access_message_log_in_course,
            R.string.account_org_no_access_message_switch_account_course
    ),
    ASSIGNMENT(
            R.string.account_org_no_access_message_log_in_assignment,
            R.string.account_org_no_access_message_switch_account_assignment
    );

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Both ids are R.string constants fixed for each constant, so the pair for a content type
     * never changes at runtime.
     */
    private final int logInMessageStringResId;
    private final int switchAccountMessageStringResId;

    AccountOrgNoAccessContentType(int logInMessageStringResId, int switchAccountMessageStringResId) {
        this.logInMessageStringResId = logInMessageStringResId;
        this.switchAccountMessageStringResId = switchAccountMessageStringResId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getLogInMessageStringResId() {
        return this.logInMessageStringResId;
    }

    public final int getSwitchAccountMessageStringResId() {
        return this.switchAccountMessageStringResId;
    }
}
