/*
 * Holds immutable navigation options: launch flags, a pop-up target and four animation values,
 * produced by the nested Builder through chained setters. The pop-up target is either a numeric id
 * or a route. The route path goes through the secondary constructor, which derives popUpToId from
 * the route and keeps the route in a private field. Equality and hashing cover every property plus
 * that route, so options built from the same route with the same other settings compare equal.
 */
package androidx.navigation

class NavOptions internal constructor(
    val singleTop: Boolean, 
    val restoreState: Boolean, 
    val popUpToId: Int, 
    val popUpToInclusive: Boolean, 
    val popUpToSaveState: Boolean, 
    val enterAnim: Int, 
    val exitAnim: Int, 
    val popEnterAnim: Int, 
    val popExitAnim: Int
) {

    /**
     * Set only by the route constructor; stays null when the options are built from an id.
     */
    private var route: String? = null

    class Builder {

        private var singleTop = false

        private var restoreState = false

        /**
         * -1 means no pop-up destination, and the same value marks each unset animation below.
         */
        private var popUpToId = -1

        private var popUpToRoute: String? = null

        private var popUpToInclusive = false

        private var popUpToSaveState = false

        private var enterAnim = -1

        private var exitAnim = -1

        private var popEnterAnim = -1

        private var popExitAnim = -1

        fun build(): NavOptions {
            // Copying into a local lets the null check smart-cast the mutable property; a non-null
            // route selects the route constructor, and popUpToId is then ignored.
            val route = this.popUpToRoute
            return if (route != null)
                NavOptions(singleTop, restoreState, route, popUpToInclusive, popUpToSaveState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
            else
                NavOptions(singleTop, restoreState, popUpToId, popUpToInclusive, popUpToSaveState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
        }

        fun setEnterAnim(enterAnim: Int): Builder {
            this.enterAnim = enterAnim
            return this
        }

        fun setExitAnim(exitAnim: Int): Builder {
            this.exitAnim = exitAnim
            return this
        }

        fun setPopEnterAnim(popEnterAnim: Int): Builder {
            this.popEnterAnim = popEnterAnim
            return this
        }

        fun setPopExitAnim(popExitAnim: Int): Builder {
            this.popExitAnim = popExitAnim
            return this
        }

        fun setSingleTop(singleTop: Boolean): Builder {
            this.singleTop = singleTop
            return this
        }

        fun setRestoreState(restoreState: Boolean): Builder {
            this.restoreState = restoreState
            return this
        }

        /**
         * Choosing an id clears any route, so build falls back to the id constructor; saveState
         * defaults to false.
         */
        fun popUpTo(id: Int, inclusive: Boolean, saveState: Boolean = false): Builder {
            this.popUpToId = id
            this.popUpToRoute = null
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }

        /**
         * Resets the id to -1; passing null leaves neither target set, so build uses the id
         * constructor with -1.
         */
        fun popUpTo(route: String?, inclusive: Boolean, saveState: Boolean): Builder {
            this.popUpToRoute = route
            this.popUpToId = -1
            this.popUpToInclusive = inclusive
            this.popUpToSaveState = saveState
            return this
        }
    }

    /**
     * popUpToId becomes the hash code of what r_2.y.a returns for the route, and the route itself
     * is also stored for equals and hashCode.
     */
    constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        route: String?,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) : this(singleTop, restoreState, r_2.y.a(route).hashCode(), popUpToInclusive, popUpToSaveState, enterAnim, exitAnim, popEnterAnim, popExitAnim) {
        this.route = route
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val navOptions = other as NavOptions

        return singleTop == navOptions.singleTop &&
                restoreState == navOptions.restoreState &&
                popUpToId == navOptions.popUpToId &&
                route == navOptions.route &&
                popUpToInclusive == navOptions.popUpToInclusive &&
                popUpToSaveState == navOptions.popUpToSaveState &&
                enterAnim == navOptions.enterAnim &&
                exitAnim == navOptions.exitAnim &&
                popEnterAnim == navOptions.popEnterAnim &&
                popExitAnim == navOptions.popExitAnim
    }

    /**
     * Starts from singleTop as 0 or 1 and folds each property in by multiplying by 31; for
     * example, singleTop true and restoreState false give 1, then 31.
     */
    override fun hashCode(): Int {
        var result = if (singleTop) 1 else 0
        result = 31 * result + if (restoreState) 1 else 0
        result = 31 * result + popUpToId
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + if (popUpToInclusive) 1 else 0
        result = 31 * result + if (popUpToSaveState) 1 else 0
        result = 31 * result + enterAnim
        result = 31 * result + exitAnim
        result = 31 * result + popEnterAnim
        result = 31 * result + popExitAnim
        return result
    }
}
