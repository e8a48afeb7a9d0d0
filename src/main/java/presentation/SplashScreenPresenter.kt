package presentation

import androidx.lifecycle.q_2

class SplashScreenPresenter(
    view: SplashScreenView? = null
) : q_2<SplashScreenView>(view) {

    /**
     * Overrides the base view so it is typed as SplashScreenView.
     */
    override var view: SplashScreenView? = view

    val profileStore = PushApiHelper()
    val timestampStore = ApiHelper()

    override val tag = "SplashScreenPresenter"
}
