/*
 * Describes one page of a plan carousel: its kind, its text and title as resource ids with format
 * arguments, and its image as a drawable id, a lottie string or an image URL list with a start
 * index. A page is made through one of the two public constructors, which take only the type and,
 * optionally, a Feature. Every other field is then filled by chained calls that each set one value
 * and return the same instance. All fields stay mutable, so a page can still be changed after it
 * is built.
 */
package no.ixbevan.renvoria.android.account.billing.plans

import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.data.entities.ImageEffect

/**
 * Private, so callers can't pass the full argument list and must go through the two constructors
 * below.
 */
class CarouselPage private constructor(
    var type: Type,
    var textId: Int? = null,
    var drawableId: Int? = null,
    var isLocalizedImage: Boolean = false,
    var feature: Feature? = null,
    var bulletArray: IntArray = intArrayOf(),
    var titleId: Int = 0,
    var lottie: String? = null,
    var textArguments: List<Int> = arrayListOf(),
    var textArgumentsString: List<String> = arrayListOf(),
    var titleArguments: List<Int> = arrayListOf(),
    var imageUrls: List<String>? = null,
    var selectedImage: Int = 0,
    var imageEffect: ImageEffect? = null,
    var text: String? = null,
    var showComingSoon: Boolean = false
) {

    /**
     * Both constructors spell out the first ten arguments with the primary defaults; imageUrls,
     * selectedImage, imageEffect, text and showComingSoon fall back to null, 0, null, null and
     * false.
     */
    constructor(type: Type) : this(type, null, null, false, null, intArrayOf(), 0, null, arrayListOf(), arrayListOf())
    constructor(type: Type, feature: Feature) : this(type, null, null, false, feature, intArrayOf(), 0, null, arrayListOf(), arrayListOf())

    fun isLocalizedImage(isLocalizedImage: Boolean): CarouselPage {
        this.isLocalizedImage = isLocalizedImage
        return this
    }

    fun setShowComingSoon(showComingSoon: Boolean): CarouselPage {
        this.showComingSoon = showComingSoon
        return this
    }

    fun bulletArray(value: IntArray): CarouselPage {
        bulletArray = value
        return this
    }

    fun drawableId(value: Int): CarouselPage {
        drawableId = value
        return this
    }

    fun feature(value: Feature): CarouselPage {
        feature = value
        return this
    }

    fun imageEffect(imageEffect: ImageEffect?): CarouselPage {
        this.imageEffect = imageEffect
        return this
    }

    /**
     * selectedImage is 0 when only the URLs are given, and passing a null list clears any URLs set
     * earlier.
     */
    fun imageLibraryData(imageUrls: List<String>?, selectedImage: Int = 0): CarouselPage {
        this.imageUrls = imageUrls
        this.selectedImage = selectedImage
        return this
    }

    /**
     * True for an ACCESS_PASS page even when it has a feature, or for any page without one:
     * CarouselPage(Type.MAIN) gives true, while CarouselPage(Type.BRAINSTORM,
     * Feature.BRAINSTORM_BLOCK) gives false.
     */
    fun isNotFeature(): Boolean {
        return type == Type.ACCESS_PASS || feature == null
    }

    fun lottie(value: String): CarouselPage {
        lottie = value
        return this
    }

    fun text(value: String): CarouselPage {
        text = value
        return this
    }

    /**
     * toList copies the vararg array into a new list; the cast to List<Int> is not checked at
     * runtime, so the list holds the values exactly as they were passed.
     */
    @Suppress("UNCHECKED_CAST")
    fun textArguments(vararg value: Int?): CarouselPage {
        textArguments = value.toList() as List<Int>
        return this
    }

    fun textArgumentsString(vararg value: String): CarouselPage {
        textArgumentsString = value.toList()
        return this
    }

    fun textId(value: Int): CarouselPage {
        textId = value
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun titleArguments(vararg value: Int?): CarouselPage {
        titleArguments = value.toList() as List<Int>
        return this
    }

    /**
     * titleId starts at 0 until this is called, while textId starts at null.
     */
    fun titleId(titleId: Int): CarouselPage {
        this.titleId = titleId
        return this
    }

    enum class Type {
        MAIN,
        CREATE,
        HOST,
        REPORTS,
        COMPUTER,
        CHALLENGE_LIMIT,
        CHALLENGE_DEADLINE,
        CREATE_STUDY_GROUP,
        STUDY_GOALS,
        QUESTION_BANK,
        TEAM_MODE,
        GETTY,
        CREATOR_PRO,
        SUPPORT,
        IMAGE_REVEAL,
        IMAGE_AS_ANSWERS,
        SLIDES,
        POLLS,
        PUZZLE,
        WORD_CLOUD,
        OPEN_ENDED,
        FEEDBACK,
        THEME_PACKS,
        SLIDE_LAYOUTS,
        BRAINSTORM,
        DOUBLE_POINTS,
        CHANGE_POINTS,
        PRIORITY_SUPPORT,
        DUPLICATION,
        MULTI_SELECT,
        GROUPS,
        ADD_PDF,
        DRAGONBOX_NUMBERS,
        DRAGONBOX_BIGNUMBERS,
        DRAGONBOX_ALGEBRA5,
        DRAGONBOX_ALGEBRA12,
        DRAGONBOX_CHESS,
        DRAGONBOX_GEOMETRY,
        POIO_READ,
        RENVORIA_KIDS,
        FAMILY_APPS,
        ACADEMY,
        READ_ALOUD_MEDIA,
        PLAYERID,
        COURSES,
        EVENTS,
        STUDENT_PASS,
        ACCESS_PASS,
        EVERYTHING_FROM_START,
        GATHER_OPINION,
        NEW_GAME_MODE,
        NEW_CHARACTERS,
        EVERYTHING_FROM_PREMIER,
        ELIMINATE_GUESS_WORK,
        CUSTOM_THEME,
        FORMATIVE_ASSESSMENT,
        ADVANCED_STUDY_MODES,
        ADVANCED_STUDY_GOALS,
        RENLENIA_SOLO_PREMIUM_WORLD,
        GAME_REWARDS,
        SKINS,
        AI_GENERATOR,
        NOTES_SCANNER
    }
}
