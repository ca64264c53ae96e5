/*
 * Shows a full-height bottom sheet menu built from the options and analytics position that create
 * stores in the arguments. Closing the sheet (outer area, close button or dismissal) posts Dismiss
 * under a single fragment-result key, and tapping an option posts that option's result. The
 * resultPosted flag, set before each dismiss, stops onDismiss from posting a second Dismiss after
 * a click handler has posted. showForResult registers the matching listener on a FragmentManager,
 * unpacks the Parcelable and passes it to the callback.
 */
package app.create

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.android.setSafeClickListener
import app.ui.applyLayerColors
import app.ui.binding.CreateRenvoriaMenuBinding
import app.ui.binding.ItemCreateRenvoriaMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renvoria.kids.R
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.analytics.CreateRenvoriaPosition
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetDialog

class CreateRenvoriaMenuDialog : BaseBottomSheetDialog<CreateRenvoriaMenuBinding>() {
    /**
     * This is null only when there is no dialog yet. It is read first in onViewCreated, after the
     * dialog has been created.
     */
    private val behavior by lazy {
        (dialog as BottomSheetDialog?)?.behavior
    }

    private val menuOptions by lazy {
        // Options travel as enum names; valueOf throws if a stored name no longer matches a
        // CreateRenvoriaOption constant.
        arguments?.getStringArrayList(KEY_MENU_OPTIONS)?.map { CreateRenvoriaOption.valueOf(it!!) } ?: emptyList()
    }

    /**
     * When create got no position, the argument is absent, so null is passed to
     * CreateRenvoriaPosition.getValue.
     */
    private val position by lazy {
        arguments?.getString(KEY_ANALYTICS_POSITION).let {
            CreateRenvoriaPosition.getValue(it)
        }
    }

    @Inject
    lateinit var accountManager: AccountManager

    /**
     * This flag is shared by the click handlers and onDismiss, so that a close which already
     * posted a result is not followed by a Dismiss.
     */
    private var resultPosted = false

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) = CreateRenvoriaMenuBinding.inflate(inflater)

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With skipCollapsed set, hiding the sheet goes straight to hidden instead of stopping at
        // a collapsed height.
        behavior?.apply {
            setSkipCollapsed(true)
            setState(3)
        }

        // Tapping the area around the sheet counts as a plain dismissal.
        viewBinding.container.setSafeClickListener {
            resultPosted = true
            dismiss()
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY_CREATE_RENVORIA_MENU_RESULT to CreateRenvoriaMenuResult.Dismiss))
        }

        // The content consumes every touch, so taps inside the sheet never reach the container's
        // dismiss listener.
        viewBinding.content.setOnTouchListener { _, _ ->
            true
        }

        addMenuItems()

        viewBinding.closeButton.setSafeClickListener {
            resultPosted = true
            dismiss()
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY_CREATE_RENVORIA_MENU_RESULT to CreateRenvoriaMenuResult.Dismiss))
        }
    }

    private fun addMenuItems() {
        // One row is inflated and attached to itemsList for each option, in argument order. An
        // empty option list leaves the menu with no rows.
        menuOptions.forEach { option ->
            val itemBinding = ItemCreateRenvoriaMenuBinding.inflate(layoutInflater, viewBinding.itemsList, true)
            itemBinding.header.text = getString(option.headerResId)
            itemBinding.description.text = getString(option.descriptionResId)
            itemBinding.icon.setImageResource(option.iconResId)

            itemBinding.aiAssistedContainer.visibility = if (option.isAiAssisted()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // The layered badge background is recolored only for options that show the badge.
            if (option.isAiAssisted()) {
                itemBinding.aiAssistedContainer.background.applyLayerColors(
                    itemBinding.root.context,
                    R.color.colorBackground,
                    R.color.color_gray_e9
                )
            }

            // The upsell icon appears only when the option needs a feature the account lacks. A
            // null requiredFeature always hides it.
            itemBinding.icUpsell.visibility = if (option.requiredFeature == null || accountManager.hasFeature(
                    option.requiredFeature
                )
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // The option result is marked as posted before dismissing, so onDismiss does not
            // also post Dismiss under the same key.
            itemBinding.root.setSafeClickListener {
                resultPosted = true
                dismiss()
                setFragmentResult(
                    RESULT_KEY,
                    bundleOf(
                        RESULT_KEY_CREATE_RENVORIA_MENU_RESULT to option.toCreateRenvoriaMenuResult(position)
                    )
                )
            }
        }
    }

    override fun supportDI() = true

    override fun onDismiss(dialog: DialogInterface) {
        // Dismiss is posted only when no result was already posted by a click handler.
        if (!resultPosted) {
            resultPosted = true
            setFragmentResult(RESULT_KEY, bundleOf(RESULT_KEY_CREATE_RENVORIA_MENU_RESULT to CreateRenvoriaMenuResult.Dismiss))
        }
        // The result is posted before the base class finishes dismissing.
        super.onDismiss(dialog)
    }

    companion object {
        private const val KEY_MENU_OPTIONS = "menu_options"
        private const val KEY_ANALYTICS_POSITION = "analytics_position"

        /**
         * Both the dialog's setFragmentResult calls and the listener in showForResult use this
         * key, so the two must stay equal.
         */
        private val RESULT_KEY = "${CreateRenvoriaMenuDialog::class.java.name}_create_renvoria_menu_result"
        private const val RESULT_KEY_CREATE_RENVORIA_MENU_RESULT = "create_renvoria_menu_result"

        /**
         * Options are stored by enum name and read back with valueOf. A null position is left out
         * of the bundle entirely.
         */
        fun create(
            options: List<CreateRenvoriaOption>,
            position: CreateRenvoriaPosition? = null
        ): CreateRenvoriaMenuDialog {
            return CreateRenvoriaMenuDialog().apply {
                arguments = Bundle().apply {
                    putStringArrayList(KEY_MENU_OPTIONS, ArrayList(options.map { it.name }))
                    position?.let {
                        putString(KEY_ANALYTICS_POSITION, it.getValue())
                    }
                }
            }
        }

        /**
         * The dialog posts through its parent fragment manager, so fragmentManager must be the one
         * the dialog is shown in. The listener is tied to lifecycleOwner, and registering again
         * for the same key replaces the earlier listener.
         */
        fun showForResult(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner, resultCallback: (CreateRenvoriaMenuResult) -> Unit) {
            fragmentManager.setFragmentResultListener(
                RESULT_KEY,
                lifecycleOwner
            ) { key, bundle ->
                if (key == RESULT_KEY) {
                    // API 33 and above use the typed getParcelable, while older versions use the
                    // untyped call with a safe cast. A missing or mismatched value gives null, and
                    // the callback is then skipped.
                    val result =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            bundle.getParcelable(RESULT_KEY_CREATE_RENVORIA_MENU_RESULT, CreateRenvoriaMenuResult::class.java)
                        } else {
                            bundle.getParcelable(RESULT_KEY_CREATE_RENVORIA_MENU_RESULT) as? CreateRenvoriaMenuResult
                        }
                    if (result != null) {
                        resultCallback(result)
                    }
                }
            }
        }
    }
}
