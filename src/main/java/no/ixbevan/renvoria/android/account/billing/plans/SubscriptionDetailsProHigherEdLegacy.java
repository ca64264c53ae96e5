/*
 * Supplies the string resource ids that describe the legacy higher-education Pro plan: carousel
 * bullets, comparison bullets, the continue-button label, the profile card texts and a subtitle.
 * It extends the legacy teacher plan and overrides only these display methods, so anything not
 * overridden here is inherited from that parent.
 */
package no.ixbevan.renvoria.android.account.billing.plans;

import com.renvoria.kids.R;

import java.util.ArrayList;
import java.util.List;

import no.ixbevan.renvoria.android.account.billing.SubscriptionProductGroupDetails;

import comparebullets.CompareBulletPoint;

import kotlin.collections.CollectionsKt;

public final class SubscriptionDetailsProHigherEdLegacy extends SubscriptionDetailsProTeacherLegacy implements SubscriptionProductGroupDetails {

    public static final int $stable = 0;

    @Override
    public int[] getBulletPoints() {
        return new int[]{
                R.string.carousel_page_highered_pro_bullet_1,
                R.string.carousel_page_highered_pro_bullet_2,
                R.string.carousel_page_highered_pro_bullet_3,
                R.string.carousel_page_highered_pro_bullet_4
        };
    }

    @Override
    public List<CompareBulletPoint> getCompareBulletPoints() {
        Iterable iterable = (Iterable) CollectionsKt.listOf(new Integer[]{
                R.string.compare_plans_highered_pro_bullet_1,
                R.string.compare_plans_highered_pro_bullet_2,
                R.string.compare_plans_highered_pro_bullet_3
        });
        // Pre-sizes the list: collectionSizeOrDefault returns the collection's size (3 here), or
        // 10 when the iterable is not a collection.
        ArrayList<CompareBulletPoint> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Number number : (Iterable<Number>) iterable) {
            // Every comparison bullet gets Boolean.TRUE, so all three rows are flagged alike, and
            // they keep the order of the ids above.
            list.add(new CompareBulletPoint(number.intValue(), Boolean.TRUE));
        }
        return list;
    }

    @Override
    public int getCompareContinueButtonTextId() {
        return R.string.continue_with_pro;
    }

    @Override
    public int getProfileCardTitle() {
        return R.string.profile_pro_highered_title;
    }

    @Override
    public int getProfileCardText() {
        return R.string.profile_pro_highered_text;
    }

    @Override
    public Integer getSubscriptionSubtitle() {
        return R.string.for_higher_ed;
    }

    @Override
    public boolean isLegacyPlan() {
        // Always true for this plan, whatever the parent class returns.
        return true;
    }
}
