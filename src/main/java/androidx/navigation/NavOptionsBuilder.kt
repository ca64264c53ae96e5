/*
 * Gathers navigation settings as a Kotlin DSL and, in build, copies them into a wrapped
 * NavOptions.Builder, letting a non-null route win over the id. Animations go straight to the
 * wrapped builder when anim is called, while flags and pop-up settings are held here until build.
 */
package androidx.navigation

class NavOptionsBuilder {

    fun popUpTo(
        id: Int,
        popUpToBuilder: PopUpToBuilder.() -> Unit
    ) {
        setPopUpToId(id)
        setPopUpToRoute(null)
        // setPopUpToId has already reset inclusive to false, so the value assigned from the lambda
        // here is the one kept.
        val popUpTo = PopUpToBuilder().apply(popUpToBuilder)
        popUpToInclusive = popUpTo.inclusive
        popUpToSaveState = popUpTo.saveState
    }

    private val builder = NavOptions.Builder()
    private var singleTop = false
    private var restoreState = false
    private var popUpToId = -1
    private var route: String? = null
    private var popUpToInclusive = false
    private var popUpToSaveState = false

    fun setSingleTop(singleTop: Boolean) {
        this.singleTop = singleTop
    }

    // Selecting a new destination resets the inclusive flag
    fun setPopUpToId(id: Int) {
        this.popUpToId = id
        this.popUpToInclusive = false
    }

    private fun setPopUpToRoute(route: String?) {
        if (route != null) {
            // A blank route such as " " throws IllegalArgumentException; null is ignored and
            // leaves any earlier route in place.
            require(!route.isBlank()) { "Cannot pop up to an empty route" }
            this.route = route
            this.popUpToInclusive = false
        }
    }

    fun build(): NavOptions {
        builder.setSingleTop(singleTop)
        builder.setRestoreState(restoreState)
        // A route, when set, takes precedence over the destination id
        route?.let { route ->
            builder.popUpTo(route, popUpToInclusive, popUpToSaveState)
        } ?: run {
            builder.popUpTo(popUpToId, popUpToInclusive, popUpToSaveState)
        }
        return builder.build()
    }

    fun anim(
        animBuilder: AnimBuilder.() -> Unit
    ) {
        val anim = AnimBuilder().apply(animBuilder)
        builder.setEnterAnim(anim.enter).setExitAnim(anim.exit)
            .setPopEnterAnim(anim.popEnter).setPopExitAnim(anim.popExit)
    }

}
