/*
 * A screen that shows one promotion held by PromotionScreenViewModel, with the rendering and user
 * actions handled by a PromotionScreenObserver attached to the activity lifecycle. Through
 * FragmentView the observer calls back into this activity to open links, show the error follow-up
 * or close the screen. initializeViews sets things up in order: injection, view model, system bars
 * and insets, observer, and then the incoming link check. The model's colour style chooses light
 * or dark status and navigation bars.
 */
package no.ixbevan.renvoria.android.feature.promoscreen.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

import app.android.addInsetListener
import app.android.openUrl
import app.android.setNavigationBarColor
import app.android.setStatusBarColor
import app.api.isRenvoriaLink
import app.crashreporting.CrashReporter
import app.device.WrapperException
import app.promotion.PromotionScreenViewModel
import app.ui.binding.PromotionScreenBinding2

import cards.RefreshableScreen

import errors.FragmentView
import errors.PromotionScreenObserver

import no.ixbevan.renvoria.android.account.billing.SubscriptionCongratsActivity
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import no.ixbevan.renvoria.android.restapi.models.MobilePromotionScreenColorStyle

import timber.log.Timber

class PromotionScreenActivity : BaseBindingActivity<PromotionScreenBinding2>(), FragmentView {

    /**
     * Lazy, so the factory is first read in initializeViews, after addActivityInjection has run.
     */
    private val viewModel: PromotionScreenViewModel by viewModels { viewModelFactory }
    /**
     * Set in initializeViews; onBackPressed and onConfigurationChanged assume it has been set by
     * then.
     */
    private lateinit var presenter: PromotionScreenObserver

    override fun initializeViews(savedInstanceState: Bundle?) {
        addActivityInjection()
        viewModel.initialize(this)
        setupEdgeToEdge()
        presenter = PromotionScreenObserver(
            this,
            this,
            viewBinding,
            viewModel
        )
        lifecycle.addObserver(presenter)
        handleIncomingLink()
    }

    private fun handleIncomingLink() {
        val bundle: Bundle? = intent?.extras

        // launch always stores this extra and uses an empty string in place of null, so an empty
        // value means no link to check. For example, launch(ctx, "summer") while the loaded
        // promotion id is "winter" reports a failed deep link, while matching ids do nothing.
        bundle?.getString("lastPathSegmentFromUri")?.let { lastSegmentFromUrl ->
            if (lastSegmentFromUrl.isEmpty())
                return

            // A link pointing to another promotion than the loaded one is reported as failed
            val promoId = viewModel.getPromotionScreenModel().id
            if (promoId != lastSegmentFromUrl)
                viewModel.trackDeepLinkFailed()
        }
    }

    private fun setupEdgeToEdge() {
        setEdgeToEdge()
        val model = viewModel.getPromotionScreenModel()
        val isLightMode = model.colorStyle == MobilePromotionScreenColorStyle.LIGHT
        val contentLayout = viewBinding.clContentMainLayout

        contentLayout.setStatusBarColor(window, isLight = isLightMode)
        contentLayout.setNavigationBarColor(window, isLight = isLightMode)
        // Each inset change feeds the new top and bottom values into applyWindowInsets.
        contentLayout.addInsetListener { insets, top, bottom ->
            applyWindowInsets(contentLayout, insets, top, bottom)
        }
    }

    private fun applyWindowInsets(layout: ConstraintLayout, insets: WindowInsetsCompat, top: Int, bottom: Int) {
        // Padding is only changed when it differs, so repeated insets with the same values trigger
        // no new layout.
        if (layout.paddingTop != top || layout.paddingBottom != bottom) {
            layout.setPaddingRelative(layout.paddingStart, top, layout.paddingEnd, bottom)
        }
    }

    override fun getActivity(): FragmentActivity {
        return this
    }

    /**
     * Any exception is logged and reported at a low sample rate but not rethrown, so a bad link
     * leaves the screen as it is.
     */
    override fun showMessage(link: String?) {
        try {
            // Renvoria links open in RefreshableScreen and this screen closes. Other links go to
            // openLink and this screen stays open.
            if (isRenvoriaLink(link)) {
                val intent = Intent(this, RefreshableScreen::class.java)
                intent.setData(Uri.parse(link))
                startActivity(intent)
                finish()
            } else {
                openUrl(link)
            }
        } catch (x: Exception) {
            Timber.d(x)
            CrashReporter.captureExceptionLowSample(WrapperException(x))
        }
    }

    override fun finish2() {
        finish()
    }


    /**
     * The message is passed on to SubscriptionCongratsActivity, and then this screen closes.
     */
    override fun showError(message: String) {
        SubscriptionCongratsActivity.startActivity(
            this,
            message,
            accountManager = viewModel.getAccountManager()
        )
        finish()
    }

    override fun onBackPressed() {
        // The default back handling runs first, and then the observer is told. Its failures are
        // only logged and reported.
        super.onBackPressed()
        try {
            presenter.onBackPressed()
        } catch (x: Exception) {
            Timber.d(x)
            CrashReporter.captureExceptionLowSample(WrapperException(x))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Redraws the background so that it matches the new configuration.
        presenter.refreshBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the activity is torn down, releasing the view model's helper.
        viewModel.releaseHelper()
    }

    override fun setViewBinding(): PromotionScreenBinding2 {
        return PromotionScreenBinding2.inflate(layoutInflater)
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, lastPathSegmentFromUrl: String? = null) {
            CrashReporter.addBreadcrumb("PromotionScreenActivity.startActivity")

            val intent = Intent(context, PromotionScreenActivity::class.java).apply {
                putExtra("lastPathSegmentFromUri", lastPathSegmentFromUrl ?: "")
                // If this activity is already in the task, the activities above it are cleared
                // rather than another copy being stacked on top.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }
}
