package app.spans

import android.text.style.BulletSpan

/** A bullet whose text is set off from the bullet by margin pixels. */
class IndentedBulletSpan(margin: Int) : BulletSpan(margin)
