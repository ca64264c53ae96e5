/*
 * Routes a user into the upgrade, content-purchase, sign-in or sign-up screens. The upgrade path
 * runs in order: validateSubscriptionPlatform checks whether the standard subscription can be
 * upgraded, and shows a platform dialog if it cannot. Otherwise setProductIfNeeded fills in the
 * product. A product without pricing pages goes to KidsSubscriptionActivity. Any other case is
 * dropped in kids mode, or passes through the age gate and value prop to a plans screen. Both
 * lateinit fields must be assigned before any upgrade call, but the content, sign-in and sign-up
 * flows don't read them.
 */
package no.ixbevan.renvoria.android.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.api.findActivity
import app.billing.state.ComparePlansActivity
import app.billing.state.ComparePlansHelper
import app.crashreporting.CrashReporter
import app.dialogs.PlatformDialog
import app.reaction.KidsDialogs
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.account.billing.SubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository
import no.ixbevan.renvoria.android.account.billing.kids.KidsSubscriptionActivity
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper
import no.ixbevan.renvoria.android.application.KidsAppConfig

object SubscriptionFlowHelper {

    /**
     * Reading this or accountManager before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subscriptionRepository: SubscriptionRepository
    lateinit var accountManager: AccountManager

    @JvmStatic
    @JvmOverloads
    fun openUpgradeFlow(
        activity: FragmentActivity,
        position: String,
        feature: Feature? = null,
        product: Product? = null,
        postFlowAction: AccountActivity.PostFlowAction? = null,
        callback: ActivityResultLauncher<Intent>? = null,
        fallback: (() -> Unit)? = null
    ) {
        openUpgradeFlow(
            activity,
            SubscriptionFlowData(
                position = position,
                product = product,
                feature = feature,
                postFlowAction = postFlowAction
            ),
            callback = callback,
            fallback = fallback
        )
    }

    @JvmOverloads
    fun openContentUpgradeFlow(
        activity: AppCompatActivity,
        callback: ActivityResultLauncher<Intent>?,
        position: String,
        inventoryItemId: String? = null
    ) {
        // The intent is built and launched only inside the age-gate lambda, so nothing starts
        // unless AgeGateHelper invokes it.
        AgeGateHelper.showAgeGateIfNeeded(activity, KidsDialogs.KidsDialogFollowUp.PURCHASE) {
            val intent = Intent(activity, ContentSubscriptionActivity::class.java).apply {
                putExtra("position", position)
                putExtra("inventoryItemId", inventoryItemId)
            }
            // launch returns Unit, which is non-null, so startActivity runs only when callback is
            // null.
            callback?.launch(intent) ?: activity.startActivity(intent)
        }
    }

    @JvmOverloads
    fun openSignInFlow(activity: AppCompatActivity, position: String, postFlowAction: AccountActivity.PostFlowAction? = null) {
        // The only difference from openSignUpFlow is that the first Boolean is false here.
        AccountActivity.startActivity(activity, false, true, position, postFlowAction)
    }

    @JvmOverloads
    fun openSignUpFlow(activity: AppCompatActivity, position: String, postFlowAction: AccountActivity.PostFlowAction? = null) {
        AccountActivity.startActivity(activity, true, true, position, postFlowAction)
    }

    fun openUpgradeFlow(
        context: Context,
        flowData: SubscriptionFlowData,
        unlockType: UnlockType = UnlockType.PLAY_QUIZZES,
        isUpgradeOrDowngrade: Boolean = false,
        callback: ActivityResultLauncher<Intent>? = null,
        fallback: (() -> Unit)? = null
    ) {
        // If findActivity yields null and upgrading is not allowed, no dialog is shown and the
        // call does nothing.
        validateSubscriptionPlatform(context.findActivity()) {
            // This mutates the caller's flowData in place, so the caller sees the chosen product
            // afterwards.
            setProductIfNeeded(flowData)
            flowData.product?.let { product ->
                if (!product.hasPricingPages()) {
                    // For upgrades and downgrades, only the copy drops feature; the caller's
                    // flowData keeps it.
                    val data = if (isUpgradeOrDowngrade) flowData.copy(feature = null) else flowData

                    KidsSubscriptionActivity.startActivity(
                        context,
                        unlockType,
                        data
                    )
                    // This returns from the lambda only, so the kids-mode and subscription
                    // branches below are skipped.
                    return@validateSubscriptionPlatform
                }
            }

            // In kids mode the subscription screen is never opened. A product that is still set is
            // only reported, and the caller's fallback runs, as nothing opens.
            when (KidsAppConfig.kidsModeEnabled) {
                true -> {
                    if (flowData.product != null) {
                        CrashReporter.captureMessageWithSampleRate("Tried to open SubscriptionActivity")
                    }
                    fallback?.invoke()
                }

                else -> {
                    openSubscriptionActivity(context, flowData, callback, fallback)
                }
            }
        }
    }

    private fun openSubscriptionActivity(
        context: Context,
        flowData: SubscriptionFlowData,
        callback: ActivityResultLauncher<Intent>?,
        fallback: (() -> Unit)? = null
    ) {
        // This requires that context resolves to an AppCompatActivity; a null or other type makes
        // the cast throw.
        val activity = context.findActivity() as AppCompatActivity

        AgeGateHelper.showAgeGateIfNeeded(activity, KidsDialogs.KidsDialogFollowUp.PURCHASE) {
            // The first lambda picks and launches the plans screen, and the second forwards to the
            // caller's fallback.
            ValuePropHelper.showFullScreenValueProp(activity, flowData, {
                val intent = if (ComparePlansHelper.shouldUseNewDesign()) {
                    ComparePlansActivity.createIntent(activity, flowData, ComparePlansActivity.DesignType.NEW_DESIGN)
                } else {
                    SubscriptionActivity.intent(activity, flowData)
                }

                callback?.launch(intent) ?: activity.startActivity(intent)
            }, {
                fallback?.invoke()
            })
        }
    }

    private fun openSubscriptionPlatformInfoDialog(activity: Activity) {
        // When there is no such subscription, the dialog receives a null platform.
        val mostPremiumPlan = accountManager.mostPremiumStandardSubscription
        PlatformDialog(activity, null, mostPremiumPlan?.platform).present()
    }

    private fun setProductIfNeeded(flowData: SubscriptionFlowData) {
        flowData.apply {
            // The product is replaced when it is missing, or when the repository lists no standard
            // plans for it. For example, a set product with an empty plan list is overwritten by
            // the upsell product for feature and quantifier.
            if (product == null || subscriptionRepository.getStandardSubscriptionPlans(product).isEmpty()) {
                product = subscriptionRepository.getUpsellProductForFeature(feature, quantifier)
            }
        }
    }

    private fun validateSubscriptionPlatform(activity: Activity?, onAllowed: () -> Unit) {
        if (accountManager.canUpgradeStandardSubscription()) {
            onAllowed()
        } else {
            activity?.let { openSubscriptionPlatformInfoDialog(it) }
        }
    }
}
