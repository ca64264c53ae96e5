/*
 * Shows a bottom sheet where the user picks how to host a quiz. It lists game modes from the
 * activity-scoped lobby view model and forwards item clicks and toggle changes back to that view
 * model. It then reacts to each UI effect the view model emits by opening a dialog, the upgrade or
 * compare-plans screen, the profile chooser or the web page screen. Arguments written by
 * newInstance set the quiz session and can start a live or sharing game as soon as the views are
 * set up. One dialog field is shared by the dialog builders, the challenge navigator and the
 * sharing controller, so most builders close it before they replace it.
 */
package app.ralnelio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.state.ComparePlansHelper
import app.challenge.dialogs.ChallengeFlowNavigator
import app.challenge.dialogs.CreateMode
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.analytics.injection.CreateAccountDialog
import dagger.android.support.AndroidSupportInjection
import app.ui.binding.GameModeBinding
import app.ui.binding.GhostModeTooltipBinding
import app.device.WrapperException
import app.api.getUpgradePlatformMessage
import app.api.observeWhen
import app.api.resolveDimensionPixelSize
import app.api.runWhenLaidOut
import app.api.toIntent
import androidx.activity.result.contract.ActivityResultContracts.GetContent
import fonts.FontUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountActivity
import no.ixbevan.renvoria.android.account.SubscriptionFlowHelper
import no.ixbevan.renvoria.android.account.billing.Product
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.common.SpacingItemDecoration
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode
import no.ixbevan.renvoria.android.lobby.gamemode.GameModeFragment
import no.ixbevan.renvoria.android.profile.chooser.view.ProfileChooserActivity
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment
import no.ixbevan.renvoria.android.ui.components.RenvoriaButton
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import app.span.RotatedLabelSpan
import studygroup.dialog.StudyGroupDialogController
import timber.log.Timber
import app.ui.createGradient
import app.ui.DeviceUtils
import app.android.dpToPx
import app.android.dpToPxRounded
import app.android.format2
import app.android.getContextColor
import app.android.getHtmlText
import app.android.hide
import app.android.makeVisible
import app.android.openUrl
import app.android.setSafeClickListener
import app.host.search.WebPageActivity

/**
 * Bottom sheet whose view setup runs in initializeViews. Almost all of its work is driven by
 * effects that arrive through handleEvent.
 */
class GameModeSheet : BaseBottomSheetFragment<GameModeBinding>() {

    /**
     * The view model is shared with the host activity and built by the injected factory. That
     * factory is only set in onAttach, so the view model must not be read before the fragment is
     * attached.
     */
    private val viewModel: LobbyViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Assigned in setViewBinding and read by initializeViews and showAddonRequiredDialog. Other
     * methods read the base class's viewBinding instead.
     */
    private lateinit var binding: GameModeBinding
    /**
     * Created in initializeViews, so it is null before then and every call on it goes through a
     * safe call.
     */
    private var gameController: ChallengeFlowNavigator? = null
    private var sharingController: StudyGroupDialogController? = null
    /**
     * The one dialog this sheet currently holds. Builders replace it, and it is passed to the
     * navigator and the sharing controller so they can present into it. Closing it does not clear
     * the field; only the explicit null assignments do.
     */
    private var dialog: RenvoriaDialog? = null
    private var adapter: HostDataAdapter? = null
    /**
     * Set when the profile chooser is launched and cleared in onJoinResult, so repeated callbacks
     * cannot open a second chooser while one is still waiting for its result.
     */
    private var joinPending = false

