/*
 * Lets the user draw, edit and confirm rectangle, ellipse and polygon areas over an image passed
 * in through the fragment arguments, then hands the edited ImageEditorData back through a
 * callback. initializeViews reads the model and its scaled variants, builds a ShapeHistory seeded
 * with those shapes, and wires the editor view, the top bar and the buttons. Edits in
 * ShapesEditorView reach the dialog through ShapesEditorListener, which pushes snapshots into the
 * history, while undo and redo replay a snapshot into the view through the history listener. After
 * each such event, button states are worked out again from the view and the history rather than
 * kept in fields. newInstance supplies the model, and showEditor sets the confirm callback before
 * showing.
 */
package no.ixbevan.renvoria.android.creator.shapeseditor

import android.animation.ValueAnimator
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.android.hide
import app.android.makeVisible
import app.android.orFalse
import app.android.setEnabledState
import app.android.setSafeClickListener
import app.choice.GaldaVel
import app.ui.binding.ConfirmDialogBinding
import app.ui.binding.ShapeEditorBinding
import com.airbnb.lottie.LottieAnimationView
import com.renvoria.kids.R
import drawing.overlay.ShapeHistory
import drawing.overlay.ShapeHistory.HistoryState
import no.ixbevan.renvoria.android.common.GlideHelper
import no.ixbevan.renvoria.android.creator.imageeditor.ImageEditorData
import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView.PolygonState
import no.ixbevan.renvoria.android.creator.shapeseditor.ShapesEditorView.ShapesEditorListener
import no.ixbevan.renvoria.android.ui.components.RenvoriaTextView
import no.ixbevan.renvoria.android.ui.core.BaseBindingDialogFragment
import java.util.UUID

class ShapesEditorDialog : BaseBindingDialogFragment<ShapeEditorBinding>() {

    private var imageEditorModel: ImageEditorData? = null
    private var shapes: List<GaldaVel>? = null
    private var onConfirm: ((ImageEditorData) -> Unit)? = null
    private var shapesHistory: ShapeHistory? = null
    /**
     * The ok label's normal text colour, read in setupAreaPanel so that applyOkButtonState can
     * restore it after disabling; it is zero until then.
     */
    private var okTextColor: Int = 0

    /**
     * While a polygon is being drawn, the three shape-type buttons and delete-all are disabled so
     * no new shape starts mid-polygon; delete-all also needs at least one shape to exist.
     */
    private fun refreshShapeButtonsState() {
        with(viewBinding) {
            rectangleButton.setEnabledState(!shapesEditorView.isCreatingPolygon)
            ellipseButton.setEnabledState(!shapesEditorView.isCreatingPolygon)
            polygonButton.setEnabledState(!shapesEditorView.isCreatingPolygon)
            deleteAllButton.setEnabledState(!shapesEditorView.isCreatingPolygon && !shapesEditorView.hasNoShapes())
        }
    }

    /**
     * A null state, meaning no polygon in progress, falls through to the else branch and enables
     * ok.
     */
    private fun refreshOkButton(polygonState: PolygonState?) {
        with(viewBinding.topBar.ok) {
            // An unfinished polygon cannot be confirmed
            when (polygonState) {
                PolygonState.POLYGON_WAITING_FIRST_POINT,
                PolygonState.POLYGON_WAITING_CLOSING,
                PolygonState.POLYGON_LINES_OVERLAP -> {
                    applyOkButtonState(this, false)
                }
                else -> applyOkButtonState(this, true)
            }
        }
    }

    /**
     * Disabling switches the text to colorText2, and enabling restores the stored colour, so this
     * relies on setupAreaPanel having run first.
     */
    private fun applyOkButtonState(view: RenvoriaTextView, enabled: Boolean) {
        val okTextColor = if (enabled) this.okTextColor else view.context.getColor(R.color.colorText2)
        view.setEnabledState(enabled)
        view.setTextColor(okTextColor)
    }

