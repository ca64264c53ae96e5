package no.ixbevan.renvoria.android.data;

import app.readaloud2.MediaType;

import java.io.Serializable;

/**
 * Media attached to content. It is Serializable, so any implementation must keep all of its fields
 * serializable as well.
 */
public interface ImageContent extends Serializable {

    String getImageUrl();

    String getAltText();

    String getImageFilename();

    String getImageId();

    int getCropTargetX();

    int getCropTargetY();

    int getCropOriginX();

    int getCropOriginY();

    int getImageHeight();

    int getImageWidth();

    String getImageType();

    String getImageOrigin();

    String getBackgroundImageUrl();

    String getModelImageUrl();

    VideoData getVideoData();

    boolean getUseSmartCrop();

    boolean hasVideo();

    boolean hasMediaType(MediaType... mediaTypes);

    boolean hasReadAloudAudio();

    boolean hasBackgroundImage();

    boolean hasImage();

    String getCredits();

    String getImageContentType();

    String getMediaId(MediaType... mediaType);

    String getMediaUrl(MediaType... mediaType);

    abstract class ContentChecks {
        /**
         * True when the content has read-aloud audio or user-recorded audio.
         */
        public static boolean hasReadAloudOrUserAudio(ImageContent imageContent) {
            return imageContent.hasMediaType(MediaType.READ_ALOUD, MediaType.USER_AUDIO);
        }
    }
}
