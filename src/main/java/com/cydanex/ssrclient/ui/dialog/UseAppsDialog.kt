/*
 * Lets the user pick apps and set the apps switch. onCreate seeds the shared AppData.selectedItems
 * set from the saved comma-separated package list, loads the apps on an IO thread with selected
 * ones sorted first, and fills the adapter on the main thread. Row taps toggle packages in that
 * set. The close button saves the set as a comma-separated string with the switch state, updates
 * the profile manager and notifies the listener.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Switch

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.latency.InternetAppLoader
import app.adapter.UseAppsAdapter
import app.adapter.base.BaseViewHolder
import app.security.Logger

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.cydanex.ssrclient.AppData
import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.mvp.model.ProxiedApp
import com.cydanex.ssrclient.ui.adapter.UseAppsViewHolder

import com.bumptech.glide.Glide

import java.util.concurrent.Callable

import io.reactivex.functions.Consumer
import io.reactivex.Observable

import thor.vpn.free.secure.proxy.R

class UseAppsDialog(context: Context, val listener: AppsSelectionListener?) :
    Dialog(context), BaseViewHolder.OnItemClickListener {

    /**
     * Starts from the saved isProxyApps flag; its state is saved again on close.
     */
    @BindView(R.id.switch_enable)
    @JvmField
    var appsSwitch: Switch? = null

    @BindView(R.id.recycler_view)
    @JvmField
    var recyclerView: RecyclerView? = null

    @BindView(R.id.loading_apps)
    @JvmField
    var loadingAppCompatImageView: AppCompatImageView? = null

    var adapter = UseAppsAdapter<UseAppsViewHolder, ProxiedApp>()

    override fun onItemClick(position: Int, view: View) {
        val app = adapter.apps?.get(position)
        if (app != null) {
            val checkbox = view.findViewById<Switch>(R.id.item_check)
            // Toggle: an unselected package is added and its row's item_check switch checked;
            // tapping the same row again removes it and unchecks. A row without that switch only
            // changes the set.
            if (!AppData.selectedItems.contains(app.packageName)) {
                AppData.selectedItems.add(app.packageName)
                checkbox?.isChecked = true
            } else {
                AppData.selectedItems.remove(app.packageName)
                checkbox?.isChecked = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_apps)
        ButterKnife.bind(this)
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)

        adapter.setOnItemClickListener(this)
        recyclerView!!.layoutManager = LinearLayoutManager(this.context)
        recyclerView?.adapter = adapter

        this.loadingAppCompatImageView?.let {
            Glide.with(context).load(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(it)
        }

        val apps = ClientApplication.instance!!.proxiedApps
        // Saved names are merged without duplicates, e.g. "a.b,c.d" adds each only if absent, so
        // reopening the dialog does not repeat entries; a blank string adds nothing.
        if (apps.isNotBlank()) {
            val array = apps.split(",")
            for (packageName in array) {
                if (!AppData.selectedItems.contains(packageName)) {
                    AppData.selectedItems.add(packageName)
                }
            }
        }

        appsSwitch?.isChecked = ClientApplication.instance!!.isProxyApps

        // defer runs LoadAppsCallable only when subscribed, so the package scan happens on the IO
        // scheduler and the result is handled on the main thread, where views may be touched.
        Observable.defer(LoadAppsCallable.callable).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ArrayList<ProxiedApp>> {
                @Throws(Exception::class)
                override fun accept(list: ArrayList<ProxiedApp>) {
                    // An empty list leaves the adapter unchanged, but the loading image is hidden
                    // either way.
                    if (list.size > 0) {
                        adapter.apps = list
                        adapter.notifyDataSetChanged()
                    }
                    loadingAppCompatImageView?.visibility = View.GONE
                }
            })

    }

    @OnClick(R.id.warring_close)
    fun onCancel() {
        var result = ""
        // Joins the set with commas: {a, b} gives "a,b," and the trailing comma is then cut to
        // "a,b"; an empty set skips the cut.
        for (packageName in AppData.selectedItems) {
            result += packageName + ","
        }
        if (result.isNotBlank()) {
            result = result.substring(0, result.length - 1)
        }
        ClientApplication.instance!!.saveProxiedApps.invoke(result)
        // Without a bound switch, neither the flag nor the profiles are updated, though the
        // package list above is still saved.
        appsSwitch?.let {
            val checked = it.isChecked
            ClientApplication.instance!!.saveProxyApps.invoke(checked)
            val profileManager = ClientApplication.instance!!.profileManager
            if (profileManager != null) {
                profileManager.updateAllProfileUseApps(result, appsSwitch?.isChecked!!)
            }
        }
        Logger.instance.logVerbose("UseAppsDialog", result)
        // The listener is called after all saving and before dismiss.
        listener?.onAppsSelected()
        this.dismiss()
    }

    interface AppsSelectionListener {
        fun onAppsSelected()
    }

    /**
     * Scans apps through InternetAppLoader with the application's package manager and sorts the
     * list in place before emitting it once.
     */
    private class LoadAppsCallable : Callable<Observable<ArrayList<ProxiedApp>>> {

        @Throws(Exception::class)
        override fun call(): Observable<ArrayList<ProxiedApp>> {
            val list = InternetAppLoader.instance.loadInternetApps(
                ClientApplication.instance!!.packageManager
            )
            // The order depends on the selection at load time, which is why onCreate merges the
            // saved packages before subscribing.
            list.sortWith(SelectedFirstComparator.comparator)
            return Observable.just(list)
        }

        // Selected apps come first, the rest is ordered by name
        private class SelectedFirstComparator : Comparator<ProxiedApp> {
            /**
             * For example, a selected app named Zoo against an unselected Ant returns -1, so Zoo
             * comes first. Null arguments throw at !!.
             */
            override fun compare(first: ProxiedApp?, second: ProxiedApp?): Int {
                val firstSelected = AppData.selectedItems.contains(first!!.packageName)
                val secondSelected = AppData.selectedItems.contains(second!!.packageName)
                return if (firstSelected && !secondSelected) {
                    -1
                } else if (!firstSelected && secondSelected) {
                    1
                } else {
                    first.name.compareTo(second.name)
                }
            }

            /**
             * One shared instance; it has no fields and reads the current selection on every
             * compare.
             */
            companion object {
                val comparator =
                    SelectedFirstComparator()
            }
        }

        companion object {
            val callable = LoadAppsCallable()

        }
    }
}
