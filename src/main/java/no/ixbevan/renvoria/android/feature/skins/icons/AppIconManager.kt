/*
 * Keeps the user's chosen launcher icon in shared preferences and exposes it, plus the icons
 * unlocked as rewards, as eagerly shared flows. It also switches launcher alias components so the
 * wanted one is enabled and the previously enabled one is disabled. Outside kids mode, each save
 * emits on selectionChanges, so selectedIconFlow reads preferences again. Collectors reset the
 * choice to DEFAULT after logout when the account lacks custom icons, or when a rewards icon is no
 * longer unlocked. In kids mode nothing is saved, and updateLauncherIcon matches aliases to the
 * icon id in UserIconSettings instead.
 */
package no.ixbevan.renvoria.android.feature.skins.icons

import javax.inject.Singleton
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.getAliasActivities
import app.api.isComponentEnabled
import app.api.setComponentEnabled
import featureflags.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.AccountManager
import no.ixbevan.renvoria.android.account.Feature
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.application.KidsAppConfig
import no.ixbevan.renvoria.android.data.UserIconSettings
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository

@Singleton
class AppIconManager @Inject constructor(
    private val accountManager: AccountManager,
    private val coroutineScope: CoroutineScope,
    private val unlockedElveNixRepository: UnlockedElveNixRepository
) {
    /** Selection is persisted only outside kids mode. */
    private val persistSelection = !KidsAppConfig.kidsModeEnabled
    private val preferences: SharedPreferences by lazy {
        RenvoriaApplication.getAppContext().getSharedPreferences("AppIcon", Context.MODE_PRIVATE)
    }

    /**
     * With replay 1, tryEmit succeeds without suspending and the latest signal stays available to
     * the shared upstream.
     */
    private val selectionChanges = MutableSharedFlow<Unit>(replay = 1)

    /**
     * Each signal carries no data and only triggers a fresh read of SELECTED_ICON_KEY, which falls
     * back to "DEFAULT" when nothing is stored.
     */
    val selectedIconFlow: SharedFlow<AppIcon> = selectionChanges
        .mapLatest { AppIcon.valueOf(preferences.getString(SELECTED_ICON_KEY, "DEFAULT")!!) }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    val unlockedIconsFlow: SharedFlow<Set<AppIcon>> = unlockedElveNixRepository.appIcons
        .mapLatest { AppIcon.fromUnlockedRewards(it).toSet() }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)

    init {
        // Seeds the flow so it has a value before any save. In kids mode this is the only
        // emission, because saveSelectedIcon returns early.
        selectionChanges.tryEmit(Unit)
        if (persistSelection) observeSessionEvents()
    }

    /** The saved icon, reset to DEFAULT when it needs the custom-icon
     *  feature that the account lacks. */
    private fun effectiveIcon(): AppIcon {
        var icon = getSelectedIcon()
        // Only icons that need the feature are reset. Saving also emits on selectionChanges, so
        // selectedIconFlow picks up DEFAULT.
        if (!accountManager.hasFeature(Feature.CUSTOM_APP_ICONS) && icon.isCustomIconFeatureRequired) {
            icon = AppIcon.DEFAULT
            saveSelectedIcon(icon)
        }
        return icon
    }

    /** The item among [items] whose component is currently enabled, or [default] when no
     *  activities are listed or the enabled one is not among [items]. */
    private fun <T> enabledItem(
        context: Context,
        default: T,
        items: List<T>,
        componentName: T.(Context) -> String
    ): T {
        val pkgManager = context.packageManager
        // Takes the first listed alias activity whose component is enabled. If the list is null or
        // none is enabled, the result is the default.
        val enabledComponent = pkgManager.getAliasActivities(context)
            ?.firstOrNull {
                context.isComponentEnabled(it.name)
            }
            ?: return default
        // Keys every item by its component name. For example, an enabled
        // "<package>.KidsWinterAppIcon" maps to KIDS_WINTER_APP_ICON, and a name not among the
        // keys gives the default.
        return items.associateBy { it.componentName(context) }
            .getOrDefault(enabledComponent.name, default)
    }

    private fun resolveEnabledAppIcon(context: Context) =
        enabledItem(context, AppIcon.DEFAULT, AppIcon.entries, AppIcon::getComponentName)

    private fun resolveEnabledAlias(context: Context) =
        enabledItem(context, AppIconAlias.DEFAULT, AppIconAlias.entries, AppIconAlias::getComponentName)

    private fun observeSessionEvents() {
        coroutineScope.launch {
            // After each logout event, effectiveIcon re-checks the feature and may save DEFAULT.
            accountManager.renvoriaLogoutEvent.collectLatest {
                effectiveIcon()
            }
        }

        coroutineScope.launch {
            unlockedIconsFlow.collectLatest { unlockedIcons ->
                val selectedIcon = getSelectedIcon()
                // Only rewards icons can be lost this way. Other icons stay selected even if they
                // are absent from the unlocked set.
                if (selectedIcon.isRewardsIcon && selectedIcon !in unlockedIcons) {
                    saveSelectedIcon(AppIcon.DEFAULT)
                }
            }
        }
    }

    private fun getSelectedIcon(): AppIcon =
        preferences.getString(SELECTED_ICON_KEY, "DEFAULT")?.let { AppIcon.valueOf(it) } ?: AppIcon.DEFAULT

    /** Kids-mode launcher sync: enable the alias matching the user's icon
     *  setting and disable the enabled one. No-op when already correct. */
    private fun syncLauncherAliases(context: Context) {
        val current = (ImageLoader.getCurrentValue() as UserIconSettings?)?.appIcon
        // For example, an appIcon of "kids-winter-app-icon" picks KIDS_WINTER_APP_ICON. A null
        // setting or an unmatched id picks DEFAULT.
        val desired = AppIconAlias.entries.firstOrNull { it.iconId == current } ?: AppIconAlias.DEFAULT
        val enabledAlias = resolveEnabledAlias(context)
        if (enabledAlias == desired) return
        val pkgManager = context.packageManager
        // The desired alias is enabled before the old one is disabled, so the two are never both
        // off between calls.
        pkgManager.setComponentEnabled(
            context,
            desired.getComponentName(context),
            true
        )
        pkgManager.setComponentEnabled(
            context,
            enabledAlias.getComponentName(context),
            false
        )
    }

    private fun syncLauncherIcon(context: Context) {
        // Component of the icon that should be shown
        val componentName = effectiveIcon().getComponentName(context)
        // If the wanted component is already enabled, the method returns and the package manager
        // is not touched.
        if (context.isComponentEnabled(componentName)) return
        val currentAppIcon = resolveEnabledAppIcon(context)
        val pkgManager = context.packageManager

        // enable the selected icon component and disable the other
        pkgManager.setComponentEnabled(context, componentName, true)
        // If the enabled component is not among AppIcon's, resolveEnabledAppIcon returns DEFAULT,
        // and DEFAULT's component is the one disabled.
        pkgManager.setComponentEnabled(
            context,
            currentAppIcon.getComponentName(context),
            false
        )
    }

    fun updateLauncherIcon(context: Context) {
        if (KidsAppConfig.kidsModeEnabled) syncLauncherAliases(context) else syncLauncherIcon(context)
    }

    fun saveSelectedIcon(appIcon: AppIcon) {
        // In kids mode the call neither writes nor emits, so selectedIconFlow keeps its first
        // value.
        if (!persistSelection) return
        preferences.edit { putString(SELECTED_ICON_KEY, appIcon.name) }
        selectionChanges.tryEmit(Unit)
    }

    private companion object {
        private const val SELECTED_ICON_KEY = "selected_icon"
    }
}