    /**
     * INVISIBLE keeps each button's space in the layout. A null history counts as nothing to undo
     * or redo through orFalse, and delete-selected is shown only while a polygon is being created.
     */
    private fun refreshUndoRedoButtons() {
        with(viewBinding) {
            shapeUndoButton.visibility =
                if (shapesHistory?.canUndo.orFalse()) View.VISIBLE else View.INVISIBLE
            shapeRedoButton.visibility =
                if (shapesHistory?.canRedo.orFalse()) View.VISIBLE else View.INVISIBLE
            shapeDeleteButton.visibility =
                if (shapesEditorView.isCreatingPolygon) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Overlap shows the message without the loading animation, waiting for the first point shows
     * both, and every other state, null included, hides the tooltip and stops the animation.
     */
    private fun refreshStatusMessage(polygonState: PolygonState?) {
        viewBinding.tooltipView.run {
            when (polygonState) {
                PolygonState.POLYGON_LINES_OVERLAP -> {
                    setLoadingVisible(false)
                    setText(R.string.pin_answer_polygon_lines_overlap)
                    makeVisible()
                }
                PolygonState.POLYGON_WAITING_FIRST_POINT -> {
                    setLoadingVisible(true)
                    setText(R.string.pin_answer_polygon_start_message)
                    makeVisible()
                }
                else -> {
                    setLoadingVisible(false)
                    hide()
                }
            }
        }
    }

    private fun setupAreaPanel(binding: ShapeEditorBinding): ConfirmDialogBinding {
        with(binding.topBar) {
            title.setText(R.string.shape_correct_area)
            cancel.setSafeClickListener(::onCancelClick)
            // The clicked view is passed on so onConfirmClick can ignore taps while ok is
            // disabled.
            ok.setSafeClickListener { onConfirmClick(binding, it) }
            okTextColor = ok.currentTextColor
            return this
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * An empty shape list is stored as null rather than as an empty list, so after delete-all the
     * model's scaled variants become null. The callback receives the same model instance that
     * setScaledVariants was called on.
     */
    private fun onConfirmClick(binding: ShapeEditorBinding, view: View) {
        if (!view.isEnabled) return
        dismiss()
        imageEditorModel?.run {
            val shapeList = binding.shapesEditorView.shapes.toList()
            setScaledVariants(if (shapeList.isEmpty()) null else shapeList)
            onConfirm?.invoke(this)
        }
    }

    private fun setupUndoRedoButtons(binding: ShapeEditorBinding) {
        with(binding) {
            shapeUndoButton.setSafeClickListener(::onUndoClick)
            shapeRedoButton.setSafeClickListener(::onRedoClick)
            shapeDeleteButton.setSafeClickListener(::onShapeDeleteClick)
            refreshUndoRedoButtons()
        }
    }

    private fun setupShapeTypeButtons(binding: ShapeEditorBinding) {
        with(binding) {
            rectangleButton.setSafeClickListener(::onRectangleClick)
            ellipseButton.setSafeClickListener(::onEllipseClick)
            polygonButton.setSafeClickListener(::onPolygonClick)
            deleteAllButton.setSafeClickListener(::onDeleteAllClick)
            refreshShapeButtonsState()
        }
    }

    /**
     * Neither undo nor redo touches the view directly: the history reports the chosen state
     * through onStateApplied, which sets the shapes, and through onHistoryChanged, which refreshes
     * the buttons.
     */
    private fun onRedoClick(button: View) {
        shapesHistory?.redo()
    }

    private fun onUndoClick(button: View) {
        shapesHistory?.undo()
    }

    private fun onShapeDeleteClick(button: View) {
        viewBinding.shapesEditorView.deleteSelected()
    }

    /**
     * addShape receives a factory that takes an id and bounds; the view supplies both values.
     */
    private fun onRectangleClick(button: View) {
        viewBinding.shapesEditorView.addShape(::createRectangleShape)
    }

    private fun createRectangleShape(id: String, bounds: RectF): GaldaVel {
        val rectangle = GaldaVel.Rectangle.fromRect(bounds)
        return GaldaVel(id, rectangle)
    }

    private fun onEllipseClick(button: View) {
        viewBinding.shapesEditorView.addShape(::createEllipseShape)
    }

    private fun createEllipseShape(id: String, bounds: RectF): GaldaVel {
        val ellipse = GaldaVel.Ellipse.fromRect(bounds)
        return GaldaVel(id, ellipse = ellipse)
    }

    private fun onPolygonClick(button: View) {
        viewBinding.shapesEditorView.addShape(::createPolygonShape)
    }

    /**
     * The bounds are not used here; the polygon starts empty and gets its points from later taps.
     */
    private fun createPolygonShape(id: String, bounds: RectF): GaldaVel {
        val polygon = GaldaVel.Polygon.empty()
        return GaldaVel(id, polygon = polygon)
    }

    private fun onDeleteAllClick(button: View) {
        viewBinding.shapesEditorView.clearShapes()
    }

    private fun setupEditorView(binding: ShapeEditorBinding): ShapesEditorView {
        with(binding.shapesEditorView) {
            setApplyMask(false)
            // The initial shapes are applied with no selection and no polygon in progress.
            setShapes(shapes, null, false)
            // Interaction and the listener are enabled only when the model has an image URL.
            imageEditorModel?.getImageUrl()?.run {
                GlideHelper.loadImage(this, this@with)
                interactionEnabled = true
                listener = (object : ShapesEditorListener {

                    // Only the shape list goes into this snapshot; selection and the polygon flag
                    // are not set in it.
                    override fun onShapesUpdated(shapes: List<GaldaVel>, selection: GaldaVel?) {
                        shapesHistory?.push {
                            this.shapes = shapes
                        }
                        refreshUndoRedoButtons()
                        refreshShapeButtonsState()
                    }

                    // Taps and closings record a full snapshot, so undo can also restore selection
                    // and whether a polygon was being drawn.
                    override fun onShapesTapped(shapes: List<GaldaVel>, selection: GaldaVel?, isCreatingPolygon: Boolean) {
                        shapesHistory?.push {
                            this.shapes = shapes
                            this.selection = selection
                            creatingPolygon = isCreatingPolygon
                        }
                        refreshUndoRedoButtons()
                        refreshShapeButtonsState()
                    }

                    override fun onShapesClosed(shapes: List<GaldaVel>, selection: GaldaVel?, isCreatingPolygon: Boolean) {
                        shapesHistory?.push {
                            this.shapes = shapes
                            this.selection = selection
                            creatingPolygon = isCreatingPolygon
                        }
                        refreshUndoRedoButtons()
                        refreshShapeButtonsState()
                    }

                    // Selection changes are not pushed to the history; this callback only
                    // refreshes the buttons.
                    override fun onSelectionChanged(shape: GaldaVel?) {
                        refreshUndoRedoButtons()
                        refreshShapeButtonsState()
                    }

                    // Each new shape gets a random UUID label, so labels do not depend on how many
                    // shapes already exist.
                    override fun getNextLabel(): String {
                        return UUID.randomUUID().toString()
                    }

                    // Polygon state drives only the ok button and the tooltip and is not recorded
                    // in the history.
                    override fun onPolygonStateChanged(state: PolygonState?) {
                        refreshOkButton(state)
                        refreshStatusMessage(state)
                    }
                })
            }
            return this
        }
    }

    /**
     * The history is built before the buttons are set up because refreshUndoRedoButtons reads it.
     * A missing or wrongly typed argument leaves the model null through as?, but each scaled
     * variant must be a GaldaVel, because the plain cast throws otherwise.
     */
    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        imageEditorModel = arguments?.getSerializable(IMAGE_EDITOR_MODEL_ARG) as? ImageEditorData
        shapes = imageEditorModel?.getScaledVariants()?.map { it as GaldaVel }
        setupShapesHistory()
        with(viewBinding) {
            setupAreaPanel(this)
            setupLoadingAnimation(this)
            setupEditorView(this)
            setupUndoRedoButtons(this)
            setupShapeTypeButtons(this)
        }
    }

    /**
     * The animation repeats without end, so it keeps looping until setLoadingVisible(false)
     * cancels it.
     */
    private fun setupLoadingAnimation(binding: ShapeEditorBinding): LottieAnimationView = with(binding.tooltipLottieView) {
        repeatCount = ValueAnimator.INFINITE
        return@with this
    }

    /**
     * GONE, unlike INVISIBLE, also frees the view's space, and the animation runs only while the
     * view is visible.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        with(viewBinding.tooltipLottieView) {
            visibility = if (isVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (isVisible) {
                playAnimation()
            } else {
                cancelAnimation()
            }
        }
    }

    private fun setupShapesHistory() {
        // The history is built from the initial shapes and then reset to them, so editing starts
        // from the arguments' shapes.
        this.shapesHistory = ShapeHistory(shapes).apply {
            reset(shapes)
            setListener(object : ShapeHistory.HistoryListener {
                override fun onStateApplied(state: HistoryState) {
                    // Replaying a state sets shapes, selection and the polygon flag together, so
                    // the view matches the snapshot exactly.
                    viewBinding.shapesEditorView.setShapes(state.shapes, state.selection, state.isCreatingPolygon)
                }

                override fun onHistoryChanged() {
                    refreshUndoRedoButtons()
                    refreshShapeButtonsState()
                }
            })
        }
    }

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ShapeEditorBinding {
        return ShapeEditorBinding.inflate(inflater)
    }

    /**
     * The callback is stored in a field before the dialog is shown, and onConfirmClick invokes it
     * after dismissing.
     */
    fun showEditor(fragmentManager: FragmentManager, shapesEditorDialogListener: ((ImageEditorData) -> Unit)?) {
        this.onConfirm = shapesEditorDialogListener
        show(fragmentManager, null)
    }

    companion object {
        const val IMAGE_EDITOR_MODEL_ARG = "image_editor_model_arg"

        /**
         * The model is stored as a Serializable under IMAGE_EDITOR_MODEL_ARG and read back in
         * initializeViews.
         */
        fun newInstance(imageEditorModel: ImageEditorData): ShapesEditorDialog = ShapesEditorDialog().apply {
            arguments = Bundle().apply {
                putSerializable(IMAGE_EDITOR_MODEL_ARG, imageEditorModel)
            }
        }
    }
}
