/*
 * Shows a list of subscription plans, lets the user pick one and start a purchase, while the view
 * model owns loading, selection and purchase state. onCreate injects dependencies, inflates the
 * layout, passes the intent extras to the view model and then registers three observers. Plan
 * state fills the list area with placeholder rows, real plan rows or an error view with a retry
 * button. Dialog data drives the purchase progress and error dialogs. A purchased flag ends the
 * screen with RESULT_OK. Selection is shown only through each row's isSelected flag, cleared on
 * every row before the tapped one is marked.
 */
package no.ixbevan.renvoria.android.account.billing

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.android.forEachChild
import app.android.hide
import app.android.visible
import app.android.openUrl
import app.android.setFullscreenLayout
import app.api.addStatusBarTopMargin
import app.api.observeWhen
import app.android.setSafeClickListener
import app.challenge.dialogs.OwnershipDialogs
import dagger.android.AndroidInjection
import app.network.result.ApiResult
import app.text.AutoSizeTextManager
import app.text.BulletSpan
import app.ui.binding.ContentSubscriptionBinding
import app.ui.binding.SubscriptionErrorBinding
import app.ui.binding.SubscriptionItemBinding
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog

class ContentSubscriptionActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The lazy delegate reads viewModelFactory on first access, which happens in onCreate after
     * injection; touching viewModel earlier would hit the uninitialized lateinit factory.
     */
    private val viewModel by viewModels<ContentSubscriptionViewModel> { viewModelFactory }

    private lateinit var binding: ContentSubscriptionBinding

    /**
     * Created in onCreate, so onBackPressed relies on onCreate having run.
     */
    private lateinit var purchaseDialogHelper: OwnershipDialogs

    /**
     * Both the close button and the purchased observer end the screen through here, so the view
     * model is told in every one of those cases.
     */
    override fun finish() {
        super.finish()
        viewModel.onFinish()
    }

    override fun onBackPressed() {
        // Back first dismisses an open purchase dialog and only leaves the screen when none is
        // showing.
        if (purchaseDialogHelper.isShowing) {
            purchaseDialogHelper.close()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the injected factory is available
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ContentSubscriptionBinding.inflate(layoutInflater)
        purchaseDialogHelper = OwnershipDialogs(this)
        setContentView(binding.root)
        // Either extra is null when the launching intent did not set it, since getStringExtra
        // returns null for a missing key.
        viewModel.onCreate(
            activity = this,
            savedInstanceState = savedInstanceState,
            position = intent.getStringExtra(EXTRA_POSITION),
            inventoryItemId = intent.getStringExtra(EXTRA_INVENTORY_ITEM_ID)
        )
        setFullscreenLayout()
        // Runs after viewModel.onCreate because initButtons asks the view model whether the
        // view-all button may be shown.
        with(binding) {
            closeButton.addStatusBarTopMargin()
            viewAllContentButton.addStatusBarTopMargin()
            initBulletPoints()
            initButtons()
        }
        initSubscriptionLiveData()
        initDialogLiveData()
        initSubscriptionPurchasedLiveData()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onDestroy()
    }

    /**
     * Adds one plan row to the container; showSubscriptions passes isSelected true only for the
     * first plan, so that row starts highlighted.
     */
    private fun addSubscriptionItemView(contentSubscriptionData: ContentSubscriptionData, isSelected: Boolean) {
        val skuData = contentSubscriptionData.skuData
        val subscriptionItemBinding = createAndAddSubscriptionItemView()

        subscriptionItemBinding.root.isSelected = isSelected
        subscriptionItemBinding.price.text = skuData.getPriceWithCurrency()
        subscriptionItemBinding.title.text = skuData.getSubscriptionPeriodString()

        // Subtitle and price subtitle stay in their layout state unless the data has text;
        // subTitleColor is a color resource id resolved without a theme.
        contentSubscriptionData.subTitle?.let {
            subscriptionItemBinding.subtitle.visible().text = it

            val textColor = ResourcesCompat.getColor(resources, contentSubscriptionData.subTitleColor, null)
            subscriptionItemBinding.subtitle.setTextColor(textColor)
        }
        contentSubscriptionData.priceSubTitle?.let {
            subscriptionItemBinding.priceSubtitle.visible().text = it
        }

        // Clearing every child before marking the tapped row keeps a single highlighted row, and
        // the view model records which plan the confirm button will buy.
        subscriptionItemBinding.root.setOnClickListener {
            unselectSubscriptionViews()
            viewModel.didSelectSubscription(contentSubscriptionData)
            subscriptionItemBinding.root.isSelected = true
        }
    }

    /**
     * Inflates without attaching and then adds the row itself, returning the binding so callers
     * can fill it; the loading placeholders leave it empty.
     */
    private fun createAndAddSubscriptionItemView(): SubscriptionItemBinding {
        val inflater = LayoutInflater.from(this)
        val subscriptionItemBinding = SubscriptionItemBinding.inflate(inflater, binding.subscriptionContainer, false)
        binding.subscriptionContainer.addView(subscriptionItemBinding.root)
        return subscriptionItemBinding
    }

    private fun initBulletPoints() {
        val bulletPoints = listOf(
            binding.contentSubscriptionBullet1,
            binding.contentSubscriptionBullet2,
            binding.contentSubscriptionBullet3
        )
        val bulletPointGap = resources.getDimensionPixelSize(R.dimen.bullet_point_gap)
        bulletPoints.forEach {
            // The bullet span covers only the first character (0 to 1), so each bullet text needs
            // at least one character or setSpan throws.
            val spannableString = SpannableString.valueOf(it.text)
            spannableString.setSpan(
                BulletSpan(bulletPointGap),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            it.setText(spannableString)
        }
        AutoSizeTextManager().apply { bulletPoints.forEach { register(it) } }
    }

    private fun initButtons() {
        binding.closeButton.setSafeClickListener {
            finish()
        }
        // When the view model refuses, the button keeps its layout visibility and gets no
        // listener.
        if (viewModel.canShowViewAllButtons()) {
            binding.viewAllContentButton.visible().setSafeClickListener {
                viewModel.didClickViewAllContentButton(this)
            }
        }
        binding.termsAndConditionsLink.text = Html.fromHtml(getString(R.string.content_subscription_terms_and_conditions))
        binding.termsAndConditionsLink.setSafeClickListener {
            viewModel.didClickTermsAndConditions(this)
        }
    }

    private fun initDialogLiveData() {
        viewModel.getDialogData().observeWhen(this) {
            showDialog(it)
        }
    }

    private fun initSubscriptionLiveData() {
        viewModel.getSubscriptionState().observeWhen(this) {
            // A Success with a null list shows an empty container; any result other than Loading
            // and Success shows the error view.
            when (it) {
                is ApiResult.Loading -> showLoadingPlans()
                is ApiResult.Success -> showSubscriptions(it.value ?: listOf())
                else -> showError()
            }
        }
    }

    private fun initSubscriptionPurchasedLiveData() {
        viewModel.getSubscriptionPurchasedLiveData().observeWhen(this) {
            // Comparing with true treats both false and null as "not purchased"; the original
            // intent is returned as the result data.
            if (it == true) {
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    private fun showDialog(dialogData: SubscriptionDialogData?) {
        // A null dialogData or an unlisted type closes whatever purchase dialog is open, which is
        // how the view model dismisses progress messages.
        when (dialogData?.dialogType) {
            RenvoriaDialog.DialogType.VERIFY_PURCHASE -> {
                purchaseDialogHelper.showMessage(resources.getString(R.string.verifying_purchase))
            }
            RenvoriaDialog.DialogType.VERIFY_PURCHASE_SUCCESS -> {
                purchaseDialogHelper.showRestoreDialog()
            }
            RenvoriaDialog.DialogType.VERIFY_PURCHASE_ERROR -> {
                showPurchaseFailedDialog(dialogData.errorCode, dialogData.errorMessage)
            }
            RenvoriaDialog.DialogType.GENERIC -> {
                RenvoriaDialog.showGeneric(this)
            }
            else -> {
                purchaseDialogHelper.close()
            }
        }
    }

    private fun showError() {
        // Replaces rows or placeholders with the error view. Tapping retry asks for a reload and
        // swaps the button for the animation, and the next Loading state clears this view again.
        binding.subscriptionContainer.removeAllViews()

        val inflater = LayoutInflater.from(this)
        val subscriptionErrorBinding = SubscriptionErrorBinding.inflate(inflater, binding.subscriptionContainer, false)

        subscriptionErrorBinding.retryButton.setSafeClickListener {
            viewModel.didClickReloadPlans()
            subscriptionErrorBinding.retryButton.hide()
            subscriptionErrorBinding.animation.visible()
        }
        binding.subscriptionContainer.addView(subscriptionErrorBinding.root)
        binding.confirmSubscriptionButton.hide()
    }

    /**
     * Placeholders replace any previous rows. The confirm button loses its listener and text so a
     * tap does nothing until plans arrive.
     */
    private fun showLoadingPlans() {
        binding.subscriptionContainer.removeAllViews()
        // Two empty items act as placeholders while the plans load
        createAndAddSubscriptionItemView()
        createAndAddSubscriptionItemView()
        binding.confirmSubscriptionButton.apply {
            setOnClickListener(null)
            text = ""
        }
    }

    /**
     * A missing error code becomes 0 and a missing message becomes empty, so the dialog always
     * gets non-null values; the dialog also offers contact support and restore.
     */
    private fun showPurchaseFailedDialog(errorCode: Int?, errorMessage: String?) {
        purchaseDialogHelper.showPurchaseDialog(
            messageId = errorCode ?: 0,
            errorMsg = errorMessage ?: "",
            showContactSupport = true,
            contactSupportCallback = {
                openUrl("https://help-desk.example/hc/en-us/requests/new")
            },
            restoreCallback = {
                viewModel.didClickRestorePurchaseButton()
            }
        )
    }

    /**
     * Rebuilds the list from scratch, so a reload never duplicates rows.
     */
    private fun showSubscriptions(subscriptions: List<ContentSubscriptionData>) {
        binding.subscriptionContainer.removeAllViews()
        subscriptions.forEachIndexed { index, skuData ->
            addSubscriptionItemView(skuData, index == 0)
        }

        // The legal text is based on the first annual plan, if any
        val firstYearlySubscription = subscriptions.firstOrNull { it.skuData.isAnnualSubscriptionPeriod() }
        val shouldShowSubscriptionDetails = firstYearlySubscription != null
        if (firstYearlySubscription != null) {
            binding.subscriptionDetails.text = HtmlCompat.fromHtml(
                resources.getString(
                    if (firstYearlySubscription.skuData.hasTrial()) {
                        R.string.legal_text_with_trial
                    } else {
                        R.string.legal_text_without_trial
                    },
                    getString(R.string.renvoria_access_pass_short),
                    firstYearlySubscription.skuData.getPrice(),
                    firstYearlySubscription.skuData.storeCompanyName,
                    ""
                ),
                0
            )
        }
        // Hidden when no annual plan exists, so legal text left from an earlier list is never
        // shown for a list without one.
        binding.subscriptionDetails.isVisible = shouldShowSubscriptionDetails
        binding.confirmSubscriptionButton.apply {
            text = resources.getText(R.string.content_subscription_confirm_subscription)
            // Buys whichever plan the view model currently holds as selected.
            setSafeClickListener {
                viewModel.didClickPurchaseSubscription()
            }
        }
    }

    private fun unselectSubscriptionViews() {
        // Touches every child of the container, placeholders included.
        binding.subscriptionContainer.forEachChild {
            it.isSelected = false
        }
    }

    companion object {
        /**
         * Keys the launching intent uses to pass the position and inventory item id read in
         * onCreate.
         */
        const val EXTRA_POSITION = "position"
        const val EXTRA_INVENTORY_ITEM_ID = "inventoryItemId"
    }
}
