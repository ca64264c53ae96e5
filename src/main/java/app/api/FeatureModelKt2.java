/*
 * Two helpers over FeatureModel that accept null. One turns the comma-separated quantifier into a
 * list of trimmed parts, and the other compares two models by weight.
 */
package app.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;

import no.ixbevan.renvoria.android.restapi.models.FeatureModel;

import kotlin.collections.CollectionsKt;

public abstract class FeatureModelKt2 {
    // Splits the comma-separated quantifier into trimmed parts
    public static final List splitQuantifiers(FeatureModel featureModel) {
        if (featureModel != null) {
            String quantifier = featureModel.getQuantifier();
            if (quantifier != null) {
                // With ignoreCase false and limit 0, every part is kept, including empty ones: "a,
                // ,b" becomes [a, "", b] after trimming.
                Iterable parts = (Iterable) StringsKt.split(quantifier, new String[]{","}, false, 0);
                // The split returns a List, so its size is used as the capacity; 10 applies only
                // to inputs that are not collections.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                Iterator it = parts.iterator();
                while (it.hasNext()) {
                    arrayList.add(StringsKt.trim((CharSequence) (String) it.next()).toString());
                }
                return arrayList;
            }
        }
        // A null model or a null quantifier gives an empty list, never null.
        return CollectionsKt.emptyList();
    }

    public static final boolean hasHigherWeight(FeatureModel featureModel, FeatureModel featureModel2) {
        boolean result;
        // A null first model never outranks anything, while a non-null one always outranks a null
        // second. Equal weights, e.g. 3 and 3, give false.
        if (featureModel == null) {
            return false;
        }
        if (featureModel2 == null) {
            result = true;
        } else {
            result = featureModel.getWeight() > featureModel2.getWeight();
        }
        return result;
    }
}
