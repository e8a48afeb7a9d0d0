/*
 * Each public operation starts a new coroutine on the platform dispatcher and runs one push-API
 * helper object inside it. The presenter passes itself so the helper can reach the view and the
 * repository. updatePushToken instead calls the repository inline, logs the result and sends
 * failures to onError.
 */
package presentation

import base.BasePresenter
import app.http.PushApiHelper
import app.model.Profile
import app.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import platform.PlatformClient

class PushApiPresenter(override var view: PushApiView? = null) : BasePresenter(view) {
    val tag = "PushApiPresenter"
    val pushRepository = PushApiHelper()

    /**
     * Each call builds a fresh scope, so the launched jobs are independent and nothing here
     * cancels them.
     */
    private fun launch(block: suspend () -> Unit) {
        CoroutineScope(PlatformClient.dispatcher).launch { block() }
    }

    /**
     * Inside the lambda, `this` is the presenter, because block is a plain suspend lambda with no
     * receiver.
     */
    fun getUser(userId: String) = launch { FetchPushUserCoroutine(this, userId)() }

    fun getSearchProfile(userId: String, profileId: String) = launch { GetSearchProfileCoroutine(this, userId, profileId)() }

    fun getAllSearchProfile(userId: String) = launch { GetAllSearchProfileCoroutine(this, userId)() }

    fun deleteSearchProfile(userId: String, profile: Profile) = launch { DeletePushSearchProfileCoroutine(this, userId, profile)() }

    fun addSearchProfile(userId: String, profile: Profile) = launch { AddSearchProfileCoroutine(this, userId, profile)() }

    fun addUser(user: User) = launch { AddUserCoroutine(this, user)() }

    fun updateSearchProfile(userId: String, profile: Profile) = launch { UpdateSearchProfileCoroutine(this, userId, profile)() }

    fun updatePushToken(user: User) = launch {
        try {
            val updated = pushRepository.updateUser(user)
            PlatformClient.logger.info(tag, "updatePushToken (${user.uid}) -> $updated")
        } catch (error: Throwable) {
            PlatformClient.logger.error(tag, "updatePushToken (${user.uid}) -> exception: $error")
            onError(error)
        }
    }
}
