// Stands for Snap Creative Kit's lens content (com.snapchat.kit.sdk.creative.models; renamed in the code), which is
// not served: a share of a lens with its launch data.
package com.snapchat.kit.sdk.creative.models;

public class SnapLensContent extends SnapContent {
    private final String lensUuid;
    private final LensLaunchData launchData;

    private SnapLensContent(String lensUuid, LensLaunchData launchData) {
        this.lensUuid = lensUuid;
        this.launchData = launchData;
    }

    public static SnapLensContent createSnapLensContent(String lensUuid, LensLaunchData launchData) {
        return new SnapLensContent(lensUuid, launchData);
    }
}
