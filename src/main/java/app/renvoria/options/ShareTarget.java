package app.renvoria.options;

import android.content.ComponentName;

import no.ixbevan.renvoria.android.data.entities.Renvoria;
import no.ixbevan.renvoria.android.data.entities.StudyGroup;

/**
 * Posted once the user has picked where to share: the chosen app (its package, or the option's
 * name), the share type, and what was shared (a renvoria, a study group, or a sharing image with
 * the player's rank).
 */
public class ShareTarget {
    private final String target;
    private final String shareType;
    private Renvoria renvoria;
    private StudyGroup studyGroup;
    private String imageType;
    private Integer rank;
    private boolean special;

    public ShareTarget(String target, String shareType) {
        this.target = target;
        this.shareType = shareType;
    }

    public ShareTarget(String target, String shareType, Renvoria renvoria) {
        this(target, shareType);
        this.renvoria = renvoria;
    }

    public ShareTarget(String target, String shareType, StudyGroup studyGroup) {
        this(target, shareType);
        this.studyGroup = studyGroup;
    }

    public ShareTarget(ComponentName componentName, String shareType) {
        this(componentName != null ? componentName.getPackageName() : null, shareType);
    }

    public ShareTarget(ComponentName componentName, String shareType, Renvoria renvoria) {
        this(componentName, shareType);
        this.renvoria = renvoria;
    }

    public ShareTarget(ComponentName componentName, String shareType, StudyGroup studyGroup) {
        this(componentName, shareType);
        this.studyGroup = studyGroup;
    }

    public ShareTarget(ComponentName componentName, String shareType, String imageType, Integer rank) {
        this(componentName, shareType);
        this.imageType = imageType;
        this.rank = rank;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }
}
