/*
 * Glide listener that reports the branding logo load back to the dialog. A loaded image marks
 * branding available and then resumes the sequence; a failed load resumes it without branding.
 * Returning false from both lets Glide handle the image or error display itself.
 */
package app.challenge;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.GlideException;

class BrandingImageListener implements com.bumptech.glide.request.RequestListener {

    final AcceptChallengeDialog dialog;

    BrandingImageListener(AcceptChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        AcceptChallengeDialog.setBrandingAvailable(dialog, true);
        AcceptChallengeDialog.continueBranding(dialog, true);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException loadFailure, Object model, Target target, boolean isFirstResource) {
        // No setBrandingAvailable call here, so brandingPending becomes whatever brandingAvailable
        // already was, and a waiting dialog moves on to the title when that is false.
        AcceptChallengeDialog.continueBranding(dialog, true);
        return false;
    }
}
