/*
 * Callbacks a detail presenter sends for loading and bookmark changes.
 */
package presentation

interface DetailView : BaseView {
    fun showLoading()
    fun onBookmarked()
    fun onBookmarkSaved()
    fun onBookmarkRemoved()

}
