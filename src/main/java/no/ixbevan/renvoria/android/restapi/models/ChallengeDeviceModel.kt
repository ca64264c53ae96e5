/*
 * Describes the sending device. The no-argument constructor captures the current user agent from
 * HeaderInterceptor and the screen size from the application's display metrics. The other
 * constructor takes given values or nulls.
 */
package no.ixbevan.renvoria.android.restapi.models

import app.network2.HeaderInterceptor
import no.ixbevan.renvoria.android.application.RenvoriaApplication

class ChallengeDeviceModel {
    val userAgent: String?
    val screen: ChallengeDeviceScreenModel?

    constructor(userAgent: String? = null, screen: ChallengeDeviceScreenModel? = null) {
        this.userAgent = userAgent
        this.screen = screen
    }

    constructor() {
        userAgent = HeaderInterceptor.userAgent
        screen = ChallengeDeviceScreenModel(RenvoriaApplication.getInstance().getResources().getDisplayMetrics())
    }
}
