package no.ixbevan.renvoria.android.controller.joingame.ui

import c1.m_2
import k0.d_2
import o1.g_2
import app.report.m0_2

/**
 * Passes 64 as the changed flags to JoinLiveGameButton, with the modifier, state and listener
 * forwarded untouched.
 */
internal class JoinLiveGameContent(
    private val modifier: g_2,
    private val liveGameState: m0_2,
    private val onJoinLiveGameListener: Function3<*, *, *, Unit>
) : Function3<d_2, m_2, Int, Unit> {
    override fun invoke(scope: d_2, composer: m_2, changed: Int) {
        JoinLiveGameButton(this.modifier, this.liveGameState, this.onJoinLiveGameListener, composer, 64)
    }
}
