/*
 * Lookup helpers over a nullable list of RenvoriaAttribute that match entries by attribute type. A
 * null list or no match yields null or false. When a type repeats, only the first matching entry
 * counts.
 */
package no.ixbevan.renvoria.android.kahoots

object RenvoriaAttributes {

    @JvmStatic
    fun getEnumAttribute(renvoriaAttributes: MutableList<RenvoriaAttribute>?, type: RenvoriaAttribute.AttributeType): Any? =
        (renvoriaAttributes?.firstOrNull { renvoriaAttribute: RenvoriaAttribute -> type == renvoriaAttribute.type }?.value as RenvoriaAttribute.EnumAttributeValue?)?.enumValue

    @JvmStatic
    fun getAttribute(renvoriaAttributes: MutableList<RenvoriaAttribute>?, type: RenvoriaAttribute.AttributeType): Any? =
        renvoriaAttributes?.firstOrNull { renvoriaAttribute: RenvoriaAttribute -> type == renvoriaAttribute.type }?.value

    @JvmStatic
    fun isPlayedOrPractice(renvoriaAttributes: MutableList<RenvoriaAttribute>?): Boolean =
        hasAttribute(renvoriaAttributes, RenvoriaAttribute.AttributeType.PLAYED_GAMES) ||
                (getEnumAttribute(renvoriaAttributes, RenvoriaAttribute.AttributeType.GAME_MODE) ==
                        RenvoriaAttribute.GameMode.PRACTICE)

    @JvmStatic
    fun hasAttribute(renvoriaAttributes: MutableList<RenvoriaAttribute>?, type: RenvoriaAttribute.AttributeType): Boolean =
        renvoriaAttributes?.any { renvoriaAttribute -> type == renvoriaAttribute.type } ?: false
}
