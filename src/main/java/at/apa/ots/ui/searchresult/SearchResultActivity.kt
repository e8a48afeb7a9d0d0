/*
 * Shows one search's results as a paged, refreshable list for a feed key and a search term, with a
 * title and header that depend on the channel type ("topthema", "originator" or any other value).
 * onCreate reads the launch extras, asks the presenter for page 1 and wires up the adapter, the
 * PagingScrollListener and the swipe refresh. The presenter answers through the SearchResultView
 * callbacks: showFirstPage replaces the list and resets paging, appendPage adds rows, and
 * showEmptySearchResult and showError end the loading. PagingScrollListener reads the activity's
 * search fields for each further page, and the companion builds the launching intent.
 */
package at.apa.ots.ui.searchresult

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import at.apa.ots.util.AppUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import at.apa.ots.ui.webview.WebViewActivity

import timber.log.Timber

import app.http.ApiError

import app.databinding.SearchResultBinding

import dialog.StaticDialogListener

import it.apa.ots.R

import app.zenritor.DialogClickListener
import app.zenritor.EndlessScrollListener

import app.model.Feed

import presentation.SearchResultPresenter
import presentation.SearchResultView

import platform.PlatformClient

import app.zenritor.ResultAdapter

class SearchResultActivity : AppCompatActivity(), SearchResultView {
  /**
   * Created on first access with this activity as its view, so the first getSearchResult call in
   * onCreate and the scroll listener share one presenter.
   */
  val presenter : SearchResultPresenter by lazy { SearchResultPresenter(this) }
  /**
   * These lateinit fields are assigned in onCreate; reading one earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: SearchResultBinding
  lateinit var feedKey: String
  lateinit var searchTerm: String
  lateinit var searchParams: String
  lateinit var channelName: String
  lateinit var channelType: String
  lateinit var headerText: String
  /**
   * Optional extras that are used only for the originator header and its save button.
   */
  var originatorName: String? = null
  var originatorDescription: String? = null
  var adapter: ResultAdapter? = null
  lateinit var scrollListener: PagingScrollListener

  /**
   * Resets the paging state, keeps scrolling active only while the page reports hasNext, and
   * stores the server's next-page parameter for the next request. It then replaces the adapter
   * rows and reveals the list.
   */
  override fun showFirstPage(feed: Feed) {
    Timber.i("onGetSearchResult -> First item=" + feed.content[0].title)
    feed.page.let {
      // A reloaded first page starts paging over, as the feed screen does.
      scrollListener.apply { currentPage = startingPage; previousTotal = 0; loading = true }
      // A single-page result has hasNext false, so reaching the end of the list requests nothing
      // more.
      scrollListener.enabled = it.hasNext
      scrollListener.setNextPageParam(it.nextPageParam)
    }
    // An originator's releases are plain release rows: the adapter's "originator" type lists originators.
    adapter?.setContentList(feed.content, if (channelType == ORIGINATOR) "" else channelType)
    // Fills the count string resource with totalElements as text, so 42 becomes "42".
    binding.searchresultsAussenderHeaderCount.text =
        getString(R.string.searchresult_resultcount, feed.page.totalElements.toString())
    binding.searchresultsAussenderHeaderCount.visibility = View.VISIBLE
    // The button becomes visible once results arrive, but a click listener is attached only in the
    // originator case.
    binding.zenritorSearchresultBtn.visibility = View.VISIBLE
    binding.listHidden = false
    binding.showEmpty = false
    binding.swipeContainer.isRefreshing = false
  }

  /**
   * Picks the empty message by channel type and sets the binding flags that the layout reads to
   * show the empty view.
   */
  override fun showEmptySearchResult() {
    val message = if (channelType == "originator") {
      getString(R.string.zenritor_emptyoriginatorlist)
    } else {
      getString(R.string.zenritor_emptysearchlist)
    }

    binding.emptyList.zenritorSwiperefreshEmptyText.text = message

    binding.listHidden = false
    binding.showEmpty = true
    binding.swipeContainer.isRefreshing = false
  }

  /**
   * Unlike showFirstPage, this leaves the page counters alone and adds the rows after the existing
   * ones.
   */
  override fun appendPage(feed: Feed) {
    Timber.i("onAddSearchResult -> First item=" + feed.content[0].title)
    feed.page.let {
      scrollListener.enabled = it.hasNext
      scrollListener.setNextPageParam(it.nextPageParam)
    }
    adapter?.addContentList(feed.content)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_searchresult)
    // The list stays hidden until the first response or error sets listHidden to false.
    binding.listHidden = true
    binding.showEmpty = false

