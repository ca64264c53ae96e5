/*
 * Builds a Compose QR scanning screen that shows either a live CameraX preview or a view asking
 * for camera access, depending on the camera permission status. ScanQrCodeContent requests the
 * permission on lifecycle start and creates one remembered ProcessCameraProvider future. The
 * preview path and the unbind step both use that future. providePreviewView binds a preview and an
 * image analysis use case to the lifecycle owner once the future completes, and passes frames to
 * QrCodeAnalyzer, whose decoded text goes to onResultReceived. Pinch gestures on the preview
 * change the camera zoom, and a separate canvas helper draws a white frame that keeps only its
 * corners.
 */
package no.ixbevan.renvoria.android.controller.joingame.ui

import android.content.Context
import android.util.Size
import android.view.ScaleGestureDetector
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size as GeometrySize
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.common.util.concurrent.ListenableFuture
import com.renvoria.kids.R
import app.ui.components.MainButton
import app.device.CameraUtils.hasBackCamera
import app.ui.ScreenSize
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.flow.Flow
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.controller.joingame.scanner.QrCodeAnalyzer
import app.android.openAppSettings
import app.skin2.SkinData
import app.ui.theme.defaultButtonColor
import timber.log.Timber

@Composable
private fun CreateQrFrame(modifier: Modifier, centerY: Float, centerX: Float) {
    // Draws a 200 by 200 dp rounded outline whose top-left sits at (centerX, centerY) inside a
    // fixed 260 dp canvas, so the passed values act as the frame's top-left offset and not its
    // middle; with both equal to 30 dp in pixels, the outline spans 30 to 230 dp and fits the
    // canvas.
    Canvas(modifier = modifier.requiredSize(260.dp), onDraw = {
        val rectSize = GeometrySize(width = 200.dp.toPx(), height = 200.dp.toPx())
        val chunkSize = GeometrySize(width = 100.dp.toPx(), height = 100.dp.toPx())
        // Calculate the positions of the chunks cut out of the middle of each side
        val topRightX = centerX + rectSize.width / 2 - chunkSize.width / 2
        val topRightY = centerY - chunkSize.height / 2
        val bottomLeftX = centerX - chunkSize.width / 2
        val bottomLeftY = centerY + chunkSize.height / 2
        val bottomRightX = centerX + rectSize.width - chunkSize.width / 2
        val bottomRightY = centerY + chunkSize.height / 2
        val frameBottomRightX = centerX + rectSize.width / 2 - chunkSize.width / 2
        val frameBottomRightY = centerY + rectSize.height - chunkSize.height / 2
        val rectPath = Path().apply {
            // Relative to the frame's top-left, this 100 dp square spans x 50 to 150 and y -50 to
            // 50, which removes the middle of the top edge.
            addRect(
                Rect(
                    offset = Offset(x = topRightX, y = topRightY),
                    size = chunkSize
                )
            )
            // Spans x -50 to 50 and y 50 to 150, removing the middle of the left edge.
            addRect(
                Rect(
                    offset = Offset(x = bottomLeftX, y = bottomLeftY),
                    size = chunkSize
                )
            )
            // Spans x 150 to 250 and y 50 to 150, removing the middle of the right edge.
            addRect(
                Rect(
                    offset = Offset(x = bottomRightX, y = bottomRightY),
                    size = chunkSize
                )
            )
            // Spans x 50 to 150 and y 150 to 250, removing the middle of the bottom edge; with all
            // four squares cut out, each corner keeps 50 dp arms along both of its sides.
            addRect(
                Rect(
                    offset = Offset(x = frameBottomRightX, y = frameBottomRightY),
                    size = chunkSize
                )
            )
        }
        // Draw the frame outline without the cut out chunks, leaving only the corners
        clipPath(path = rectPath, clipOp = ClipOp.Difference) {
            // Difference clipping keeps only the parts of the stroke outside the four squares; the
            // 4 dp stroke is centred on the outline, so half of its width lies outside the 200 dp
            // box.
            drawRoundRect(
                color = Color.White,
                topLeft = Offset(x = centerX, y = centerY),
                size = rectSize,
                cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
                style = Stroke(width = 4.dp.toPx())
            )
        }
    })
}

/**
 * Fills the available area with a tinted icon, a message and a button that calls openAppSettings
 * on the passed context; colours come from the collected skins, which start as null until the flow
 * emits.
 */
