package share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.android.copyToClipboard
import app.android.openUrl
import app.renvoria.options.ShareOption
import app.ui.saveBitmapToMediaStore
import com.renvoria.kids.R
import timber.log.Timber

/**
 * Shares the student pass: its link as text and its QR code as an image, to the app of a ShareOption.
 */
object ShareManager {
    private const val APPLICATION_ID = "com.renvoria.kids"
    private const val IMAGE_TYPE = "image/*"
    private const val TEXT_TYPE = "text/plain"
    private const val STUDENT_PASS_PREFIX = "student_pass_qr_code_"

    /**
     * The QR code is written to the media store once: a given shareUri is reused, and the uri in use is returned so
     * the caller can pass it back next time (null when there is no image). SAVE only stores the image. Every other
     * option sends the message and the image to its app, or through the system chooser when the option names no app
     * or isDone is set.
     */
    fun shareContent(
        context: Context?,
        shareMessage: String,
        shareOption: ShareOption,
        qrBitmap: Bitmap?,
        shareUri: Uri? = null,
        isStudentPass: Boolean = false,
        isDone: Boolean = false,
    ): Uri? {
        context ?: return shareUri
        val uri = shareUri ?: qrBitmap?.let {
            if (isStudentPass) {
                context.saveBitmapToMediaStore(it, APPLICATION_ID, Bitmap.CompressFormat.PNG, 100, "png", STUDENT_PASS_PREFIX)
            } else {
                context.saveBitmapToMediaStore(it, APPLICATION_ID, Bitmap.CompressFormat.PNG, 100, "png")
            }
        }
        if (shareOption == ShareOption.SAVE) return uri

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = if (uri != null) IMAGE_TYPE else TEXT_TYPE
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            uri?.let {
                putExtra(Intent.EXTRA_STREAM, it)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            shareOption.packageName?.takeIf { !isDone }?.let { setPackage(it) }
        }
        val launch = if (intent.`package` == null) {
            Intent.createChooser(intent, context.getString(R.string.share_item))
        } else {
            intent
        }
        startActivity(context, launch)
        return uri
    }

    fun copyText(context: Context, text: String) {
        copyToClipboard(context, text, context.getString(R.string.share_assigned_renvoria_clipboard_label))
    }

    /**
     * Google Classroom gets the message when it is installed; otherwise its web share page opens with the message.
     */
    fun shareWithClassroom(activity: Activity, title: String, message: String) {
        if (ShareOption.GOOGLE_CLASSROOM.isAvailable) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = TEXT_TYPE
                setPackage(ShareOption.GOOGLE_CLASSROOM.packageName)
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, message)
            }
            startActivity(activity, intent)
        } else {
            activity.openUrl("https://classroom.google.com/share?url=${Uri.encode(message)}")
        }
    }

    fun shareWithRemind(activity: Activity, url: String) {
        activity.openUrl("https://www.remind.com/v1/share?url=%s&referrer=%s".format(url, "com.example.app"))
    }

    private fun startActivity(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }
}