    // Six extras are required and a missing one throws IllegalStateException. That includes the
    // channel type, even though buildIntent accepts a null value for it.
    feedKey = intent.getStringExtra(INTENT_FEEDKEY)
        ?: throw IllegalStateException("INTENT_FEEDKEY must be passed to activity.")
    searchTerm = intent.getStringExtra(INTENT_SEARCHTERM)
        ?: throw IllegalStateException("INTENT_SEARCHTERM must be passed to activity.")
    searchParams = intent.getStringExtra(INTENT_SEARCHPARAMS)
        ?: throw IllegalStateException("INTENT_SEARCHPARAMS must be passed to activity.")
    headerText = intent.getStringExtra(INTENT_HEADERTEXT)
        ?: throw IllegalStateException("INTENT_HEADERTEXT must be passed to activity.")
    channelName = intent.getStringExtra(INTENT_CHANNELNAME)
        ?: throw IllegalStateException("INTENT_CHANNELNAME must be passed to activity.")
    channelType = intent.getStringExtra(INTENT_CHANNELTYPE)
        ?: throw IllegalStateException("INTENT_CHANNELTYPE must be passed to activity.")
    originatorName = intent.getStringExtra(INTENT_ORIGINATORNAME)
    originatorDescription = intent.getStringExtra(INTENT_ORIGINATORDESCRIPTION)

    Timber.i(
        "feedKey=" + feedKey + ", channelName=" + channelName + ", channelType=" + channelType +
            ", searchTerm=" + searchTerm + ", searchParams=" + searchParams + ", originatorName=" +
            originatorName
            + ", originatorDescription=" + originatorDescription
    )

    // For example, channelName "Wirtschaft" with searchTerm "Energie" gives "Wirtschaft: Energie"
    // for a channel type other than topthema or originator.
    val resultListTitle = when {
      channelType == TOPTHEMA -> {
        getString(R.string.zenritor_topthema) + ": " + channelName
      }
      channelType == ORIGINATOR -> {
        getString(R.string.searchresult_title_aussender)
      }
      else -> {
        "$channelName: $searchTerm"
      }
    }

    //setup toolbar
    setSupportActionBar(binding.toolbarBinding.root as Toolbar)
    // setSupportActionBar on the line above makes supportActionBar non-null here.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    supportActionBar!!.title = resultListTitle

    //setup search result list
    presenter.getSearchResult(searchTerm, searchParams, feedKey, 1, "")
    adapter = ResultAdapter()
    val linearLayoutManager = LinearLayoutManager(this)
    binding.recyclerViewResult.layoutManager = linearLayoutManager
    binding.recyclerViewResult.adapter = adapter
    // The listener keeps a reference to this activity so that every page request reuses the
    // current search fields.
    scrollListener = PagingScrollListener(linearLayoutManager, this)
    binding.recyclerViewResult.addOnScrollListener(scrollListener)
    adapter?.setOnItemClickListener {
      Timber.i("onItemClick " + it)
      // The tapped item is passed along with its releaseLink.
      startActivity(WebViewActivity.createIntent(baseContext, it.releaseLink, it))
    }

    // For topthema lists, this offers a notification dialog once. PlatformClient.prefs and
    // PlatformClient.logger must already be set, or IllegalStateException is thrown.
    if (channelType == TOPTHEMA) {
      val preferences = PlatformClient.prefs
          ?: throw IllegalStateException("Call initPlatformClient before")
      val topThemaPushInfoShown = preferences.contains("TOPTHEMA_PUSH_INFO_ALREADY_SHOWN")
      val logger = PlatformClient.logger
          ?: throw IllegalStateException("Call initPlatformClient before")
      logger.debug("Functions", "hasTopThemaPushInfoAlreadyBeenShown=$topThemaPushInfoShown")
      if (!topThemaPushInfoShown) {
        // The marker is recorded through AppUtils before the dialog is built, not from the user's
        // answer.
        AppUtils.setTopThemaPushInfoShown()
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setMessage(R.string.notification_topthema_activate)
        // The dialog cannot be cancelled, so it closes only through the yes or no button.
        dialogBuilder.setCancelable(false)
        dialogBuilder.setPositiveButton(R.string.dialog_yes, DialogClickListener(this, 1))
        dialogBuilder.setNegativeButton(R.string.dialog_no, StaticDialogListener.INSTANCE)
        dialogBuilder.show()
      }
    }

    // A refresh empties the list before requesting page 1 again, and showFirstPage then resets the
    // paging counters.
    binding.swipeContainer.setOnRefreshListener {
      adapter?.clearItemList()
      presenter.getSearchResult(searchTerm, searchParams, feedKey, 1, "")
    }

    // A header is shown only when its text exists: topthema needs a non-empty headerText, and
    // originator needs both a name and a description.
    val isTopthema = channelType == TOPTHEMA && headerText.isNotEmpty()
    val isOriginator = channelType == ORIGINATOR && !originatorName.isNullOrEmpty()
        && !originatorDescription.isNullOrEmpty()

    // The app bar is hidden by default and stays hidden when neither header case applies.
    binding.searchresultAppbar.visibility = View.GONE

