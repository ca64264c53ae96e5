// Stands for Snap Creative Kit's image media (named snapmedia.ImageMedia in the code), which is not served: an
// image file to share.
package com.snapchat.kit.sdk.creative.media;

import java.io.File;

public class ImageMedia {
    private final File file;

    public ImageMedia(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
