// Stands for Snap Creative Kit's SnapContent (named snapcontent.SnapContent in the code), which is not served: what
// a share carries.
package com.snapchat.kit.sdk.creative.models;

import com.snapchat.kit.sdk.creative.media.VideoMedia;

public abstract class SnapContent {
    private VideoMedia videoMedia;
    private String attachmentUrl;

    public VideoMedia getVideoMedia() {
        return videoMedia;
    }

    public void setVideoMedia(VideoMedia videoMedia) {
        this.videoMedia = videoMedia;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }
}
