/*
 * Creates activity-result launchers for the content-subscription screen and handles what comes
 * back. A RESULT_OK result sets a process-wide LiveData flag. After a 500 ms delay it then shows a
 * congratulations dialog. If the result carried an "inventoryItemId" extra, the dialog's action
 * opens that item's campaign page, or the marketplace item screen when no campaign page is found.
 * Every launcher writes to the same singleton LiveData, so any observer sees a purchase made from
 * any screen.
 */
package no.ixbevan.renvoria.android.account.billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.gamemode.AccessPassLauncher
import app.gamemode.MarketplaceInventoryItemActivity
import app.featureflags.InventoryCampaignLookup
import dialogs.CongratsDialogPresenter
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.restapi.models.InventoryItemType

object ContentSubscriptionUtil {

    /**
     * This is only ever set to true, never back to false, so observers learn that some purchase
     * succeeded but never see a failure.
     */
    private val purchaseLiveData = MutableLiveData<Boolean>()

    val contentSubscriptionPurchaseLiveData: LiveData<Boolean>
        get() = purchaseLiveData

    fun AppCompatActivity.registerForContentSubscriptionResult(onPurchaseCallback: (Boolean) -> Unit = {}) = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result, this, onPurchaseCallback)
    }

    /**
     * If the fragment is detached when the result arrives, activity is null, so neither the flag,
     * the dialog nor the callback runs.
     */
    fun Fragment.registerForContentSubscriptionResult(onPurchaseCallback: (Boolean) -> Unit = {}) = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        activity?.apply {
            handleActivityResult(result, this, onPurchaseCallback)
        }
    }

    private fun handleActivityResult(result: ActivityResult, activity: FragmentActivity, onPurchaseCallback: (Boolean) -> Unit) {
        // Any code other than RESULT_OK, including a cancelled flow, counts as failure.
        val success = result.resultCode == Activity.RESULT_OK
        if (success) {
            purchaseLiveData.value = true
            // The dialog is posted 500 ms later on the main looper, while the callback below runs
            // at once, so callers react before the dialog appears.
            Handler(Looper.getMainLooper()).postDelayed({
                showContentSubscriptionCongratsDialog(activity, result.data?.getStringExtra("inventoryItemId"))
            }, 500L)
        }
        onPurchaseCallback(success)
    }

    private fun showContentSubscriptionCongratsDialog(activity: FragmentActivity, inventoryItemId: String?) {
        // Hosts that are not a BaseActivity get no congratulations dialog.
        if (activity is BaseActivity) {
            val dialog = activity.dialogHelper.orCreateDialog
            // The boolean tells the presenter whether an item id exists, and the action only
            // navigates when it does.
            dialog.showWithPresenter(CongratsDialogPresenter(dialog, inventoryItemId != null) {
                    inventoryItemId?.also {
                        openCampaignPageOrBrowsePage(activity, it)
                    }
                })
        }
    }

    @JvmStatic
    fun openCampaignPageOrBrowsePage(activity: Activity, inventoryItemId: String) {
        // apply returns the non-null page id, so the elvis branch runs only when the lookup yields
        // null, for example an id with no campaign page.
        getCampaignPageId(inventoryItemId)?.apply {
            AccessPassLauncher.openCampaignPage(activity, this)
        } ?: MarketplaceInventoryItemActivity.start(activity, inventoryItemId, false, InventoryItemType.CONTENT_SUBSCRIPTION.value)
    }

    private fun getCampaignPageId(skuId: String?): String? {
        return skuId?.let { InventoryCampaignLookup.getCampaignPageId(skuId) }
    }

}
