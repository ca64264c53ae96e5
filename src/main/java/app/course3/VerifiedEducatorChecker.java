/*
 * Checks whether a list of status strings contains the verified-educator value taken from
 * VerifiedStatus.
 */
package app.course3;

import app.badges.VerifiedStatus;

import java.util.List;

public final class VerifiedEducatorChecker {
    public static final VerifiedEducatorChecker INSTANCE = new VerifiedEducatorChecker();

    private VerifiedEducatorChecker() {
    }

    /**
     * A null list gives false rather than failing; an empty list also gives false.
     */
    public static final boolean isVerifiedEducator(List<String> list) {
        return list != null && list.contains(VerifiedStatus.VERIFIED_EDUCATOR.getValue());
    }
}
