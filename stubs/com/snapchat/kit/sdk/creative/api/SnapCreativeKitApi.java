// Stands for Snap Creative Kit's share API (com.snapchat.kit.sdk.creative.api), which is not served. The share goes
// to the Snapchat app, which is not here: nothing is shared.
package com.snapchat.kit.sdk.creative.api;

import com.snapchat.kit.sdk.creative.models.SnapContent;

public class SnapCreativeKitApi {
    public void share(SnapContent content) {
    }
}
