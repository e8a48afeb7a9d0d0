package presentation

import androidx.lifecycle.q

/**
 * View defaults to null; the bookmark coroutines skip their callbacks while it is null.
 */
class DetailPresenter(override var view: DetailView? = null) : q(view)
