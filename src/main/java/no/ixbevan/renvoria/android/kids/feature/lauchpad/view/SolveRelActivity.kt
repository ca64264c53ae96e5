/*
 * Sets up the kids launch pad screen: a wheel and pager of family learning apps, a card for the
 * selected app, and settings and upgrade buttons that open behind the parent gate. One
 * SoundManager is shared by every controller and by the account dialogs. SolveRelViewModel holds
 * the state, and each uiData emission rebinds the pager, logo, overlay, tooltip and app card
 * together. An optional app name in the intent selects that app's page when the screen starts.
 */
package no.ixbevan.renvoria.android.kids.feature.lauchpad.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.audio2.SoundManager
import app.launchpad.RecyclerViewLaunchPadAppsCardData
import app.reaction.KidsDialogs
import app.reaction.KidsScreen
import app.reaction.KidsSettingsNavigator
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.kids.data.UnlockType
import no.ixbevan.renvoria.android.kids.KidsDeepLinkAction
import app.readaloud.audio.FamilyAppsController
import app.solverel.FamilyAppCardController
import app.solverel.SolveRelController
import app.solverel.SolveRelWheel
import app.ui.binding.SolveRelBinding
import dagger.android.AndroidInjection
import featureflags.ImageLoader
import javax.inject.Inject
import kids.launchpad.SolveRelViewModel
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.common.BaseActivity
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * The kids launch pad: the family's learning apps. It is opened with an app to start or with the
 * link that brought the user in.
 */
class SolveRelActivity : BaseActivity() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: SolveRelViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that analytics and viewModelFactory are set
        // before anything reads them; the viewModels delegate needs the factory on its first read.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val viewBinding = SolveRelBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val audioPlayer = SoundManager()
        val controller = SolveRelController(this, viewBinding, MutableLiveData(ImageLoader.getCurrentValue()))
        val cardController = FamilyAppCardController(viewBinding, audioPlayer)
        val familyAppsController = FamilyAppsController(viewBinding, this, viewModel, audioPlayer)
        SolveRelWheel(this, viewBinding, audioPlayer, viewModel).setupWheel()
        familyAppsController.setupPager()
        // The quiz games are this app's own: they open through their splash; the other apps behind the parent gate.
        familyAppsController.setAppClickListener { id ->
            val app = LearningApp.valueOf(id)
            // LearningApp.valueOf throws IllegalArgumentException for an id that isn't a constant
            // name. The quiz games are opened with empty strings for every argument except the
            // screen name.
            if (app == LearningApp.RENVORIA_KIDS) no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper.openQuizGames(this, viewModel.accountManager, analytics, "", KidsScreen.LAUNCHPAD.analyticsName, "")
            else openAppAtPosition(app, KidsScreen.LAUNCHPAD.analyticsName)
        }
        // The settings, the upgrade and the family apps are for the parent: each opens behind the parent gate.
        viewBinding.settingsButtonContainer.setOnClickListener { openSettings(audioPlayer) }
        viewBinding.portraitSettingsButton.setOnClickListener { openSettings(audioPlayer) }
        viewBinding.unlockAppsText.setOnClickListener {
            KidsDialogs.showAccountDialog(this, audioPlayer, KidsDialogs.KidsDialogAction.PURCHASE, viewModel.accountManager) {
                SubscriptionFlowHelper.openUpgradeFlow(this, SubscriptionFlowData(KidsScreen.KIDS_LAUNCHPAD.analyticsName), UnlockType.UNLEASH_YOUR_KIDS)
            }
        }
        // Kept in a field so that openAppAtPosition, reached from the app click listener, plays
        // the same sounds in its gate dialog.
        gateSound = audioPlayer
        viewModel.studentPass.observe(this) { controller.setStudentPassVisible(it != null) }
        // The extra holds an enum name written by startActivityFor; it is turned back into a page
        // position and selected before uiData is observed.
        intent.getStringExtra(EXTRA_LEARNING_APP)?.let { viewModel.selectAppPage(viewModel.getAppPosition(LearningApp.valueOf(it))) }
        // Each emission rebinds every part from one data object, so the pager, logo, overlay,
        // tooltip and card all show the same selected app.
        viewModel.uiData.observe(this) { data ->
            familyAppsController.bindApps(data.appsCardData.map { RecyclerViewLaunchPadAppsCardData(it.name, it) }, data.selectedApp)
            controller.bindAppLogo(data.selectedApp)
            controller.setLogoShown(data.isNotScrolling)
            controller.fadeOverlay(data.shouldShowUnlockedApp)
            controller.setTipVisible(data.showLearningPathTooltip)
            cardController.bind(data.selectedApp, data.hasAccessToApp)
        }
    }

    companion object {
        private const val EXTRA_LEARNING_APP = "LEARNING_APP"

        /**
         * Both arguments are optional: the extra is added only when an app is given, and data
         * carries the incoming link.
         */
        fun startActivityFor(context: Context, app: LearningApp? = null, data: Uri? = null) {
            context.startActivity(
                Intent(context, SolveRelActivity::class.java).apply {
                    app?.let { putExtra(EXTRA_LEARNING_APP, it.name) }
                    this.data = data
                },
            )
        }
    }

    /**
     * Opens an installed family app (or its store page), reporting where on the launch pad it was opened from.
     */
    fun openAppAtPosition(app: LearningApp, position: String) {
        // An installed app gets the open action and any other app the download action; in both
        // cases the block passed to the dialog calls FamilyAppsHelper.openApp.
        val action = if (app.isInstalled(viewModel.accountManager)) KidsDialogs.KidsDialogAction.OPEN_FAMILY_APP
            else KidsDialogs.KidsDialogAction.DOWNLOAD_FAMILY_APP
        KidsDialogs.showAccountDialog(this, gateSound, action, viewModel.accountManager) {
            FamilyAppsHelper.openApp(app, this, analytics, position)
        }
    }

    private var gateSound: SoundManager? = null

    private fun openSettings(audioPlayer: SoundManager) {
        // Both settings buttons come here, passing the age gate's OK label and the default
        // deep-link action.
        KidsSettingsNavigator.openSettings(
            this,
            audioPlayer,
            viewModel.accountManager,
            viewModel.renvoriaWorkspaceManager,
            R.string.kids_age_gate_dialog_common_btn_ok_text,
            KidsDeepLinkAction.OpenDefaultAction,
        )
    }
}