    /**
     * Declared as a field initializer, so registration happens while the fragment is being
     * created, before it is started.
     */
    private val joinLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onJoinResult(it) }

    /**
     * A picked image URI is handed to the sharing controller through onImagePicked.
     */
    private val imageLauncher = registerForActivityResult(GetContent()) { onImagePicked(it) }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is already set for any view
        // model access made during the rest of attachment.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): GameModeBinding {
        binding = GameModeBinding.inflate(inflater)
        return binding
    }

    /**
     * The helper button from the base sheet is never shown here, whatever string is passed.
     */
    override fun showHelperButton(s: String?): Boolean = false

    override fun getBottomSheetBackground(context: Context) = ContextCompat.getColor(context, R.color.gray0)

    /**
     * Returns early when the fragment has no context. Everything except the title and help button
     * is set up inside the arguments block, so a sheet without arguments shows no list and
     * observes no events.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        if (context == null) return

        with(binding) {
            title.text = getString(R.string.host)

            helpButton.setSafeClickListener(::showGameModeSheet)
        }

        // The navigator must exist before setupGameController registers its callback on it.
        gameController = ChallengeFlowNavigator(requireActivity())
        setupGameController()
        sharingController = StudyGroupDialogController(requireActivity())

        arguments?.let { bundle ->
            val quizId = bundle.getString(GAME_MODE_QUIZ_ID)
            // getLong returns 0 for a missing key, and newInstance also stores 0 for a null date,
            // so 0 reaches setQuizSession in both cases.
            val dateLastEdited = bundle.getLong(GAME_MODE_QUIZ_LAST_EDITED)
            val dateModified = bundle.getLong(GAME_MODE_QUIZ_MODIFIED)
            val startLiveGame = bundle.getBoolean(GAME_MODE_START_LIVE_GAME)
            val startLiveSharingGame = bundle.getBoolean(GAME_MODE_START_LIVE_SHARING_GAME)

            // The session is set before the start calls below, so those calls run with this quiz
            // already given to the view model.
            quizId?.let {
                viewModel.setQuizSession(
                    quizId = quizId,
                    startTimestamp = dateLastEdited,
                    endTimestamp = dateModified,
                )
            }

            // When both flags are true, only the live game is started.
            if (startLiveGame) {
                viewModel.onStartGameClick()
            } else if (startLiveSharingGame) {
                viewModel.onPlayClick()
            }

            with(binding.gameModeList) {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                addItemDecoration(SpacingItemDecoration(GAME_MODE_SPACING.dpToPxRounded()))

                // Inside with(gameModeList), the bare adapter is the RecyclerView's adapter. The
                // same instance is kept in this sheet's field because collectGameModeFlow submits
                // lists through that field.
                adapter = createAdapter().apply { this@GameModeSheet.adapter = this }
                collectGameModeFlow()
            }

            with(binding.playerLimitView) {
                playerLimitButton.setSafeClickListener(::onPlayerLimitClicked)
            }

            // Events are observed for the view's lifecycle, and null events are skipped.
            viewModel.uiEvents.observeWhen(viewLifecycleOwner) {
                it?.let(::handleEvent)
            }
        }
    }

    /**
     * Maps each UI effect from the view model to one screen action. The when has one branch for
     * each effect type handled here.
     */
    private fun handleEvent(it: UiEffect) {
        when (it) {
            is ShowChallengeDialog -> it.renvoriaDocument?.let { renvoriaDocument ->
                startOrJoinGame(
                    renvoria = renvoriaDocument,
                    isGhostModeOn = it.isGhostModeOn,
                    game = it.renvoriaGame,
                    autoCreate = it.isAutoCreate()
                )
                // The sheet closes only for a logged-in user. Otherwise it stays open behind
                // whatever startOrJoinGame opened.
                if (viewModel.isUserLoggedIn()) dismissAllowingStateLoss()
            }
            is ShowGameModeDialog -> it.renvoriaDocument?.let { renvoria ->
                sharingController?.showRenvoriaDocument(
                    dialog = dialog,
                    renvoria = renvoria,
                    groupsState = it.groupsState,
                    imageLauncher = imageLauncher
                ) {
                    // The controller calls this back to close the sheet's held dialog.
                    dismissDialog()
                }
            }
            is ShowCreateAccountDialog -> showCreateAccountDialog()
            is RequestStartGame -> requestStartGame(gameController)
            is ShowPrivateRenvoriaDialog -> showPrivateRenvoriaDialog(it.isUnsupported)
            is ShowErrorDialog -> showErrorDialog(it.message)
            is ShowAddonRequiredDialog -> showAddonRequiredDialog()
            is ShowStartSharingDialog -> showStartSharingDialog(it.callback)
            is OpenHostRenvoria -> openHostRenvoria()
            is ShowCreateAccountOrSubscriptionView -> {
                // Any held dialog is closed before the upgrade flow opens on top of the activity.
                dismissDialog()
                SubscriptionFlowHelper.openUpgradeFlow(requireActivity(), it.position, it.feature)
            }
            is ShowPlayerLimitDialog -> showPlayerLimitDialog(it.message)
            is StartComparePlansEffect -> ComparePlansHelper.launchWithProduct(
                activity = requireActivity(),
                product = it.product,
                source = it.position
            )
            is SetPlayerLimitView -> binding.updateItemStyle(it)
        }
    }

    /**
     * The clicked view is ignored; every click becomes an upgrade request on the view model.
     */
    private fun onPlayerLimitClicked(view: View) {
        viewModel.onUpgradeRequested()
    }

    /**
     * Opens the game mode help as a child fragment. This sheet's canonical class name is passed to
     * newInstance, and GameModeFragment's own name is used as the tag.
     */
    private fun showGameModeSheet(view: View) {
        GameModeFragment.newInstance(GameModeSheet::class.java.canonicalName)
            .show(childFragmentManager, GameModeFragment::class.java.canonicalName)
    }

    /**
     * A null URI, for example when picking is cancelled, is ignored. A picked URI is wrapped in an
     * intent and passed with request code 2 and RESULT_OK, in the shape onActivityResult expects.
     */
    private fun onImagePicked(uri: Uri?) {
        uri?.let {
            sharingController?.onActivityResult(
                2,
                Activity.RESULT_OK,
                uri.toIntent(),
            )
        }
    }

    private fun onJoinResult(result: ActivityResult) {
        // The pending flag is cleared for every result, so a cancelled chooser can be opened
        // again.
        joinPending = false

        // Only a successful pick cancels the running challenge and closes the sheet.
        if (result.resultCode == Activity.RESULT_OK) {
            gameController?.cancelChallenge()
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        // The image launcher is unregistered before the base view teardown.
        imageLauncher.unregister()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The view model is notified on every resume, including returns from the screens opened
        // here.
        viewModel.onResume()
    }

    private fun setupGameController() {
        // A failure while registering the callback is logged and sent to the crash reporter at a
        // low sample rate, so view setup continues without the callback.
        try {
            gameController?.setCallback(::launchProfileChooser)
        } catch (ex: Exception) {
            Timber.d(ex)
            CrashReporter.captureExceptionLowSample(WrapperException(ex))
        }
    }

    /**
     * Both branches return Unit. A second call while a pick is pending does nothing.
     */
    private fun launchProfileChooser() = if (!joinPending) {
        joinPending = true
        joinLauncher.launch(ProfileChooserActivity.createIntent(requireActivity(), openedForWorkspaceSelection = true))
    } else {
        // ignore
    }

    /**
     * Fills the player limit text and styles the limit number as a rotated label. The product name
     * comes from the subscription's product, then its display name, then an empty string. With no
     * product, business users get the free-account text and everyone else gets BASIC's name for
     * their user type. For example, limit 50 with the text "Up to %1$s players on %2$s" gives "Up
     * to  50  players on Basic", and the span covers indices 6 to 10.
     */
    private fun bindPlayerLimitText(
        playerLimit: SetPlayerLimitView,
        @ColorRes textColorRes: Int,
        @ColorRes backgroundColorRes: Int,
    ) {
        // The spaces belong to the spanned range, so they sit inside the label's background.
        val playerLimitText = " ${playerLimit.playerLimit} "
        val productDisplayName = if (playerLimit.subscription?.product == null) {
            if (playerLimit.isBusinessUser) {
                getString(R.string.game_mode_player_limit_free_account_text)
            } else {
                Product.BASIC.getString(resources, playerLimit.userType)
            }
        } else {
            playerLimit.subscription.product?.getString(resources, playerLimit.userType)
                ?: playerLimit.subscription.productDisplayName
                ?: ""
        }
        val updatedText = resources.getString(playerLimit.playerLimitStringResourceId, playerLimitText, productDisplayName)
        val formattedPlayerLimitText = updatedText.format2(playerLimitText, productDisplayName)
        // Finds the first occurrence of the padded limit, so the span covers the first match only.
        val start = formattedPlayerLimitText.indexOf(playerLimitText)
        val end = start + playerLimitText.length
        val style = SpannableString(formattedPlayerLimitText).apply {
            setSpan(
                RotatedLabelSpan(
                    rotation = 5F,
                    cornerRadius = 4.dpToPx(),
                    textColor = viewBinding.root.getContextColor(textColorRes),
                    backgroundColor = viewBinding.root.getContextColor(backgroundColorRes),
                    typeface = FontUtils.getTypeface(requireContext(), R.string.renvoriaFontBold) ?: Typeface.DEFAULT_BOLD,
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        viewBinding.playerLimitView.tvText.text = style
    }

    /**
     * Chooses one of two looks for the player limit bar, depending on whether the limit can be
     * upgraded.
     */
    private fun GameModeBinding.updateItemStyle(playerLimit: SetPlayerLimitView) {
        playerLimitView.apply {
            // When no upgrade is possible, the button is hidden and the bar gets a left-to-right
            // blue gradient.
            if (!playerLimit.isCanUpgradePlayerLimit()) {
                playerLimitButton.hide()

                val drawable = createGradient(
                    defaultColor = ContextCompat.getColor(requireContext(), R.color.blue3),
                    defaultColor2 = ContextCompat.getColor(requireContext(), R.color.blue1),
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                )

                background.background = drawable
                bindPlayerLimitText(playerLimit, R.color.colorText1, R.color.colorGrayBackground)
            } else {
                background.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.teal3))
                bindPlayerLimitText(playerLimit, R.color.colorText1, R.color.colorButtonGrayVariant)

                (playerLimitButton.makeVisible() as RenvoriaButton).apply {
                    buttonColor = ContextCompat.getColor(requireContext(), R.color.colorButtonGrayVariant)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.colorText1))
                }
            }
        }
    }

    /**
     * Replaces any held dialog with a start-sharing prompt. The callback runs only from the start
     * button, after the dialog is closed and the field is cleared; cancel just closes the dialog.
     */
    private fun showStartSharingDialog(callback: () -> Unit) {
        dismissDialog()
        dialog = RenvoriaDialog(requireActivity()).apply {
            val dialogTitle = resources.getString(R.string.live_sharing_start_sharing_dialog_title)
            val dialogMessage = resources.getString(R.string.live_sharing_start_sharing_dialog_message)

            init(dialogTitle, dialogMessage, RenvoriaDialog.DialogType.START_LIVE_SHARING)

            addCancelButton {
                dismissDialog()
            }

            addButton(
                resources.getText(R.string.live_sharing_start_sharing_dialog_start_button),
                R.color.white,
                R.color.blue2
            ) {
                dismissDialog()
                // Clearing the field means later builders that check for null create a new dialog
                // instead of reusing this one.
                dialog = null
                callback.invoke()
            }

            setCloseButtonVisibility(View.GONE)
            present(false)
        }
    }

    /**
     * Closes the held dialog but keeps the reference.
     */
    private fun dismissDialog() {
        dialog?.close()
    }

    /**
     * Shows the message under the default error title, with a single OK button that closes the
     * dialog.
     */
    private fun showErrorDialog(message: String) {
        dismissDialog()
        dialog = RenvoriaDialog(requireActivity()).apply {
            val title = resources.getString(R.string.default_error_message)

            init(title, message, RenvoriaDialog.DialogType.GENERIC)

            addButton(
                resources.getText(R.string.ok),
                R.color.white,
                R.color.blue2
            ) {
                dismissDialog()
            }

            setCloseButtonVisibility(View.GONE)
            present(false)
        }
    }

    private fun showPrivateRenvoriaDialog(isUnsupportedDialog: Boolean) {
        // The flag picks the title and message together: the unsupported pair or the private-quiz
        // pair.
        val title = if (isUnsupportedDialog)
            resources.getString(R.string.renvoria_not_supported_title)
        else
            resources.getString(R.string.renvoria_is_private)

        val message = if (isUnsupportedDialog)
            resources.getString(R.string.host_disabled_wordcloud)
        else
            resources.getString(R.string.host_game_private_message)

        // The dialog is built only while the field is null. Any held dialog is closed and the
        // field cleared first, so an earlier dialog does not block this one.
        dismissDialog()
        dialog = null
        if (dialog == null) {
            dialog = RenvoriaDialog(requireActivity()).apply {
                init(title, message, RenvoriaDialog.DialogType.INFO)

                addButton(
                    resources.getText(R.string.ok),
                    R.color.white,
                    R.color.blue2
                ) {
                    dismissDialog()
                }

                setCloseButtonVisibility(View.GONE)
                present(false)
            }
        }
    }

    /**
     * Replaces any held dialog with a dialog saying an add-on is required. Its message is read as
     * HTML text, and both the message and the buttons get 16dp side margins.
     */
    private fun showAddonRequiredDialog() {
        dismissDialog()
        dialog = RenvoriaDialog(requireActivity()).apply {
            val title = resources.getString(R.string.live_sharing_addon_required_title)
            init(title, binding.root.getHtmlText(R.string.live_sharing_addon_required_message), RenvoriaDialog.DialogType.LIVE_SHARING_INSTALL_ADDON)
            setMessageViewSideMargin(16.dpToPxRounded())
            setButtonsSideMargin(16.dpToPxRounded())
            addCancelButton {
                dismissDialog()
            }
            addButton(
                resources.getText(R.string.live_sharing_addon_required_open_marketplace_button),
                R.color.white,
                R.color.blue2
            ) {
                dismissDialog()
                // The field is cleared before the link opens, and the link opens only while the
                // fragment still has a context.
                dialog = null
                context?.openUrl("https://workspace.google.com/marketplace/app/renvoria/77335967938")
            }
            setCloseButtonVisibility(View.GONE)
            present(false)
        }
    }

    /**
     * Inflates the ghost mode tooltip and shows it as a popup anchored under the given view, moved
     * by the given offsets. Its width comes from max_default_width and its elevation from the
     * tagViewHeight dimension.
     */
    private fun showGhostModeTooltip(view: View, xOffset: Int, yOffset: Int) {
        val createContentView = GhostModeTooltipBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        with(createContentView) {
            text.text = getString(R.string.game_mode_ghost_mode_tooltip_text)
            root.also {
                val width = view.resources.resolveDimensionPixelSize(R.dimen.max_default_width)
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                val popupWindow = PopupWindow(it, width, height, true).apply {
                    elevation = requireContext().resources.getDimension(R.dimen.tagViewHeight)
                    animationStyle = R.style.PopupAnimation
                }
                popupWindow.showAsDropDown(
                    view,
                    xOffset,
                    yOffset
                )
            }
        }
    }

    private fun showPlayerLimitDialog(message: String) {
        // Unlike the other builders, this one reuses a held dialog and calls init on it again
        // instead of creating a new one.
        if (dialog == null) {
            dialog = RenvoriaDialog(requireActivity())
        }

        dialog?.init(
            resources.getString(R.string.player_cant_join_title),
            null,
            RenvoriaDialog.DialogType.UPGRADE_ACCOUNT
        )

        val iv = ImageView(requireActivity()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                // 50dp is turned into pixels by hand. At density 2.0 this gives 100px on each
                // side.
                val margin = (50 * this@GameModeSheet.resources.displayMetrics.density).toInt()
                setMargins(margin, 0, margin, 0)
            }
            setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.illustration_playerlimit
                )
            )
        }
        dialog?.addContentView(iv)

        // The message goes through getUpgradePlatformMessage before it is shown as spannable text.
        val newMessage = getUpgradePlatformMessage(message, true)
        val tv = RenvoriaTextView(requireActivity(), R.string.renvoriaFont).apply {
            setText(newMessage, TextView.BufferType.SPANNABLE)
            setTextColor(ContextCompat.getColor(context, R.color.colorText1))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                // The top and side margins are 8dp and the bottom margin is 32dp. At density 3.0
                // these are 24px and 96px.
                val margin = (8 * this@GameModeSheet.resources.displayMetrics.density).toInt()
                setMargins(
                    margin,
                    margin,
                    margin,
                    (32 * this@GameModeSheet.resources.displayMetrics.density).toInt(),
                )
            }
        }
        dialog?.addContentView(tv)

        val okButton = dialog?.addOkButton {
            dismissDialog()
        }

        // The button's layout params are read as LinearLayout params. A width of 160dp and a
        // weight of 0 give it a fixed width instead of a share of the row; at density 3.0 that is
        // 480px.
        val layoutParams = okButton?.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = (160 * resources.displayMetrics.density).toInt()
        layoutParams.weight = 0F
        okButton.layoutParams = layoutParams

        // The dialog's close action also runs dismissDialog.
        dialog?.setOnCloseRunnable {
            dismissDialog()
        }

        dialog?.setCloseButtonVisibility(View.GONE)
        dialog?.present(false)
    }

    /**
     * The sheet is dismissed first. The account screen then starts only if an activity is still
     * present and the fragment is still added.
     */
    private fun openAccount(isSignUp: Boolean, source: String) {
        dismissAllowingStateLoss()
        val activity = activity
        if (activity != null && isAdded) {
            AccountActivity.startActivity(activity as AppCompatActivity, isSignUp, source)
        }
    }

    private fun openHostRenvoria() {
        // The sheet is dismissed before the web page screen opens.
        dismissAllowingStateLoss()
        launchHomeActivity(this.requireContext())
    }

    private fun launchHomeActivity(context: Context) {
        val homeIntent = Intent(context, WebPageActivity::class.java).apply {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work with any context, not only an
            // activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        context.startActivity(homeIntent)
    }

    /**
     * The coroutine is launched in the fragment's scope, but collection follows the view
     * lifecycle. It stops below STARTED and starts again on return. collectLatest drops unfinished
     * work for a list when a newer one arrives, so the adapter always ends on the latest list.
     */
    private fun collectGameModeFlow() {
        lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.lobbyItems.collectLatest {
                    adapter?.submitList(it)
                }
            }
        }
    }

    /**
     * On phones the window x is returned unchanged. On tablets it is moved left by half the gap
     * between the screen width and the layout width, then by two default margins. For example,
     * with an 800dp screen at density 2.0, a 1000px layout and a 16px margin, x 900 becomes 900 −
     * 300 − 32 = 568.
     */
    private fun computeTooltipX(layout: CoordinatorLayout, x: Int): Int {
        val context = layout.context
        return if (!DeviceUtils.isTablet(context)) {
            x
        } else {
            x - context.resources.configuration.screenWidthDp.dpToPxRounded()
                .minus(layout.width)
                .div(2) - resources.getDimensionPixelSize(R.dimen.margin_default).times(2)
        }
    }

    /**
     * Connects the three adapter callbacks to this sheet's handlers.
     */
    private fun createAdapter() = HostDataAdapter(
        onItemClick = { onGameModeItemClicked(it) },
        onToggleClick = { onGhostModeToggled(it) },
        onToggleTooltipShow = { onGhostModeHelpClicked(it) },
    )

    /**
     * Maps the item's mode to a view model action. Unknown types are only logged.
     */
    private fun onGameModeItemClicked(gameModeItem: HostDataUiData) {
        when (gameModeItem.type) {
            GameMode.GAME_MODE_HOST_RENVORIA -> viewModel.onStartGameClick()
            GameMode.GAME_MODE_GOOGLE_MEET -> viewModel.onPlayClick()
            GameMode.GAME_MODE_STUDY_GROUP -> viewModel.observeStudyGroups()
            GameMode.GAME_MODE_ASSIGN_RENVORIA -> viewModel.onChallengeFriendsClick()
            else -> Timber.d("Did not match any of the gameMode types: ${gameModeItem.type}")
        }
    }

    private fun onGhostModeToggled(isChecked: Boolean) {
        viewModel.setSharingEnabled(isChecked)
    }

    /**
     * Marks the hint as shown before the tooltip appears. The item's window position is read only
     * after layout.
     */
    private fun onGhostModeHelpClicked(item: View) {
        viewModel.markGhostModeHintShown()
        IntArray(2).let { coordinates ->
            item.runWhenLaidOut {
                item.getLocationInWindow(coordinates)
                val x = computeTooltipX(viewBinding.root, coordinates[0])
                // A negative y offset lifts the popup by twice the item's height. For a 48px item
                // that is −96px, which places it above the anchor.
                val y = -item.height.times(TOOLTIP_OFFSET_DEPENDENT)
                when {
                    // The tooltip is skipped if the sheet is no longer visible by the time layout
                    // finishes.
                    isVisible -> showGhostModeTooltip(item, x, y)
                }
            }
        }
    }

    /**
     * Replaces any held dialog with the create-account dialog. Sign up and log in both open the
     * account screen and pass HOST_GAME as the source.
     */
    private fun showCreateAccountDialog() {
        dismissDialog()
        dialog = RenvoriaDialog(requireContext()).apply {
            showWithPresenter(
                CreateAccountDialog(
                    view = this,
                    titleRes = R.string.host_game_create_account_dialog_title,
                    onSignUp = {
                        openAccount(true, HOST_GAME)
                    },
                    onLogin = {
                        openAccount(false, HOST_GAME)
                    }
                )
            )
        }
    }

    /**
     * The sheet is dismissed first. The game dialog opens only when a game exists and ghost mode
     * is on; every other case opens challenge mode with the auto-create flag.
     */
    private fun startOrJoinGame(renvoria: Renvoria, isGhostModeOn: Boolean, game: RenvoriaGame?, autoCreate: Boolean) {
        dismissAllowingStateLoss()
        if (game != null && isGhostModeOn)
            gameController?.showGameDialog(renvoriaDocument = renvoria, game = game)
        else
            gameController?.showChallengeMode(dialog, renvoria, CreateMode.Default(autoCreate))
    }

    /**
     * Shows a login prompt in the held dialog and routes its result and cancel callbacks to the
     * two handlers below.
     */
    private fun requestStartGame(controller: ChallengeFlowNavigator?) {
        controller?.showLoginPrompt(dialog,
            { loggedIn, errorId -> onGameStartResult(controller, loggedIn, errorId) },
            { onGameStartCancelled(controller) }
        )
    }

    /**
     * On a successful login the prompt closes, the start-game request is sent again and the sheet
     * is dismissed. On failure a try-again dialog reruns requestStartGame, so this loop continues
     * until login succeeds or the user cancels.
     */
    private fun onGameStartResult(controller: ChallengeFlowNavigator, loggedIn: Boolean, errorId: Int) {
        if (loggedIn) {
            controller.closeDialog()
            viewModel.onStartGameClick()
            dismissAllowingStateLoss()
        } else {
            controller.showTryAgain(dialog, errorId) { requestStartGame(controller) }
        } }

    /**
     * Cancelling closes the prompt and the whole sheet.
     */
    private fun onGameStartCancelled(controller: ChallengeFlowNavigator) {
        controller.closeDialog()
        dismissAllowingStateLoss()
    }

    companion object {

        /**
         * Argument keys shared by newInstance and initializeViews.
         */
        private const val GAME_MODE_QUIZ_ID = "GAME_MODE_QUIZ_ID"
        private const val GAME_MODE_QUIZ_LAST_EDITED = "GAME_MODE_QUIZ_LAST_EDITED"
        private const val GAME_MODE_QUIZ_MODIFIED = "GAME_MODE_QUIZ_MODIFIED"
        private const val GAME_MODE_START_LIVE_GAME = "GAME_MODE_START_LIVE_GAME"
        private const val GAME_MODE_START_LIVE_SHARING_GAME = "GAME_MODE_START_LIVE_SHARING_GAME"
        /**
         * Item spacing in dp, converted to whole pixels for the decoration.
         */
        private const val GAME_MODE_SPACING = 8
        /**
         * Multiplier on the item's height for the tooltip's upward offset.
         */
        private const val TOOLTIP_OFFSET_DEPENDENT = 2
        /**
         * Source string passed to the account screen from the create-account dialog.
         */
        private const val HOST_GAME = "Host Game"

        /**
         * Creates a sheet that starts neither a live game nor a sharing game on open.
         */
        @JvmStatic
        fun newDefaultInstance(
            quizId: String?,
            dateLastEdited: Long?,
            dateModified: Long?,
        ) = newInstance(quizId, dateLastEdited, dateModified)

        /**
         * Puts all arguments in one bundle. A null id is stored as null and is skipped on read;
         * null dates are stored as 0.
         */
        fun newInstance(
            quizId: String?,
            dateLastEdited: Long?,
            dateModified: Long?,
            startLiveGame: Boolean = false,
            startLiveSharingGame: Boolean = false,
        ) = GameModeSheet().apply {
            val bundle = Bundle()
            bundle.putString(GAME_MODE_QUIZ_ID, quizId)
            bundle.putLong(GAME_MODE_QUIZ_LAST_EDITED, dateLastEdited ?: 0)
            bundle.putLong(GAME_MODE_QUIZ_MODIFIED, dateModified ?: 0)
            bundle.putBoolean(GAME_MODE_START_LIVE_GAME, startLiveGame)
            bundle.putBoolean(GAME_MODE_START_LIVE_SHARING_GAME, startLiveSharingGame)

            this@apply.arguments = bundle
        }

    }
}
