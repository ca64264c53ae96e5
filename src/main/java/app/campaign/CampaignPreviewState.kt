package app.campaign

/**
 * State of the campaign preview screen; CampaignPreviewViewModel begins at [Initial].
 */
sealed class CampaignPreviewState {
    object Initial : CampaignPreviewState()
}
