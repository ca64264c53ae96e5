/*
 * Shows a full-screen list of learning-app groups, buttons and cross-promo items, and sends each
 * tap either to the view model or to a dialog. onCreate inflates the binding, colours the system
 * bars and attaches the adapter. onStart then rebuilds the list from the view model each time the
 * screen becomes visible. One dialog field is shared by both dialog paths and by back handling, so
 * Back closes an open dialog before it leaves the screen. Other screens open this one through
 * launch, which also plays the chosen transition.
 */
package no.ixbevan.renvoria.android.welvenia.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.renvoria.kids.R
import app.ui.binding.DownloadAppsBinding
import app.dialogs.PlatformDialog
import app.android.isDarkMode
import app.android.setLinearLayoutManager
import app.android.setNavigationBarColor
import app.android.setStatusBarColor
import welvenia.ui.WelveNiaAdapter
import welvenia.ui2.WelveNiaViewModel
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.plans.CarouselPage
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.ScreenTransition
import learning.recycler.RecyclerViewLearningAppItemData
import learning.recycler.RecyclerViewWelveNiaModelGroupData
import app.recyclerview.RecyclerViewButtonData

class WelveNiaActivity : BaseActivity() {

    private val viewModel: WelveNiaViewModel by viewModels()
    private lateinit var binding: DownloadAppsBinding
    private var dialog: RenvoriaDialog? = null

    /**
     * Passed to PlatformDialog as its dismiss callback. Clearing the field afterwards lets
     * onBackPressed fall through to the default behaviour.
     */
    private val dismissDialogAction = Runnable {
        dialog?.close()
        dialog = null
    }

    /**
     * Built at construction time, before binding exists, and attached to the list only in
     * setupRecyclerView. The callbacks are, in order, for group taps, button taps and learning-app
     * item taps.
     */
    private val adapter = WelveNiaAdapter(::onGroupModelSelected, ::onButtonSelected, ::onLearningAppItemDataSelected)

    private fun onButtonSelected(data: RecyclerViewButtonData) {
        // Only a button with exactly this id reacts, and every other button id is ignored.
        if (data.id == "EPOXY_READ_MORE_BUTTON") viewModel.openPlusPlanPage(this)
    }

    /**
     * The checks run in a fixed order: young student accounts always get the sign-up dialog and
     * never reach the upgrade flow. Other accounts get the upgrade flow when it is allowed, or the
     * platform dialog when it is not. The tapped group data plays no part in the choice.
     */
    private fun onGroupModelSelected(data: RecyclerViewWelveNiaModelGroupData<*>) {
        if (viewModel.accountManager.isUserYoungStudent) {
            showSignUpDialog()
        } else if (viewModel.canUpgradeSubscription()) {
            SubscriptionFlowHelper.openUpgradeFlow(this,
                CarouselPage.Type.FAMILY_APPS.toString(), Feature.RENVORIA_KIDS)
        } else {
            dialog = PlatformDialog(this, dismissDialogAction, viewModel.getMostPremiumPlatform())
            dialog?.present(false)
        }
    }

    private fun onLearningAppItemDataSelected(data: RecyclerViewLearningAppItemData) {
        viewModel.openCrossPromo(data.id, this)
    }

    private fun setupViews() {

        binding.root.setStatusBarColor(
            window = window,
            colorRes = R.color.gray0,
            isLight = !isDarkMode(),
        )

        binding.root.setNavigationBarColor(
            window = window,
            colorRes = R.color.gray0,
            isLight = !isDarkMode(),
        )

        binding.closeIcon.setOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        binding.welveNiaList.setLinearLayoutManager().adapter = adapter
    }

    private fun buildItems() {
        adapter.submitList(viewModel.buildItems())
    }

    private fun showSignUpDialog() {
        // The dialog is assigned before any button can be pressed, so the button lambdas'
        // dialog?.close() reaches this instance.
        dialog = RenvoriaDialog(this).apply {
            init(
                getString(R.string.learning_apps_sign_up_personal_dialog_title),
                getString(R.string.learning_apps_sign_up_personal_dialog_message),
                RenvoriaDialog.DialogType.GENERIC
            )
            // With the close icon hidden, the dialog can only be left through one of its two
            // buttons or through Back.
            setCloseButtonVisibility(View.GONE)
            addButton(
                getString(R.string.learning_apps_sign_up_personal_dialog_close_button_text),
                R.color.colorText1,
                R.color.gray1
            ) { dialog?.close() }
            addButton(
                getString(R.string.learning_apps_sign_up_personal_dialog_sign_up_button_text),
                R.color.colorTextLight,
                R.color.blue2
            ) {
                dialog?.close()

                viewModel.authenticationManager.resetInitialFocusViewRunnable()

                AccountActivity.startAccountActivityForSocialUserSignUp(this@WelveNiaActivity)
            }
        }
        dialog?.show()
    }

    override fun onBackPressed() {
        // Closing a dialog from the sign-up buttons does not clear the field, so isShowing is
        // checked as well; otherwise Back would be consumed by a dialog that is already closed.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.close(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DownloadAppsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        setupRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        // Building in onStart rather than onCreate resubmits the list every time the screen
        // returns to view, for example after the account or upgrade screens finish.
        buildItems()
    }

    companion object {
        fun launch(activity: Activity, transitionType: ScreenTransition = ScreenTransition.DEFAULT) {
            val intent = Intent(activity, WelveNiaActivity::class.java)
            activity.startActivity(intent)
            // Runs after startActivity, so the transition applies to this launch.
            transitionType.appear(activity)
        }
    }
}
