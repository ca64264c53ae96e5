/*
 * Hosts the student pass fragment in a full-screen activity. The fragment container takes top and
 * bottom padding from window insets so content clears the system bars. createIntent is how callers
 * start this activity.
 */
package no.ixbevan.renvoria.android.feature.studentpass.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import app.ui.binding.ActivityFragmentContainerBinding
import app.android.addInsetListener
import no.ixbevan.renvoria.android.common.BaseBindingActivity

class StudentPassCreatorActivity : BaseBindingActivity<ActivityFragmentContainerBinding>() {

    override fun initializeViews(savedInstanceState: Bundle?) {
        val fragmentFrame: FragmentContainerView = viewBinding.fragmentContainer

        showFullScreen(fragmentFrame)
        fragmentFrame.addInsetListener { insets, topPadding, bottomPadding ->
            applyInsetsPadding(insets, topPadding, bottomPadding)
        }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            commitFragmentWithoutAnimation(StudentPassFragment.createInstance())
        }
    }

    override fun setViewBinding(): ActivityFragmentContainerBinding =
        ActivityFragmentContainerBinding.inflate(layoutInflater)

    /**
     * Only vertical padding comes from the insets. Start and end stay at zero so the fragment
     * spans the full width.
     */
    private fun applyInsetsPadding(insets: WindowInsetsCompat, topPadding: Int, bottomPadding: Int) {
        viewBinding.fragmentContainer.setPaddingRelative(
            0,
            topPadding,
            0,
            bottomPadding
        )
    }

    companion object {
        fun createIntent(activity: AppCompatActivity): Intent =
            Intent(activity, StudentPassCreatorActivity::class.java)
    }
}
