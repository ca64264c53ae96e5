/*
 * Shows a renvoria details fragment inside a container that slides over a dimmed root and slides
 * away again before the activity closes. Launcher.start packs the arguments into the intent, and
 * onCreate reads forceLandscape from them before the base class runs. initializeViews validates
 * the stored id, styles and sizes the container, animates it in once it is laid out, and adds the
 * fragment on first creation. Back presses, taps on the root and action 100 all go through
 * animateContainer(false), whose end action calls finish, which adds a fade-out transition.
 */
package no.ixbevan.renvoria.android.kids.feature.renvoria.details.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.kids2.KidsAudioObserver
import com.renvoria.kids.R
import app.crashreporting.CrashReporter
import app.ui.binding.ActivityFragmentContainerBinding
import app.api.applyHorizontalCutoffPadding
import app.api.setOnSafeClickListener
import no.ixbevan.renvoria.android.common.BaseBindingActivity
import app.ui.widgets.ShapeType
import app.ui.widgets.setBackgroundShape
import timber.log.Timber
import app.ui.DeviceUtils
import app.ui.setSize
import app.android.DimensionUtils
import app.android.getContextColor
import app.android.setTopPadding

class QuizGamesRenvoriaDetailsActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {
    /**
     * Stays null until validateIntentParams accepts a positive id; showDetailsFragment adds
     * nothing while it is null.
     */
    private var renvoriaId: Int? = null
    override var forceLandscape: Boolean = true

    companion object Launcher {

        /**
         * A renvoriaId of 0 never starts the activity. It is logged and reported instead.
         */
        fun start(
            activity: AppCompatActivity,
            renvoriaId: Int,
            forceLandscape: Boolean = true
        ) {
            val bundle = QuizGamesRenvoriaDetailsActivityArgs(forceLandscape, renvoriaId).toBundle()
            // Only 0 is rejected here, so negative ids still start the activity.
            if (renvoriaId != 0) {
                val intent = Intent(activity, QuizGamesRenvoriaDetailsActivity::class.java)
                    .apply {
                        putExtras(bundle)
                    }
                activity.startActivity(intent)
                // Fades the details screen in, with no exit animation for the calling activity.
                activity.overridePendingTransition(R.anim.fade_in_fast, 0)
            } else {
                Timber.d("Renvoria id is blank. Could not start renvoria details activity")
                CrashReporter.captureExceptionWithSampleRate(
                    IllegalArgumentException("Renvoria ID passed to details is blank")
                )
            }
        }
    }

    /**
     * Lazy, so it is first read in onCreate. It is null when the intent has no extras, which the
     * callers treat as forceLandscape true and a storage id of 0.
     */
    private val params: QuizGamesRenvoriaDetailsActivityArgs? by lazy {
        intent?.extras?.let { QuizGamesRenvoriaDetailsActivityArgs.fromBundle(it) }
    }

    override fun setViewBinding() = ActivityFragmentContainerBinding.inflate(layoutInflater)

    override fun finish() {
        super.finish()
        // Runs after every finish call, including the one from failed validation and the ones
        // after the slide-out animations, and replaces the default exit with a fast fade-out.
        overridePendingTransition(0, R.anim.fade_out_fast)
    }

    /**
     * validateIntentParams must run before showDetailsFragment, which reads the renvoriaId it sets.
     * If validation finishes the activity, renvoriaId stays null and no fragment is added.
     */
    override fun initializeViews(savedInstanceState: Bundle?) {
        setFullScreen()
        validateIntentParams()
        // finish() in validateIntentParams does not stop this method, so the steps below still run
        // after failed validation; only showDetailsFragment skips its work.
        with(viewBinding.fragmentContainer) {
            applyHorizontalCutoffPadding()
            // lifecycle here is the activity's, so KidsAudioObserver follows the activity's
            // lifecycle.
            lifecycle.addObserver(KidsAudioObserver)
            setupRootClick()
            setupContainer(savedInstanceState)
            showDetailsFragment(savedInstanceState)
        }
    }

    override fun sendActionToActivity(actionId: Int) {
        when (actionId) {
            // Close request from the details fragment
            100 -> {
                animateContainer(false)
            }
        }
    }

