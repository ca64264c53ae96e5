package app.activityfeed;

import java.util.List;

/**
 * Both methods take a Continuation and return Object, the shape of a suspending call seen from
 * Java.
 */
public interface AccountAndCollectionService {
    Object loadActivityFeed(List list, ti.Continuation continuation);

    Object loadEnrichedActivityFeed(String str, String str2, String str3, ti.Continuation continuation);
}
