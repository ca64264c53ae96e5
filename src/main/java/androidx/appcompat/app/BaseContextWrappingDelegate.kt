/*
 * Wraps an existing AppCompat delegate so that the activity's base context first passes through
 * applyLanguageContext. Every other override forwards straight to superDelegate with the same
 * arguments and returns its result. The wrapper holds no state of its own, so lifecycle order,
 * window features and night mode all live in superDelegate.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import app.api.applyLanguageContext

/**
 * The activity's AppCompat delegate, with the base context wrapped in the app's chosen language.
 * In this package because AppCompatDelegate's constructor is package-private.
 */
class BaseContextWrappingDelegate(private val superDelegate: AppCompatDelegate) : AppCompatDelegate() {

    /**
     * The language step runs before superDelegate wraps the context, so the delegate's own
     * resources and configuration start from the language context. When applyLanguageContext
     * returns null, the original context is passed on unchanged.
     */
    override fun attachBaseContext2(context: Context): Context =
        superDelegate.attachBaseContext2(context.applyLanguageContext() ?: context)

    /**
     * Property reads such as supportActionBar and menuInflater call the wrapped delegate's
     * getters, so the action bar set through setSupportActionBar is the one returned here.
     */
    override fun getSupportActionBar(): ActionBar? = superDelegate.supportActionBar
    override fun setSupportActionBar(toolbar: Toolbar?) = superDelegate.setSupportActionBar(toolbar)
    override fun getMenuInflater(): MenuInflater = superDelegate.menuInflater
    override fun onCreate(savedInstanceState: Bundle?) = superDelegate.onCreate(savedInstanceState)
    override fun onPostCreate(savedInstanceState: Bundle?) = superDelegate.onPostCreate(savedInstanceState)
    /**
     * The new configuration is forwarded as received; the language is applied only when the base
     * context is attached.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) = superDelegate.onConfigurationChanged(newConfig)
    override fun onStart() = superDelegate.onStart()
    override fun onStop() = superDelegate.onStop()
    override fun onPostResume() = superDelegate.onPostResume()
    override fun setTheme(themeResId: Int) = superDelegate.setTheme(themeResId)
    override fun <T : View?> findViewById(id: Int): T? = superDelegate.findViewById(id)
    override fun setContentView(v: View?) = superDelegate.setContentView(v)
    override fun setContentView(resId: Int) = superDelegate.setContentView(resId)
    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = superDelegate.setContentView(v, lp)
    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = superDelegate.addContentView(v, lp)
    override fun setTitle(title: CharSequence?) = superDelegate.setTitle(title)
    override fun invalidateOptionsMenu() = superDelegate.invalidateOptionsMenu()
    override fun onDestroy() = superDelegate.onDestroy()
    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = superDelegate.drawerToggleDelegate
    override fun requestWindowFeature(featureId: Int): Boolean = superDelegate.requestWindowFeature(featureId)
    override fun hasWindowFeature(featureId: Int): Boolean = superDelegate.hasWindowFeature(featureId)
    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? = superDelegate.startSupportActionMode(callback)
    override fun installViewFactory() = superDelegate.installViewFactory()
    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? =
        superDelegate.createView(parent, name, context, attrs)
    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = superDelegate.setHandleNativeActionModesEnabled(enabled)
    override fun isHandleNativeActionModesEnabled(): Boolean = superDelegate.isHandleNativeActionModesEnabled
    override fun onSaveInstanceState(outState: Bundle) = superDelegate.onSaveInstanceState(outState)
    /**
     * Returns superDelegate's answer as is, so whether night mode was applied is decided there.
     */
    override fun applyDayNight(): Boolean = superDelegate.applyDayNight()
    /**
     * The mode is stored and read back in superDelegate, so getLocalNightMode returns what was set
     * here.
     */
    override fun setLocalNightMode(mode: Int) = superDelegate.setLocalNightMode(mode)
    override fun getLocalNightMode(): Int = superDelegate.localNightMode
}
