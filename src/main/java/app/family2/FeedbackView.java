/*
 * View contract: two display commands, plus Flow sources for the current reason or for one family
 * profile's reason.
 */
package app.family2;

import java.util.List;

/**
 * currentReason and reasonFor return kotlinx.coroutines.flow.Flow values.
 */
public interface FeedbackView {
    kotlinx.coroutines.flow.Flow currentReason();

    kotlinx.coroutines.flow.Flow reasonFor(String familyProfileId);

    void showLoading();

    void showReasons(List familyProfiles);
}
