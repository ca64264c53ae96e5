/*
 * Maps each CreatorSourceType to a lowercase key, such as PDF to "pdf", and maps null to null.
 */
package jalrarel;

import kotlin.NoWhenBranchMatchedException;

public abstract class CreatorSourceNames {
    public static final String toKey(CreatorSourceType source) {
        String key;
        // Null is checked first because a switch on a null enum throws NullPointerException.
        if (source == null) {
            key = null;
        } else {
            switch (source) {
                case SCAN:
                    key = "scan";
                    break;
                case TOPIC:
                    key = "topic";
                    break;
                case PDF:
                    key = "pdf";
                    break;
                case URL:
                    key = "url";
                    break;
                case VIDEO:
                    key = "video";
                    break;
                // Reachable only if CreatorSourceType gains a constant that has no case above.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return key;
    }
}
