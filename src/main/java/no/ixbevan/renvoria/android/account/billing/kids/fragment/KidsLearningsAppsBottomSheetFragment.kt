/*
 * Shows a bottom sheet that lists every learning app from FamilyAppsHelper under its category
 * header, on a purple background with a logo header. When its views are set up, it fills the list
 * adapter once and sends an analytics event through the activity-scoped view model. Back, close
 * and dismissal all call the same handler on the graph-scoped view model.
 */
package no.ixbevan.renvoria.android.account.billing.kids.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.account.billing.kids.data.KidsWelveNiaData
import no.ixbevan.renvoria.android.account.billing.kids.recylerview.KidsWelveNiaDataAdapter
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.AppsForKidsViewModel
import no.ixbevan.renvoria.android.account.billing.kids.viewmodel.KidsSubscriptionViewModel
import no.ixbevan.renvoria.android.analytics.Analytics
import no.ixbevan.renvoria.android.welvenia.util.FamilyAppsHelper
import no.ixbevan.renvoria.android.ui.components.BaseBottomSheetFragment
import app.ui.binding.KidsLearningsAppsSheetBinding

class KidsLearningsAppsBottomSheetFragment :
    BaseBottomSheetFragment<KidsLearningsAppsSheetBinding>() {

    /**
     * Scoped to the hosting activity, so analytics go through the instance the activity's other
     * screens share.
     */
    private val mainViewModel by activityViewModels<KidsSubscriptionViewModel>()
    /**
     * Scoped to the apps-for-kids graph, so destinations in that graph share one instance. That
     * graph must be on the back stack when this is first read.
     */
    private val viewModel by navGraphViewModels<AppsForKidsViewModel>(R.id.graph_apps_for_kids)

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        KidsLearningsAppsSheetBinding.inflate(inflater)

    // Each section header is followed by the apps that belong to it
    private fun getData(): List<KidsWelveNiaData> {
        // groupBy keeps sections in the order they first appear and keeps apps in their source
        // order. For example, apps A(x), B(y), C(x) become x, A, C, y, B.
        val groupedData = FamilyAppsHelper.getAllApps().groupBy {
            it.section
        }
        val data = mutableListOf<KidsWelveNiaData>()
        groupedData.forEach {
            data.add(KidsWelveNiaData.CategoryData(it.key))
            it.value.forEach { app ->
                data.add(KidsWelveNiaData.AppData(app))
            }
        }
        return data
    }

    override fun getBottomSheetBackground(context: Context) =
        ContextCompat.getColor(context, R.color.purple2)

    override fun getHeaderData(): HeaderData = HeaderData.ImageHeader(R.drawable.ic_kids_logo_white)

    override fun initializeViews(view: View, savedInstanceState: Bundle?) {
        viewBinding.recyclerView.apply {
            val kidsLearningsAppsAdapter = KidsWelveNiaDataAdapter()
            // The list is built once when the views are set up and is not refreshed afterwards.
            kidsLearningsAppsAdapter.submitList(getData())
            adapter = kidsLearningsAppsAdapter
        }
        mainViewModel.sendAnalytics(Analytics.EventType.SHOW_DETAILED_OVERVIEW_PAGE)
    }

    override fun onBackButtonClicked() {
        viewModel.onKidsLearningsAppsBottomSheetFragmentBackButtonClicked()
    }

    /**
     * Any dismissal of the dialog goes to the same handler as the back and close buttons.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.onKidsLearningsAppsBottomSheetFragmentBackButtonClicked()
    }

    override fun onClickCloseButton() {
        viewModel.onKidsLearningsAppsBottomSheetFragmentBackButtonClicked()
    }
}
