/*
 * Callback with one method per media kind (image, video, audio). Each method receives the added
 * item's id along with details specific to that kind.
 */
package creator.media;

import no.ixbevan.renvoria.android.restapi.models.ImageDataModel;

/* Interface for adding media. */
public interface CreatorMediaCallback {
    void onImageAdded(String id, ImageDataModel imageDataModel);

    void onVideoAdded(String source, String id, int skillReward, int xpReward, boolean isPaid, String thumbnail);

    void onAudioAdded(String id, String name, boolean isAsset, String uploadId);
}
