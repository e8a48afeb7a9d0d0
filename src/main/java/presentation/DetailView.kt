package presentation

/**
 * The bookmark coroutines call these after an insert or removal completes.
 */
interface DetailView : SearchProfileView {
    fun showLoading()
    fun onBookmarked()
    fun onBookmarkSaved()
    fun onBookmarkRemoved()

}