@Composable
private fun PrepareCameraAccessRequestView(modifier: Modifier, localContext: Context, skinsFlow: Flow<SkinData?>) {
    val cameraDeniedModifier = modifier
        .fillMaxWidth()
        .fillMaxHeight()
    ConstraintLayout(
        cameraDeniedModifier,
        content = {
            val (image, text, button) = createRefs()
            val skins by skinsFlow.collectAsState(null)
            val mainColor = getMainColorAndStrokeColor(skins).first
            val iconColor = getIconColor(skins, Color.White)
            Image(
                painter = painterResource(R.drawable.ic_camera_permission_denied),
                contentDescription = "Camera permission denied icon.",
                modifier = Modifier
                    .constrainAs(image) {
                        // Puts the icon's centre 40 percent of the way down the parent, which
                        // leaves more of the lower space for the text and button chained beneath
                        // it.
                        centerVerticallyTo(parent, 0.4f)
                        centerHorizontallyTo(parent)
                    }
                    .size(120.dp),
                colorFilter = ColorFilter.tint(iconColor)
            )
            Text(
                text = stringResource(R.string.join_game_camera_permission_denied_message),
                lineHeight = 22.sp,
                style = MaterialTheme.typography.body2.copy(color = mainColor, textAlign = TextAlign.Center),
                modifier = Modifier
                    .constrainAs(text) {
                        // The text hangs from the icon's bottom and is stretched between the
                        // parent's edges, so its 32 dp side padding sets the width the centred
                        // message wraps to.
                        top.linkTo(image.bottom, 8.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 8.dp)
            )
            MainButton(
                modifier = Modifier
                    .constrainAs(button) {
                        centerHorizontallyTo(parent)
                        // The button is linked 8 dp under the text and also 80 dp above the
                        // parent's bottom; with both links set, ConstraintLayout centres it
                        // between them when there is spare space.
                        top.linkTo(text.bottom, 8.dp)
                        bottom.linkTo(parent.bottom, 80.dp)
                    }
                    .wrapContentSize()
                    .padding(start = 48.dp, end = 48.dp),
                text = stringResource(R.string.join_game_settings_button),
                textColor = MaterialTheme.colors.primaryVariant,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                contentDescription = stringResource(R.string.join_game_settings_button),
                backgroundColor = defaultButtonColor,
                onClick = {
                    localContext.openAppSettings()
                }
            )
        }
    )
}

/**
 * Hosts the PreviewView built once by the AndroidView factory, and hides the software keyboard
 * whenever the preview's focus state changes.
 */
@Composable
private fun PrepareCameraPreview(
    onResultReceived: (String) -> Unit,
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    lifecycleOwner: LifecycleOwner,
    modifier: Modifier,
    keyboardController: SoftwareKeyboardController?,
    unbindCamera: Boolean
) {
    val previewWidth = ScreenSize.width()
    // The target height is 94 percent of the screen height, so a 2000 px tall screen gives 1880,
    // truncated by toInt.
    val previewHeight = (ScreenSize.height() * 0.94).toInt()
    val navBarModifier = modifier
        .background(colorResource(R.color.transparentBlack90))
        .clipToBounds()
    AndroidView(factory = { context ->
        providePreviewView(context, previewWidth, previewHeight, onResultReceived, cameraProviderFuture, lifecycleOwner)
    }, modifier = navBarModifier.onFocusChanged { keyboardController?.hide() })
    if (unbindCamera) {
        // Runs once each time unbindCamera becomes true, after the provider future completes.
        val context = LocalContext.current
        // addListener runs the callback on the main executor at once if the provider is already
        // available, so get() returns without blocking; unbindAll then stops the preview and
        // analysis bound in providePreviewView.
        LaunchedEffect(Unit) {
            cameraProviderFuture.addListener({ cameraProviderFuture.get().unbindAll() }, ContextCompat.getMainExecutor(context))
        }
    }
}

/**
 * Shows the camera preview only while the camera permission is granted and the access request view
 * otherwise, passing the same provider future to the preview for both binding and unbinding.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ScanQrCodeContent(
    modifier: Modifier = Modifier,
    onResultReceived: (String) -> Unit,
    cameraDeniedModifier: Modifier,
    unbindCamera: Boolean,
    skinsFlow: Flow<SkinData?>
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so recompositions reuse one future instead of requesting the provider again.
    val cameraProviderFuture = remember {
        ProcessCameraProvider.getInstance(context)
    }
    val cameraPermissionState = rememberPermissionState(permission = "android.permission.CAMERA")
    // Kept across recompositions but reset when this content leaves composition, so showing it
    // again can ask for the permission again.
    var permissionRequested by remember { mutableStateOf(false) }
    // Read from the permission state on each composition; that status is Compose state, so a
    // granted result from launchPermissionRequest recomposes this function and switches to the
    // preview.
    var hasCameraPermission = cameraPermissionState.status.isGranted
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { granted ->
            hasCameraPermission = granted
        }
    )
    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old observer is
    // removed; an already started lifecycle replays ON_START to a newly added observer, so the
    // request can fire right after registration.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START && !cameraPermissionState.status.isGranted && !permissionRequested) {
                // The permission is asked once while this content is shown, and only while it is
                // missing.
                permissionRequested = true
                cameraPermissionState.launchPermissionRequest()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    if (hasCameraPermission) {
        PrepareCameraPreview(onResultReceived, cameraProviderFuture, lifecycleOwner, modifier, keyboardController, unbindCamera)
    } else {
        PrepareCameraAccessRequestView(cameraDeniedModifier, context, skinsFlow)
    }
}

/**
 * Returns a pinch listener that multiplies the camera's current zoom ratio by each gesture step's
 * factor; for example, a ratio of 2.0 and a scaleFactor of 1.1 request 2.2.
 */
private fun addGestureListener(
    cameraInfo: CameraInfo,
    cameraControl: CameraControl
) = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // With no zoom state yet the ratio falls back to 1, the camera's unzoomed ratio.
        val currentZoomRatio = cameraInfo.zoomState.value?.zoomRatio ?: 1f
        cameraControl.setZoomRatio(currentZoomRatio * detector.scaleFactor)
        // Returning true marks the step as handled, so the detector measures the next scaleFactor
        // from the current span instead of accumulating, which matches multiplying onto the latest
        // ratio.
        return true
    }
}

