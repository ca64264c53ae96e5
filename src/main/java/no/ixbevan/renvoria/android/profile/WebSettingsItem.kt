/*
 * Base for settings pages that show a web URL. onStart builds a WebContainerFragment for the URL
 * with back-stack navigation turned off, sets the title and shows the fragment in
 * SettingsActivity. Activity and permission results are passed on to that fragment while it is
 * held, and onDestroy drops the reference. Subclasses can override onWebViewDestroyed, which is
 * registered as the fragment's destroy callback.
 */
package no.ixbevan.renvoria.android.profile

import android.content.Intent
import no.ixbevan.renvoria.android.webcontainer.WebContainerFragment

abstract class WebSettingsItem(private val view: SettingsActivity, private val url: String, private val title: String) : ProfileViewContract {

    private var webContainerFragment: WebContainerFragment? = null

    override fun onStart() {
        webContainerFragment = WebContainerFragment.newBuilder(url)
            .setAllowNavigationBackStack(false)
            .setOnDestroyCallback(::onWebViewDestroyed)
            .build()

        view.setTitle(title)
        view.showFragment(webContainerFragment!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Before onStart or after onDestroy the field is null, and the result is dropped.
        webContainerFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        webContainerFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun provideSkinsRepository(): Nothing? {
        return null
    }

    override fun onDestroy() {
        webContainerFragment = null
    }

    protected open fun onWebViewDestroyed() {
        // can be overridden to handle cleanup after the webview is destroyed
    }
}
