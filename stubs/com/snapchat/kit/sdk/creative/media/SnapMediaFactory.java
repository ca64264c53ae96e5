// Stands for Snap Creative Kit's media factory (com.snapchat.kit.sdk.creative.media), which is not served: wraps a
// file as the media of a share.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class SnapMediaFactory {
    public VideoMedia createVideoMedia(File file) {
        return new VideoMedia(file);
    }

    public ImageMedia createImageMedia(File file) {
        return new ImageMedia(file);
    }
}
