/*
 * Decides whether to show a pricing value-proposition screen and fills in its content. Both public
 * entry points go through setup. Setup injects the account manager and builds flow data when none
 * is given. It then passes the account manager and one lambda per onPrepare hook to
 * ValuePropSelector. Subclasses override the hooks to fill the shared ValuePropBuilder, and a null
 * result from setup means no screen is shown.
 */
package no.ixbevan.renvoria.android.account.valueprop.presenters

import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.account.SubscriptionFlowData
import no.ixbevan.renvoria.android.account.valueprop.ValuePropHelper
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropBuilder
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropData
import no.ixbevan.renvoria.android.account.valueprop.data.ValuePropSelector
import no.ixbevan.renvoria.android.account.valueprop.views.PricingValuePropBottomSheetFragment
import no.ixbevan.renvoria.android.account.valueprop.views.PricingValuePropFragment
import no.ixbevan.renvoria.android.analytics.RenvoriaPosition
import no.ixbevan.renvoria.android.application.RenvoriaApplication

abstract class ValuePropPresenter {

    /**
     * Set by the inject call in setup, so reading it before either show method has run throws, as
     * it is lateinit.
     */
    @Inject
    lateinit var accountManager: AccountManager

    fun showBottomSheet(
        activity: AppCompatActivity,
        feature: ValuePropHelper.Data,
        trackingName: String? = null
    ) {
        // A null result from setup skips the bottom sheet entirely.
        setup(feature = feature, position = trackingName)?.let {
            PricingValuePropBottomSheetFragment.newInstance(it).show(activity.supportFragmentManager)
        }
    }

    fun showFullScreen(
        activity: AppCompatActivity,
        data: SubscriptionFlowData,
        onContinue: () -> Unit,
        onClose: () -> Unit
    ) {
        // Non-null data pauses the flow behind the full-screen fragment, which then drives
        // onContinue or onClose; null runs onContinue at once.
        val shouldIntercept = setup(data = data)

        if (shouldIntercept != null) {
            PricingValuePropFragment.newInstance(shouldIntercept)
                .showWithContinuation(activity.supportFragmentManager, onContinue, onClose)
        } else onContinue()
    }

    private fun setup(
        data: SubscriptionFlowData? = null,
        feature: ValuePropHelper.Data? = null,
        position: String? = null
    ): ValuePropData? {
        // Runs on every setup call so accountManager is set before the selector reads it.
        RenvoriaApplication.getAppComponent().inject(this)

        // The bottom-sheet path passes no data, so the position falls back to trackingName or the
        // compare-plans name, and the feature falls back to FREE_FEATURE.
        val usedData = data ?: SubscriptionFlowData(
            position ?: RenvoriaPosition.COMPARE_PLANS.getStringName(),
            feature = feature?.feature ?: Feature.FREE_FEATURE
        )
        val builder = ValuePropBuilder(usedData, feature)

        // The select call's own result is unused; the outcome lives in the builder state that the
        // chosen hook leaves behind.
        ValuePropSelector().select<Boolean>(
            accountManager,
            { invokePresenter(builder, this::onPrepareYoungStudentData) },
            { invokePresenter(builder, this::onPrepareStudentData) },
            { invokePresenter(builder, this::onPrepareSchoolData) },
            { invokePresenter(builder, this::onPrepareHigheredData) },
            { invokePresenter(builder, this::onPrepareSocialData) },
            { invokePresenter(builder, this::onPrepareBusinessData) },
        ) { invokePresenter(builder, this::onPrepareOtherData) }

        return builder.get()
    }

    private fun invokePresenter(builder: ValuePropBuilder, step: (ValuePropBuilder) -> Unit): Boolean? {
        step(builder)

        // Reports true only if the hook put something into the builder.
        return if (builder.isEmpty()) null else true
    }

    /**
     * Default hooks add nothing, so a group whose hook is not overridden leaves the builder empty.
     */
    protected open fun onPrepareYoungStudentData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

    protected open fun onPrepareStudentData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

    protected open fun onPrepareSchoolData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

    protected open fun onPrepareHigheredData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

    protected open fun onPrepareSocialData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

    protected open fun onPrepareBusinessData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

    protected open fun onPrepareOtherData(builder: ValuePropBuilder) {
        // To be implemented by presenter
    }

}