    override fun onBackPressed() {
        // Does not call super; the activity closes only when the slide-out animation's end action
        // calls finish.
        KidsAudioObserver.playBackPress()
        animateContainer(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the base class sees the value from the arguments;
        // missing arguments keep it true.
        forceLandscape = params?.quizGamesGameActivityForceLandscape ?: true
        super.onCreate(savedInstanceState)
    }

    private fun validateIntentParams() {
        val storageId = params?.quizGamesGameActivityParamsGlobalStorageId ?: 0
        // Missing params count as 0. For example, -3 or 0 finish the activity, while 7 becomes
        // renvoriaId.
        if (storageId <= 0) {
            Timber.d("params are invalid Could not show details page. Finishing activity")
            CrashReporter.captureExceptionWithSampleRate(
                IllegalArgumentException("Renvoria ID retrieved from intent is blank")
            )
            finish()
            return
        }

        renvoriaId = storageId
    }

    private fun setupContainer(savedInstanceState: Bundle?) {
        val container = viewBinding.fragmentContainer

        // Tablets get a plain white background; phones get 16dp of top padding and a white shape
        // background drawn with a 16dp value.
        if (DeviceUtils.isTablet(this)) {
            container.setBackgroundColor(viewBinding.root.getContextColor(R.color.white))
        } else {
            container.setTopPadding(DimensionUtils.dpToPxRounded(16))
            container.setBackgroundShape(
                ShapeType.CIRCLE,
                ContextCompat.getColor(container.context, R.color.white),
                DimensionUtils.dpToPx(16).toFloat()
            )
        }

        updateContainerWidth()

        // Only a fresh start slides in; after recreation the container is shown without the
        // slide-in.
        if (savedInstanceState == null) {
            // The slide's start offset uses the container's measured size, so the animation waits
            // for a layout pass when none is current. The listener removes itself so that it runs
            // once.
            if (container.isLaidOut && !container.isLayoutRequested) {
                animateContainerIn()
            } else {
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view?.removeOnLayoutChangeListener(this)
                        animateContainerIn()
                    }
                })
            }
        }
    }

    private fun setupRootClick() {
        viewBinding.root.apply {
            setBackgroundResource(R.color.transparentBlack60)
            setOnSafeClickListener { onRootClicked(it) }
        }
    }

    private fun onRootClicked(view: View) {
        animateContainer(false)
    }

    private fun showDetailsFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Invalid params already finished the activity
            val id = renvoriaId ?: return
            commitFragmentWithoutAnimation(RenvoriaDetailsFragment.create(id))
        }
    }

    private fun animateContainerIn() = animateContainer(true)

    private fun updateContainerWidth() {
        val parent = viewBinding.root
        val updateContainerWidth: (viewWidth: Int, viewHeight: Int) -> Unit = { viewWidth, viewHeight ->
            if (DeviceUtils.isTablet(this)) {
                // On tablets the width is a quarter of the root width, times two in landscape or
                // three in portrait. For example, a 2001 px root gives 500, so 1000 or 1500 px.
                // Phones take the full width and the root height minus 60dp.
                val maxViewWidth = viewWidth / 4 // 1/4
                if (DeviceUtils.isLandscape(this)) {
                    viewBinding.fragmentContainer.setSize(maxViewWidth * 2, MATCH_PARENT)
                } else {
                    viewBinding.fragmentContainer.setSize(maxViewWidth * 3, MATCH_PARENT)
                }
            } else {
                viewBinding.fragmentContainer.setSize(MATCH_PARENT, viewHeight - DimensionUtils.dpToPxRounded(60))
            }
        }

        // Sizes the container at once if the root is already measured, otherwise once after the
        // next layout.
        if (parent.isLaidOut && !parent.isLayoutRequested) {
            updateContainerWidth(parent.width, parent.height)
        } else {
            parent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    parent.removeOnLayoutChangeListener(this)
                    updateContainerWidth(view?.width ?: 0, view?.height ?: 0)
                }
            })
        }
    }

    private fun animateContainer(open: Boolean) {
        with(viewBinding.fragmentContainer) {
            // Tablets slide the container horizontally by its own width, phones vertically.
            // Opening starts it off screen and moves it to 0 over 300 ms; closing moves it out and
            // calls finish at the end.
            if (DeviceUtils.isTablet(this@QuizGamesRenvoriaDetailsActivity)) {
                if (open) {
                    translationX = width.toFloat()
                    animate()
                        .translationX(0f)
                        .setDuration(300L)
                        .start()
                } else {
                    animate()
                        .translationX(width.toFloat())
                        .setDuration(300L)
                        .withEndAction { finishOnHorizontalExit() }
                        .start()
                }
            } else {
                if (open) {
                    // The phone start offset uses the height of the container view from the
                    // binding, while closing uses the animated view's own height.
                    translationY = viewBinding.container.height.toFloat()
                    animate()
                        .translationY(0f)
                        .setDuration(300L)
                        .start()
                } else {
                    animate()
                        .translationY(height.toFloat())
                        .setDuration(300L)
                        .withEndAction { finishOnVerticalExit() }
                        .start()
                }
            }
        }
    }

    /**
     * Both exit paths only call finish, whose override adds the fade-out.
     */
    private fun finishOnHorizontalExit() {
        finish()
    }

    private fun finishOnVerticalExit() {
        finish()
    }
}
