package imagelibrary

/**
 * The Getty premium feature as the image library sees it (ImageLibraryViewModel.featureStateLiveData).
 *
 * @property hasPremium whether the user has the premium feature; null while unknown.
 * @property canUnlock whether a subscription can unlock it.
 * @property canUseImages whether the user may pick Getty images now.
 * @property upsellStringId names the upsell product; 0 when there is none.
 */
data class GettyFeatureState(
    val hasPremium: Boolean?,
    val canUnlock: Boolean,
    val canUseImages: Boolean,
    val upsellStringId: Int
)
