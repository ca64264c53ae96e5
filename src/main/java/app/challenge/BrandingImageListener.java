package app.challenge;

import imagesource.DataSource;

import imagetarget.Target;

import imagefailure.LoadFailure;

/**
 * Glide request listener that feeds image load results into the dialog's branding wait. Returning
 * false lets Glide still deliver or handle the result itself.
 */
class BrandingImageListener implements com.bumptech.glide.request.g_2 {

    final AcceptChallengeDialog dialog;

    BrandingImageListener(AcceptChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean a(Object resource, Object model, DataSource dataSource, Target target, boolean isFirstResource) {
        AcceptChallengeDialog.setBrandingAvailable(dialog, true);
        AcceptChallengeDialog.continueBranding(dialog, true);
        return false;
    }

    @Override
    public boolean d(LoadFailure loadFailure, Object model, DataSource dataSource, boolean isFirstResource) {
        // A failure leaves brandingAvailable unchanged, so pending collapses to it and the title
        // follows.
        AcceptChallengeDialog.continueBranding(dialog, true);
        return false;
    }
}
