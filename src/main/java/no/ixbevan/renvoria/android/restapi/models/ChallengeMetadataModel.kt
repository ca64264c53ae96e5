/*
 * Wraps device details for a challenge. The no-argument constructor captures the current device,
 * while the other stores whatever device is given, including null.
 */
package no.ixbevan.renvoria.android.restapi.models

class ChallengeMetadataModel {
    val device: ChallengeDeviceModel?

    constructor() {
        device = ChallengeDeviceModel()
    }

    constructor(device: ChallengeDeviceModel? = null) {
        this.device = device
    }
}
