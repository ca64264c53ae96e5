package no.ixbevan.renvoria.android.common

/** One cell of an AvatarRowView: an avatar image, or with a quantity the "+N" count of the members not shown. */
data class UserPicturesState(val isShow: Boolean, val imageUrl: String?, val quantity: Int? = null)
