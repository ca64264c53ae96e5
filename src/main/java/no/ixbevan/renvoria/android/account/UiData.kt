/*
 * Carries the colors, organization name and logo, message, optional user details, button label and
 * identity provider that a view renders.
 */
package no.ixbevan.renvoria.android.account

import no.ixbevan.renvoria.android.data.entities.ImageMetadata

    data class UiData(val colorPrimary: Int, val colorContrast: Int, val colorLogoBackground: Int, val orgName: String, val orgLogo: ImageMetadata?, val message: String, val userInfoVisible: Boolean, val userAvatar: ImageMetadata?, val username: String?, val ctaButtonLabel: String, val ssoIdentityProvider: String?)
