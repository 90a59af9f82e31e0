/*
 * Shows the support e-mail address from AppData.webSettingConfig in a single TextView. A tap opens
 * a mail chooser addressed to that address, with the app info text from VPNCrisp as the body. The
 * address is read again each time the text is shown and on each tap, so a value that loads after
 * the tab was created is still used.
 */
package app.client.core.ui.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.latency.VPNCrisp
import com.cydanex.ssrclient.AppData
import thor.vpn.free.secure.proxy.R

/**
 * The "contact us / online feedback" tab of the main screen: the support address from the server's web
 * settings; a tap opens an e-mail to it whose body carries the app info.
 */
class FeedbackFragment : Fragment() {

    /**
     * The whole view is one TextView built in code, which onHiddenChanged relies on when it casts
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val textView = TextView(inflater.context)
        textView.setOnClickListener { sendMail() }
        showAddress(textView)
        return textView
    }

    // The settings may arrive after the tab was made
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) (view as TextView?)?.let { showAddress(it) }
    }

    private fun showAddress(textView: TextView) {
        val email = AppData.webSettingConfig.email
        textView.text = if (email.isEmpty()) getString(R.string.feedback_no_address) else getString(R.string.feedback_address, email)
    }

    private fun sendMail() {
        val email = AppData.webSettingConfig.email
        // With no address a tap does nothing, matching the no-address text shown.
        if (email.isEmpty()) return
        // ACTION_SENDTO with a mailto URI lets only mail apps answer the chooser.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_TEXT, VPNCrisp.getInstance().getAppInfo())
        startActivity(Intent.createChooser(intent, getString(R.string.online_feedback)))
    }

    companion object {
        fun newInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }
}
