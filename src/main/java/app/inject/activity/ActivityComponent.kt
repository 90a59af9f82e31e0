/*
 * Declares one inject overload per activity type. The overload is chosen by the argument's
 * compile-time type, so each new activity needs its own method here.
 */
package app.inject.activity

import com.cydanex.ssrclient.ui.activity.GuidePageActivity
import com.cydanex.ssrclient.ui.activity.LoginActivity
import com.cydanex.ssrclient.ui.activity.PrivacyActivity
import com.cydanex.ssrclient.ui.activity.SplashActivity
import com.cydanex.ssrclient.ui.activity.VPNMainActivity

interface ActivityComponent {

    fun inject(activity: LoginActivity)

    fun inject(activity: SplashActivity)

    fun inject(activity: VPNMainActivity)

    fun inject(activity: PrivacyActivity)

    fun inject(activity: GuidePageActivity)
}
