package app.activityfeed;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Both methods take a Continuation and return Object, the shape of a suspending call seen from
 * Java.
 */
public interface AccountAndCollectionService {
    Object loadActivityFeed(List list, Continuation continuation);

    Object loadEnrichedActivityFeed(String str, String str2, String str3, Continuation continuation);
}
