/*
 * Describes the three tabs of the group list. Each tab carries string resource ids for its label
 * and for the empty-list message and call to action, in a plain and a NonOrg variant, plus the
 * GroupMembership it stands for. Callers pick which pair to use, and the getters only return the
 * stored ids. getEntries returns a read-only list that is built once when the enum loads.
 */
package app.groups.details;

import com.renvoria.kids.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import no.ixbevan.renvoria.android.data.model.groups.GroupMembership;

public enum GroupListTab {
    /**
     * This is the only tab whose two variants differ: browse and join with a view-groups button,
     * or join by invitation or create with a create-group button.
     */
    JOINED(
            R.string.groups_tab_joined,
            R.string.groups_list_empty_message_browse_and_join_groups,
            R.string.groups_list_empty_cta_view_groups,
            R.string.groups_list_empty_message_join_by_invitation_or_create,
            R.string.groups_list_empty_cta_create_group,
            GroupMembership.MEMBER
    ),
    /**
     * Both variants point to the same create-first-group message and create-group button.
     */
    MANAGED(
            R.string.groups_tab_managed,
            R.string.groups_list_empty_message_create_your_first_group,
            R.string.groups_list_empty_cta_create_group,
            R.string.groups_list_empty_message_create_your_first_group,
            R.string.groups_list_empty_cta_create_group,
            GroupMembership.ADMIN
    ),
    /**
     * Both call-to-action slots use R.string.empty_string, and both message slots use the
     * organisation message, with membership NONE.
     */
    ORGANISATION(
            R.string.groups_tab_organisation,
            R.string.groups_list_empty_message_organisation,
            R.string.empty_string,
            R.string.groups_list_empty_message_organisation,
            R.string.empty_string,
            GroupMembership.NONE
    );

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private final int tabLabelStringResId;
    private final int listEmptyMessageStringResId;
    private final int listEmptyCtaStringResId;
    private final int listEmptyMessageNonOrgStringResId;
    private final int listEmptyCtaNonOrgStringResId;
    private final GroupMembership groupMembership;

    /**
     * Declared after the constants, so values() already holds all three when this runs.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private GroupListTab(
            int tabLabelStringResId,
            int listEmptyMessageStringResId,
            int listEmptyCtaStringResId,
            int listEmptyMessageNonOrgStringResId,
            int listEmptyCtaNonOrgStringResId,
            GroupMembership groupMembership
    ) {
        this.tabLabelStringResId = tabLabelStringResId;
        this.listEmptyMessageStringResId = listEmptyMessageStringResId;
        this.listEmptyCtaStringResId = listEmptyCtaStringResId;
        this.listEmptyMessageNonOrgStringResId = listEmptyMessageNonOrgStringResId;
        this.listEmptyCtaNonOrgStringResId = listEmptyCtaNonOrgStringResId;
        this.groupMembership = groupMembership;
    }

    public final GroupMembership getGroupMembership() {
        return this.groupMembership;
    }

    public final int getListEmptyCtaNonOrgStringResId() {
        return this.listEmptyCtaNonOrgStringResId;
    }

    public final int getListEmptyCtaStringResId() {
        return this.listEmptyCtaStringResId;
    }

    public final int getListEmptyMessageNonOrgStringResId() {
        return this.listEmptyMessageNonOrgStringResId;
    }

    public final int getListEmptyMessageStringResId() {
        return this.listEmptyMessageStringResId;
    }

    public final int getTabLabelStringResId() {
        return this.tabLabelStringResId;
    }
}