/**
 * Creates the view and its use cases right away but binds them only later, on the main executor,
 * when the provider future completes.
 */
private fun providePreviewView(
    context: Context,
    previewWidth: Int,
    previewHeight: Int,
    onResultReceived: (String) -> Unit,
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    lifecycleOwner: LifecycleOwner
): PreviewView {
    var foundCodeString = ""
    var foundCodeX = 0f
    var foundCodeY = 0f
    val previewView = PreviewView(context)
    previewView.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
    // COMPATIBLE makes the view render through a TextureView, which respects the view's own
    // clipping, such as the clipToBounds the caller applies.
    previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
    // CameraX treats this size as a hint and picks a supported output size close to it.
    val resolution = Size(previewWidth, previewHeight)
    val preview = Preview.Builder()
        .setTargetResolution(resolution)
        .build()
    val cameraSelector = CameraSelector.Builder()
        .requireLensFacing(
            if (RenvoriaApplication.canUseFrontCamera() && !context.hasBackCamera()) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
        )
        .build()
    preview.setSurfaceProvider(previewView.surfaceProvider)
    // KEEP_ONLY_LATEST drops frames that arrive while the analyzer is still busy, so decoding
    // always works on the newest frame instead of a growing queue.
    val imageAnalysis = ImageAnalysis.Builder()
        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
        .build()
    // The analyzer runs on the main executor, so both callbacks and onResultReceived run on the UI
    // thread; the first callback receives each reported code with its corner points, and its loop
    // keeps only the last corner's coordinates, while the second resets the stored code and
    // position.
    imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(context), QrCodeAnalyzer(
        { code, corners ->
            onResultReceived(code)
            foundCodeString = code
            corners.forEach { corner ->
                foundCodeX = corner.x
                foundCodeY = corner.y
            }
        },
        {
            foundCodeString = ""
            foundCodeX = 0f
            foundCodeY = 0f
        }
    ))
    // unbindAll runs first and removes any use cases an earlier view bound, so this bind does not
    // add to them.
    cameraProviderFuture.addListener({
    try {
        cameraProviderFuture.get().unbindAll()
        // This runs once the provider is ready; any binding failure is logged below and the view
        // shows only its black background.
        val camera = cameraProviderFuture.get().bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            preview,
            imageAnalysis
        )
        val cameraInfo = camera.cameraInfo
        val cameraControl = camera.cameraControl
        val pinchZoomListener = addGestureListener(cameraInfo, cameraControl)
        val scaleGestureDetector = ScaleGestureDetector(context, pinchZoomListener)
        // Every touch goes to the scale detector and is consumed, because a listener that declines
        // ACTION_DOWN would not receive the rest of the gesture the detector needs.
        previewView.setOnTouchListener { _, event ->
            scaleGestureDetector.onTouchEvent(event)
            return@setOnTouchListener true
        }
    } catch (exc: Exception) {
        // If exc.message is null, the log text ends with the word null.
        Timber.e("Error while binding the camera, " + exc.message)
    }
    }, ContextCompat.getMainExecutor(context))
    return previewView
}
