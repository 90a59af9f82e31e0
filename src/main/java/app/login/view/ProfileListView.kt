/*
 * Presenter contract for a ProfileListContent; both loadProfiles flags are false when omitted.
 */
package app.login.view

import app.login.view.base.PresenterView

interface ProfileListView : PresenterView<ProfileListContent> {
    fun loadProfiles(showingFragment: Boolean = false, scrollToAddedProfile: Boolean = false)
}
