/*
 * Base screen for comparing plans, whose companion builds the launch intent that carries the
 * subscription flow data and the chosen design type as extras.
 */
package app.billing.state

import android.app.Activity
import android.content.Intent
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.common.BaseActivity

abstract class ComparePlansActivity : BaseActivity() {

    enum class DesignType {
        DEFAULT,
        NEW_DESIGN
    }

    companion object {
        fun createIntent(
            activity: Activity,
            subscriptionFlowData: SubscriptionFlowData?,
            type: DesignType
        ): Intent {
            val intent = Intent(activity, ComparePlansActivity::class.java)
            // Readers of this intent must use the same "flow_data" and "ui_type" keys; the enum is
            // stored as a Serializable extra.
            intent.putExtra("flow_data", subscriptionFlowData)
            intent.putExtra("ui_type", type)
            return intent
        }
    }
}
