package no.ixbevan.renvoria.android.account.billing.kids.congrats

import android.os.Bundle
import app.ui.binding.KidsSubscriptionCongratsBinding
import no.ixbevan.renvoria.android.common.BaseBindingActivity

/**
 * Shown after a kids plan is bought; starting to play closes it.
 */
class KidsSubscriptionCongratsActivity : BaseBindingActivity<KidsSubscriptionCongratsBinding>() {

    override fun setViewBinding(): KidsSubscriptionCongratsBinding {
        return KidsSubscriptionCongratsBinding.inflate(layoutInflater)
    }

    override fun initializeViews(savedInstanceState: Bundle?) {
        viewBinding.startPlaying.setOnClickListener { finish() }
    }
}
