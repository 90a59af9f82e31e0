/*
 * Warning dialog whose text and ad button depend on whether SystemUtil.canWatchAd allows an ad.
 * onCreate inflates and binds the views, then picks one of two title and content pairs and shows
 * or hides the watch button to match. Each button dismisses the dialog and then calls the matching
 * method of the optional listener, and the close button reports a cancel.
 */
package com.cydanex.ssrclient.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.security.SystemUtil

import com.cydanex.ssrclient.ClientApplication

import thor.vpn.free.secure.proxy.R

class RewardWarringDialog(context: Context, val listener: RewardWarringListener?) :
    Dialog(context) {

    /**
     * Nullable with JvmField so ButterKnife can assign the plain field; it stays null until bind
     * runs, and the safe calls below skip it then.
     */
    @BindView(R.id.watch_ad)
    @JvmField
    var watchAdButton: AppCompatButton? = null

    @BindView(R.id.title_text)
    @JvmField
    var titleView: TextView? = null

    @BindView(R.id.content_text)
    @JvmField
    var contentTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_layout_reward_warring)
        ButterKnife.bind(this)
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // When no ad is allowed, the watch button is removed from the layout and the text switches
        // to the alert and member_expired_content strings. Both branches set visibility
        // explicitly, so the button's state never depends on the layout default.
        if (!SystemUtil.canWatchAd()) {
            watchAdButton?.visibility = View.GONE

            // instance!! throws if the application instance is not set.
            titleView?.text = ClientApplication.instance!!.getString(R.string.alert)
            contentTextView?.text =
                ClientApplication.instance!!.getString(R.string.member_expired_content)
        } else {
            watchAdButton?.visibility = View.VISIBLE

            titleView?.text = ClientApplication.instance!!.getString(R.string.watch_ad_title)
            contentTextView?.text = ClientApplication.instance!!.getString(R.string.watch_ad_des)
        }
    }

    @OnClick(R.id.watch_ad)
    fun onWatchAd() {
        this.dismiss()
        listener?.onWatchAd()
    }

    @OnClick(R.id.go_premium)
    fun onGoPremium() {
        this.dismiss()
        listener?.onGoPremium()
    }

    /**
     * The close button reports onCancelled, the same as declining.
     */
    @OnClick(R.id.warring_close)
    fun onCancel() {
        this.dismiss()
        listener?.onCancelled()
    }

    interface RewardWarringListener {
        fun onWatchAd()
        fun onGoPremium()
        fun onCancelled()
    }
}
