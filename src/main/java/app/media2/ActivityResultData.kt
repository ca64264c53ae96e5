package app.media2

import android.content.Intent

/** One onActivityResult call, as BaseActivity hands it to its result listeners. */
class ActivityResultData(val requestCode: Int, val resultCode: Int, val data: Intent?)
