/*
 * Base for activities with a start-side navigation drawer and a toolbar. After the views are
 * bound, it wires the toolbar navigation button, the drawer item listener and a centred title for
 * the first menu item. A tapped item is passed to onDrawerItemSelected after a 250 ms delay, and
 * then the drawer closes. Subclasses override that hook and onToolbarNavigate, and Back closes an
 * open drawer before any other back handling.
 */
package com.cydanex.ssrclient.ui.activity.base

import android.os.Bundle
import android.os.Handler
import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import butterknife.BindView

import com.google.android.material.navigation.NavigationView

import app.mvp.binding.BaseActivity
import app.login.view.base.BaseView
import app.login.view.base.PresenterView

import thor.vpn.free.secure.proxy.R

abstract class BaseDrawerActivity<P : PresenterView<*>> : BaseActivity<P>(),
    BaseView {
    @JvmField
    @BindView(R.id.nav_view_start)
    var navViewStart: NavigationView? = null

    @JvmField
    @BindView(R.id.drawer_layout)
    var drawerLayout: DrawerLayout? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.toolbar_title)
    var toolbarTitle: TextView? = null

    // When false, the navigation view is removed from the drawer
    var useNavListener = true

    val navView: NavigationView?
        get() = navViewStart

    /**
     * Empty by default. It runs 250 ms after the tap, before closeDrawer.
     */
    open fun onDrawerItemSelected(item: MenuItem) {}

    /**
     * Always returns true, which tells NavigationView to show the item as selected. The delayed
     * work is skipped only when navViewStart is null.
     */
    fun handleNavItem(item: MenuItem): Boolean {
        val navigationView = navView
        if (navigationView != null) Handler().postDelayed(Runnable {
            onDrawerItemSelected(item)
            closeDrawer()
        }, 250L)
        return true
    }

    fun closeDrawer() {
        if (drawerLayout == null) return
        if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) drawerLayout!!.closeDrawer(GravityCompat.START)
    }

    override fun onBackPressed() {
        if (drawerLayout != null) {
            if (drawerLayout!!.isDrawerOpen(GravityCompat.START)) {
                closeDrawer()
                return
            }
        }
        super.onBackPressed()
    }

    fun setupNavigation() {
        val navigationView = navViewStart ?: return
        // useNavListener must be set before afterViewsInitialized runs. The !! holds here because
        // afterViewsInitialized returns before this call when drawerLayout is null.
        if (useNavListener) navigationView.setNavigationItemSelectedListener { item: MenuItem ->
            handleNavItem(item)
        } else drawerLayout!!.removeView(navigationView)
    }

    fun setupMenuTitle() {
        val menu: Menu? = navViewStart?.menu
        if (menu != null) {
            // getItem(0) needs the menu to have at least one item. That item's title becomes the
            // nav_my_account string, centred over its full length. This runs even when
            // setupNavigation has removed the view from the drawer.
            val item = menu.getItem(0)
            val centredTitle =
                SpannableString(this@BaseDrawerActivity.resources.getString(R.string.nav_my_account))
            val alignmentSpan = AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
            centredTitle.setSpan(alignmentSpan, 0, centredTitle.length, 0)
            item.title = centredTitle
        }
    }

    override fun afterViewsInitialized(savedInstanceState: Bundle?) {
        super.afterViewsInitialized(savedInstanceState)
        // The toolbar listener is set even in layouts without a drawer. The two drawer steps below
        // need drawerLayout.
        if (toolbar != null) toolbar!!.setNavigationOnClickListener { onToolbarNavigate() }
        if (drawerLayout == null) return
        setupNavigation()
        setupMenuTitle()
    }

    open fun onToolbarNavigate() {}
}
