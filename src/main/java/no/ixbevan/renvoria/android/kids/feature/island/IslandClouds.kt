/*
 * Runs a looping sideways drift for the four cloud views of the islands screen and holds, for each
 * island layout, the scale, size, position, drawable, bottom offset and alpha values passed to the
 * base constructor. startClouds sends cloud1 and cloud2 leftward and cloud3 and cloud4 rightward,
 * each at one of two speeds. Each pass restarts itself from its end action until stopClouds
 * cancels it. The tablet island classes pick their cloud drawable and one size value from the
 * player count.
 */
package no.ixbevan.renvoria.android.kids.feature.island

import android.view.View
import android.widget.ImageView
import com.renvoria.kids.R
import app.ui.binding.ActivityIslandsBinding
import app.android.DimensionUtils

/**
 * Has the properties of clouds for an island.
 * Including cloud background image, cloud speed on screen and more properties
 */
sealed class IslandClouds(
    val cloudScale: Float,
    val cloudWidth: Int,
    val cloudHeight: Int,
    val cloudTop: Int,
    val cloudLeft: Int,
    val cloudBackground: Int,
    val cloudBottom: Int = 0,
    val cloudAlpha: Float = 1f
) {

    /**
     * Needs the root and cloud views measured, because their widths set both the travel distance
     * and the duration.
     */
    fun startClouds(viewBinding: ActivityIslandsBinding) {
        animateCloud(viewBinding, viewBinding.cloud1, LARGE_CLOUD_OFFSET, false)
        animateCloud(viewBinding, viewBinding.cloud2, SMALL_CLOUD_OFFSET, false)
        animateCloud(viewBinding, viewBinding.cloud3, LARGE_CLOUD_OFFSET, true)
        animateCloud(viewBinding, viewBinding.cloud4, SMALL_CLOUD_OFFSET, true)
    }

    fun stopClouds(viewBinding: ActivityIslandsBinding) {
        stopCloud(viewBinding.cloud1)
        stopCloud(viewBinding.cloud2)
        stopCloud(viewBinding.cloud3)
        stopCloud(viewBinding.cloud4)
    }

    private fun animateCloud(viewBinding: ActivityIslandsBinding, cloudView: ImageView, speed: Float, reverse: Boolean) {
        cloudView.translationX = 0f
        // Travel is the root width plus the cloud width, so the cloud moves fully off screen from
        // its resting place.
        val animStartAndOffView = viewBinding.root.width + cloudView.width
        val startX = if (reverse) animStartAndOffView else -animStartAndOffView
        // Speed is in pixels per millisecond. For example, if dpToPx(10) gave 20, the speed is
        // 0.02, and a 1000 px root plus a 200 px cloud gives 1200 / 0.02 = 60000 ms per pass.
        val duration = animStartAndOffView / speed
        cloudView.animate()
            .translationX(startX.toFloat())
            .setDuration(duration.toLong())
            .withEndAction { animateCloud(viewBinding, cloudView, speed, reverse) }
            .start()
    }

    private fun stopCloud(view: View) {
        view.translationX = 0f
        // Cancelling drops the pending end action, which ends the restart loop in animateCloud.
        view.animate().cancel()
    }

    /**
     * Clouds for phones with the vertical island
     */
    internal object PhoneVerticalIsland : IslandClouds(
        3f,
        -1,
        -1,
        -1,
        R.drawable.kids_island_vertical,
        R.drawable.kids_splash_screen_phone_cloud_background
    )

    /**
     * Like PhoneVerticalIsland, but with scale 4 and a 40dp bottom value.
     */
    internal object PhoneVerticalSmallIsland : IslandClouds(
        4f,
        -1,
        -1,
        -1,
        R.drawable.kids_island_vertical,
        R.drawable.kids_splash_screen_phone_cloud_background,
        DimensionUtils.dpToPxRounded(40)
    )

    /**
     * Clouds for tablets with the vertical island
     */
    internal class VerticalIsland(
        playerCount: Int
    ) : IslandClouds(
        5f,
        DimensionUtils.dpToPxRounded(120),
        getCloudOffset(playerCount),
        -2,
        R.drawable.kids_island_vertical,
        getCloudDrawable(playerCount),
        DimensionUtils.dpToPxRounded(60)
    )

    /**
     * Clouds for tablets with the horizontal island
     */
    internal class HorizontalIsland(
        playerCount: Int
    ) : IslandClouds(
        10f,
        DimensionUtils.dpToPxRounded(120),
        getCloudOffset(playerCount),
        -2,
        R.drawable.kids_island_horizontal,
        getCloudDrawable(playerCount),
        DimensionUtils.dpToPxRounded(60)
    )

    /**
     * Matches HorizontalIsland with fewer than four players, except for a 40dp bottom and an alpha
     * of 1.3.
     */
    internal object HorizontalTabletIsland : IslandClouds(
        10f,
        DimensionUtils.dpToPxRounded(120),
        -2,
        -2,
        R.drawable.kids_island_horizontal,
        R.drawable.kids_splash_screen_tablet_cloud_background_few_players,
        DimensionUtils.dpToPxRounded(40),
        1.3f
    )

    private companion object {
        /**
         * Used as speeds by animateCloud: 6dp or 10dp per second, converted to pixels per
         * millisecond.
         */
        private val SMALL_CLOUD_OFFSET = DimensionUtils.dpToPx(6) / 1000f
        private val LARGE_CLOUD_OFFSET = DimensionUtils.dpToPx(10) / 1000f

        /**
         * Cloud background and height differ for fewer than four players and for more.
         */
        fun getCloudDrawable(playerCount: Int): Int {
            // Three players gives the few-players drawable; four or more gives the many-players
            // one.
            return if (playerCount < 4) {
                R.drawable.kids_splash_screen_tablet_cloud_background_few_players
            } else {
                R.drawable.kids_splash_screen_tablet_cloud_background_many_players
            }
        }

        /**
         * Used as the cloudHeight argument: -2 below four players, -1 from four up.
         */
        fun getCloudOffset(playerCount: Int): Int {
            return if (playerCount < 4) {
                -2
            } else {
                -1
            }
        }
    }
}
