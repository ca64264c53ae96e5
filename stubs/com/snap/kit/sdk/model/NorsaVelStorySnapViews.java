// Stands for Snap Kit's story view statistics model (com.snap.kit.sdk.model), which is not served: the body of a
// story-views post. The app reads none of its fields.
package com.snap.kit.sdk.model;

public final class NorsaVelStorySnapViews {
}