    if (isTopthema) {
      binding.searchresultAppbar.visibility = View.VISIBLE
      binding.searchresultAussenderHeader.visibility = View.GONE
      binding.zenritorSearchresultTopthemaHeader.visibility = View.VISIBLE
      binding.zenritorSearchresultTopthemaHeader.text = headerText
    } else if (isOriginator) {
      binding.searchresultAppbar.visibility = View.VISIBLE
      binding.searchresultAussenderHeader.visibility = View.VISIBLE
      binding.zenritorSearchresultTopthemaHeader.visibility = View.GONE
      binding.searchresultsAussenderHeaderText.text = originatorName
      binding.searchresultsAussenderHeaderTitle.text = originatorDescription
      // Saved as SearchProfileFragment reopens it: feedKey as channel key, searchTerm as query.
      binding.zenritorSearchresultBtn.setOnClickListener {
        // The non-null assertions hold because isOriginator has already checked both values.
        presenter.saveAussenderSearchProfile(
            searchTerm, channelName, feedKey, false, originatorName!!, originatorDescription!!
        )
      }
    }
  }

  /**
   * Up closes the screen, but the result of super is still returned rather than true.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // Respond to the action bar's Up/Home button
      finish()
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * The toast shows the throwable's toString.
   */
  override fun showError(error: Throwable) {
    Timber.e("Error %s", error)
    // The loading spinners stop and the error is shown, as on the other screens.
    binding.listHidden = false
    binding.swipeContainer.isRefreshing = false
    Toast.makeText(this, "error: $error", Toast.LENGTH_SHORT).show()
  }

  override fun hideLoading() {
    Timber.w("handleOffline not implemented")
  }

  override fun onSaved(error: ApiError) {
    Timber.e("Error %s", error)
  }

  /**
   * Adapts the base endless-scroll listener to this screen by forwarding each further page request
   * to the presenter.
   */
  class PagingScrollListener(
    layoutManager: LinearLayoutManager,
    private val activity: SearchResultActivity
  ) : EndlessScrollListener(layoutManager) {

    /**
     * Passes on the page number and next-page parameter from the base listener unchanged, together
     * with the activity's search fields.
     */
    override fun loadNextPage(page: Int, nextPageParam: String) {
      activity.presenter
          .getSearchResult(
              activity.searchTerm, activity.searchParams, activity.feedKey, page, nextPageParam
          )
    }

  }

  /**
   * Build intent to start `SearchResultActivity`.
   */
  companion object {
    private const val INTENT_FEEDKEY = "INTENT_FEEDKEY"
    private const val INTENT_SEARCHTERM = "INTENT_SEARCHTERM"
    private const val INTENT_SEARCHPARAMS = "INTENT_SEARCHPARAMS"
    private const val INTENT_CHANNELNAME = "INTENT_CHANNELNAME"
    private const val INTENT_HEADERTEXT = "INTENT_HEADERTEXT"
    private const val INTENT_CHANNELTYPE = "INTENT_CHANNELTYPE"
    private const val INTENT_ORIGINATORNAME = "originatorDescription"
    private const val INTENT_ORIGINATORDESCRIPTION = "INTENT_ORIGINATORDESCRIPTION"
    /**
     * These values are compared against the INTENT_CHANNELTYPE extra to choose the title, the
     * header and the empty message.
     */
    private const val TOPTHEMA = "topthema"
    private const val ORIGINATOR = "originator"

    /**
     * Builds the intent without originator data, so both originator extras are null.
     */
    fun buildIntentSimple(
      context: Context,
      feedKey: String,
      searchTerm: String,
      searchParams: String,
      channelName: String,
      headerText: String,
      inChannelType: String?
    ) = buildIntent(
        context, feedKey, searchTerm, searchParams, channelName, headerText, inChannelType, null,
        null
    )

    /**
     * Puts every argument into the intent as an extra under its key, and the activity reads these
     * back in onCreate.
     */
    fun buildIntent(
      context: Context,
      feedKey: String,
      searchTerm: String,
      searchParams: String,
      channelName: String,
      headerText: String,
      inChannelType: String?,
      inOriginatorName: String?,
      inOriginatorDescription: String?
    ): Intent {
      val i = Intent(context, SearchResultActivity::class.java)
      i.putExtra(INTENT_FEEDKEY, feedKey)
      i.putExtra(INTENT_SEARCHTERM, searchTerm)
      i.putExtra(INTENT_SEARCHPARAMS, searchParams)
      i.putExtra(INTENT_CHANNELNAME, channelName)
      i.putExtra(INTENT_HEADERTEXT, headerText)
      i.putExtra(INTENT_CHANNELTYPE, inChannelType)
      i.putExtra(INTENT_ORIGINATORNAME, inOriginatorName)
      i.putExtra(INTENT_ORIGINATORDESCRIPTION, inOriginatorDescription)
      return i
    }
  }
}
