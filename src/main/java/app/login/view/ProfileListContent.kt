/*
 * A view that receives the profile list together with two flags, passed through unchanged, that
 * control how it is shown.
 */
package app.login.view

import com.cydanex.ssrclient.database.Profile
import app.login.view.base.BaseView

interface ProfileListContent : BaseView {
    fun showProfileList(profiles: ArrayList<Profile>, scrollToAddedProfile: Boolean, newCycle: Boolean)
}
