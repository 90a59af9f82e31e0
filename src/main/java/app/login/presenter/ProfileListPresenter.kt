/*
 * Loads the stored profiles off the main thread and hands a de-duplicated list to the attached
 * ProfileListContent. loadProfiles reads two profile groups on the io scheduler, merges them,
 * removes duplicates with ProfileHelper and delivers the result on the Android main thread;
 * onStart triggers a load with sortByLatency set to true.
 */
package app.login.presenter

import com.cydanex.ssrclient.ClientApplication
import com.cydanex.ssrclient.database.DaoSession
import com.cydanex.ssrclient.database.Profile

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import app.latency.ProfileHelper
import app.login.view.ProfileListContent
import app.login.view.ProfileListView
import app.login.presenter.base.BasePresenter

class ProfileListPresenter(daoSession: DaoSession) : BasePresenter<ProfileListContent>(daoSession), ProfileListView {
	override fun loadProfiles(sortByLatency: Boolean, changeSelectProfile: Boolean) {
		val proList = ArrayList<Profile>()
		// defer postpones the profileManager reads until subscription, so they run on the io
		// thread chosen by subscribeOn.
		Observable.defer(Callable {
			val vipProfiles = ClientApplication.app!!.profileManager!!.getAllProfiles(0)
			val defaultProfiles = ClientApplication.app!!.profileManager!!.getAllProfiles(1)
			val normalProfiles = ArrayList<Profile>()
			if (vipProfiles != null) {
				normalProfiles.addAll(vipProfiles)
			}
			if (defaultProfiles != null) {
				normalProfiles.addAll(defaultProfiles)
			}
			val mergedProfiles = ProfileHelper.removeDuplicateNodes(normalProfiles)
			Observable.just(mergedProfiles)
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<ArrayList<Profile>> {
			override fun accept(profiles: ArrayList<Profile>?) {
				// An empty or null result still reaches showProfileList, as the fresh empty
				// proList.
				if ((profiles != null) && !profiles.isEmpty()) {
					proList.addAll(profiles)
				}
				getView()?.showProfileList(proList, sortByLatency, changeSelectProfile)
			}
		})
	}

	override fun onStart() {
		super.onStart()
		loadProfiles(true, false)
	}
}
