/*
 * Looks up the drawer layout, its start navigation view, the toolbar and the toolbar title in an
 * inflated view tree and stores them in the activity's fields. unbind sets those fields back to
 * null. Each lookup is required, so construction fails if any id is absent or its view is of
 * another type. unbind may run only once per instance.
 */
package com.cydanex.ssrclient.ui.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;

import butterknife.internal.Utils;

import thor.vpn.free.secure.proxy.R;

public class BaseDrawerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind call is
     * detected.
     */
    public BaseDrawerActivity target;

    @UiThread
    public BaseDrawerActivity_ViewBinding(BaseDrawerActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is missing from
        // source or the view is not a NavigationView.
        target.navViewStart = Utils.findRequiredViewAsType(source, R.id.nav_view_start, "field 'navViewStart'", NavigationView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    }

    /**
     * CallSuper obliges a subclass override to call this method, so these four fields are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseDrawerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind throws; the local copy keeps the activity reachable
        // for the resets below.
        this.target = null;

        target.navViewStart = null;
        target.drawerLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
    }
}
