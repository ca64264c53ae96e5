/*
 * Receives the broadcast sent after the user picks an app in a share chooser and turns it into a
 * ShareTarget event on the default EventBus. It reads the chosen component and the share details
 * from the intent extras, then posts one of four ShareTarget forms depending on which id is
 * present.
 */
package no.ixbevan.renvoria.android.lobby;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.renvoria.options.ShareTarget;

import org.greenrobot.eventbus.EventBus;

import no.ixbevan.renvoria.android.data.RenvoriaGameRepository;
import no.ixbevan.renvoria.android.data.ValueCallback2;
import no.ixbevan.renvoria.android.data.entities.Renvoria;

import studygroup3.StudyGroupManager;

public class ChosenComponentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // With no extras there is nothing to read, so the broadcast is dropped and no event is
        // posted.
        if (intent == null || intent.getExtras() == null)
            return;

        // Each extra is cast to its expected type; an extra of another type throws
        // ClassCastException, while a missing one is simply null.
        final ComponentName componentName = (ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
        final String shareType = (String) intent.getExtras().get("ShareType");
        final String renvoriaUuid = (String) intent.getExtras().get("RenvoriaUuid");
        final String studyGroupUuid = (String) intent.getExtras().get("StudyGroupUuid");
        final String imageType = (String) intent.getExtras().get("SharingOptionImageType");
        // rank stays null when the extra is absent and is passed on as is to the image
        // ShareTarget.
        final Integer rank = (Integer) intent.getExtras().get("SharingOptionRank");
        // Only the first non-empty id among renvoria, study group and image type is used, checked in
        // that order.
        if (!TextUtils.isEmpty(renvoriaUuid)) {
            // The renvoria event is posted only after the renvoria has loaded, so it arrives later
            // than the other event types.
            RenvoriaGameRepository.loadRenvoriaForUser(renvoriaUuid, new ValueCallback2() {
                @Override
                public void onValue(Object o) {
                    onRenvoriaLoaded((Renvoria) o);
                }

                public void onRenvoriaLoaded(Renvoria renvoria) {
                    EventBus.getDefault().post(new ShareTarget(componentName, shareType, renvoria));
                }
            });
        } else if (!TextUtils.isEmpty(studyGroupUuid)) {
            // The group is looked up synchronously, so this event is posted before onReceive
            // returns.
            EventBus.getDefault().post(new ShareTarget(componentName, shareType, StudyGroupManager.getGroupById(studyGroupUuid)));
        } else if (!TextUtils.isEmpty(imageType)) {
            EventBus.getDefault().post(new ShareTarget(componentName, shareType, imageType, rank));
        } else {
            // With none of the three ids set, only the chosen component and share type are sent.
            EventBus.getDefault().post(new ShareTarget(componentName, shareType));
        }
    }
}
