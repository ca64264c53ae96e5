/*
 * Carries the inputs for a plan's carousel: the start page type, three limits, image URL data for
 * two image pages, and optional effect and bundle settings.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import no.ixbevan.renvoria.android.account.billing.ImageUrlData
import no.ixbevan.renvoria.android.data.entities.ImageEffect

class CarouselParams(
        var launchPosition: CarouselPage.Type?,
        val challengeLimit: Int,
        val studyGroupLimit: Int,
        val teamModeLimit: Int,
        val imageLibraryImageUrlData: ImageUrlData,
        val themeImageUrlData: ImageUrlData,
        val imageEffect: ImageEffect? = null,
        val subscriptionBundleIntervalMonths: Int? = null,
        val renewableBundle: Boolean = false
)
