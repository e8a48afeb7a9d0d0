/*
 * Splash screen presenter that starts each use case in a new coroutine on the platform dispatcher.
 * It exposes its view, repositories and tag, which those coroutines read.
 */
package presentation

import base.BasePresenter
import app.http.ApiHelper
import app.http.PushApiHelper
import app.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.PlatformClient

class SplashScreenPresenter(
    view: SplashScreenView? = null
) : BasePresenter(view) {

    /**
     * Narrows the base view to SplashScreenView so coroutines can call showUser.
     */
    override var view: SplashScreenView? = view

    val pushRepository = PushApiHelper()
    val searchRepository = ApiHelper()

    val tag = "SplashScreenPresenter"

    fun checkUserExists() {
        // The new CoroutineScope is not stored, so this presenter cannot cancel the launched work.
        CoroutineScope(PlatformClient.dispatcher).launch { CheckUserExistsCoroutine(this@SplashScreenPresenter)() }
    }

    fun addUserAndSyncProfiles(user: User) {
        CoroutineScope(PlatformClient.dispatcher).launch { AddUserAndSyncProfilesCoroutine(this@SplashScreenPresenter, user).run() }
    }
}
