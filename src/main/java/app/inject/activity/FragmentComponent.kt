/*
 * Declares an inject overload for each of nine fragment types. The overload is chosen by the
 * argument's compile-time type, not its runtime class, so a fragment held as a broader type only
 * matches an overload for that type. Adding a fragment type needs another overload here.
 */
package app.inject.activity

import com.cydanex.ssrclient.ui.fragment.AboutFragment
import com.cydanex.ssrclient.ui.fragment.AdvancedFragment
import com.cydanex.ssrclient.ui.fragment.CommonWebViewFragment
import com.cydanex.ssrclient.ui.fragment.MainFragment
import com.cydanex.ssrclient.ui.fragment.MineFragment
import com.cydanex.ssrclient.ui.fragment.MyAccountFragment
import com.cydanex.ssrclient.ui.fragment.ProfileListFragment
import com.cydanex.ssrclient.ui.fragment.TopUpFragment
import com.cydanex.ssrclient.ui.fragment.WebViewFragment

interface FragmentComponent {
    fun inject(fragment: MainFragment)
    fun inject(fragment: ProfileListFragment)
    fun inject(fragment: MineFragment)
    fun inject(fragment: AdvancedFragment)
    fun inject(fragment: CommonWebViewFragment)
    fun inject(fragment: WebViewFragment)
    fun inject(fragment: MyAccountFragment)
    fun inject(fragment: TopUpFragment)
    fun inject(fragment: AboutFragment)
}
