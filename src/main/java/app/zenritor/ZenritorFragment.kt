/*
 * Shows a paged list of releases for one chosen channel and switches into a search mode over that
 * channel. The presenter answers requests through the ZenritorView callbacks. On each activation,
 * refreshData either fetches the channel list, reloads the feed or asks for the feed timestamp. A
 * channel list leads through showChannelList and loadFeed to showFirstPage. Scrolling makes
 * FeedScrollListener request further pages, which arrive in appendPage. The fields currentSearch,
 * currentFeedKey and channelData are shared by all of these paths and decide which request is sent
 * and which header is drawn.
 */
package app.zenritor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ZenritorBinding
import app.model.ChannelWrapper
import app.model.Feed
import app.model.RecentSearchQueriesWrapper
import app.model.TopThema
import at.apa.ots.ui.main.MainActivity
import at.apa.ots.ui.searchresult.SearchResultActivity
import at.apa.ots.ui.webview.WebViewActivity
import at.apa.ots.util.DateUtil
import at.apa.ots.util.KeyboardEventListener
import logging.AppLog
import base.BaseFragment
import platform.PlatformClient
import com.bumptech.glide.Glide
import searchhistory.SearchHistoryAdapter
import it.apa.ots.BuildConfig
import it.apa.ots.R
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import presentation.ZenritorPresenter
import presentation.ZenritorView
import presentation.getChannelList
import presentation.deleteSearchQuery
import presentation.FeedTimestampCoroutine
import presentation.keepAliveRequest
import presentation.RecentSearchQueriesCoroutine
import presentation.SaveSearchQueryCoroutine
import presentation.checkSearchProfileBadge

/**
 * Implements ZenritorView so the presenter can push results back, and
 * SearchHistoryAdapter.Listener so that taps on recent queries reach this fragment.
 */
class ZenritorFragment : BaseFragment(), ZenritorView, SearchHistoryAdapter.Listener {

    /**
     * Stays null until the keyboard first opens, and a new adapter is built on every opening, so
     * all uses go through safe calls.
     */
    private var searchHistoryAdapter: SearchHistoryAdapter? = null

    /**
     * Non-null means search mode. refreshData, loadNextPage, showFirstPage and the FAB handling
     * all branch on it. startSearch sets it and clearSearch clears it.
     */
    var currentSearch: CurrentSearch? = null

    /**
     * Lazy, so it is created with this fragment as its view on first use, including by the
     * background coroutine helpers that receive it.
     */
    val presenter: ZenritorPresenter by lazy {
        ZenritorPresenter(this)
    }
    /**
     * Empty until showChannelList picks the channel of type "all". The keys "aussender" and
     * "termine" change click handling and header layout elsewhere in this class.
     */
    var currentFeedKey = ""
    var currentFeedTitle = ""

    /**
     * Set by onActivityResult so that the next refreshData reloads the feed instead of only
     * checking its timestamp. onActive clears it again after its own refreshData call.
     */
    private var activityResultCalled = false
    /**
     * Built in onCreateView. showFirstPage replaces its items and appendPage extends them.
     */
    private lateinit var zenritorAdapter: ResultAdapter

    /**
     * Created in onViewCreated together with the layout manager it shares with the result list. It
     * holds the paging state that showFirstPage resets.
     */
    private lateinit var scrollListener: FeedScrollListener

    lateinit var binding: ZenritorBinding

    var channelData: ChannelWrapper? = null

    /**
     * Shows the empty-feed text and hides the empty-list button, which only the empty search
     * result offers.
     */
    override fun showEmpty() {
        binding.emptyListBinding.zenritorSearchresultEmptylist.text =
            getString(R.string.zenritor_emptylist)

        binding.fabVisible = false
        binding.listVisible = true
        binding.emptyListBinding.zenritorSearchresultEmptylistBtn.visibility = View.GONE
    }

    override fun showSearchProfileBadge(visible: Boolean) {
        AppLog.info("onCheckForBottomBarBadge: $visible")
        (requireActivity() as MainActivity).setSearchProfileBadgeVisible(visible)
    }

    /**
     * Adds a page to the end of the list and notifies only the new range, so the rows already
     * shown keep their positions. For example, with 20 items and a page of 10, this calls
     * notifyItemRangeInserted(20, 10). Setting enabled from hasNext stops further requests after
     * the last page.
     */
    override fun appendPage(feed: Feed) {
        AppLog.info("onAddFeed -> First item=${feed.content[0].title}")
        scrollListener.apply {
            enabled = feed.page.hasNext
            nextPageParam = feed.page.nextPageParam
        }
        val oldSize = zenritorAdapter.items.size
        zenritorAdapter.items.addAll(feed.content)
        val newSize = zenritorAdapter.items.size
        AppLog.info("onAddFeed -> addContentList $oldSize, $newSize")
        zenritorAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize)
    }

    /**
     * Stores the channel data that showFirstPage needs before it draws anything.
     */
    override fun showChannelList(channelWrapper: ChannelWrapper) {
        AppLog.info("onGetChannelList -> $channelWrapper")
        channelData = channelWrapper

        when {
            // A channel is only chosen automatically when none is set yet. Both branches end in
            // loadFeed, so a channel the user picked survives a refresh of the channel list.
            currentFeedKey.isEmpty() || currentFeedTitle.isBlank() -> {
                channelWrapper.allChannels().find { it.type == "all" }?.let {
                    currentFeedKey = it.key
                    currentFeedTitle = it.name
                }
                presenter.loadFeed(currentFeedKey)
            }
            else -> presenter.loadFeed(currentFeedKey)
        }
    }

    override fun onActive() {
        AppLog.debug("## onShow %s", ZenritorFragment::class.java.simpleName)

        // The keep-alive request only runs when DateUtil reports that it is due.
        if (DateUtil.shouldKeepAliveBeFetched()) {
            CoroutineScope(PlatformClient.dispatcher).launch {
                keepAliveRequest(presenter)
            }
        }

        // Hidden on every show, and the timestamp check may show it again. A search keeps it.
        if (currentSearch == null) binding.zenritorFab.visibility = View.GONE
        // Without pull-to-refresh, refreshData either does nothing during a search, fetches
        // channels, reloads the feed after an activity result, or runs the timestamp check.
        refreshData()

        // Cleared only after refreshData has read it, so one activity result forces exactly one
        // feed reload.
        activityResultCalled = false

        CoroutineScope(PlatformClient.dispatcher).launch {
            checkSearchProfileBadge(presenter)
        }
    }

    /**
     * Resets everything and displays feed
     */
    fun resetAndShowList() {
        // The search is cleared first so that refreshData(true) takes the feed branch and reloads
        // the channel feed instead of the search.
        clearSearch()
        binding.zenritorFab.visibility = View.GONE
        refreshData(true)
    }

    fun clearSearch() {
        // Clearing the text fires the TextWatcher below, which shows the search button, so the
        // button is hidden again only after this line.
        binding.zenritorSearch.text.clear()
        hideKeyboard()
        binding.zenritorSearchButton.visibility = View.GONE
        binding.zenritorRecentsearchqueryList.visibility = View.GONE
        currentSearch = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_zenritor,
            container, false
        )

        // The fragment starts in the loading state, which showFirstPage clears.
        binding.fabVisible = true
        binding.listVisible = false

        // Created here, before onViewCreated attaches it to the list and assigns its click
        // handler.
        zenritorAdapter = ResultAdapter()

        return binding.root
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        getString(R.string.zenritor_searchbutton_cancel)
        getString(R.string.zenritor_searchbutton_save)

        // The same layout manager is handed to the list and to the scroll listener.
        val layoutManager = LinearLayoutManager(context)
        binding.zenritorRecentsearchquery.layoutManager = layoutManager
        binding.zenritorRecentsearchquery.adapter = zenritorAdapter

        scrollListener = FeedScrollListener(layoutManager)
        binding.zenritorRecentsearchquery.addOnScrollListener(scrollListener)

        // Opens the channel dialog with all channels, with the current one marked by name.
        binding.zenritorChannelButton.setOnClickListener {
            val channelChoiceDialog = ChannelChoiceDialog()
            channelChoiceDialog.channelData = channelData?.allChannels()
            channelChoiceDialog.currentChannelName = currentFeedTitle
            channelChoiceDialog.setListener(object : ChannelChoiceDialog.OnItemListener {
                // A selection enters the loading state, leaves any search and loads the chosen
                // channel's feed.
                override fun onDialogItemSelect(channelName: String) {
                    binding.fabVisible = true
                    binding.listVisible = false
                    // The key is looked up by display name, so channel names must be unique for
                    // the right key to be found.
                    currentFeedKey =
                        channelData?.allChannels()?.find { it.name == channelName }?.key.toString()
                    currentFeedTitle = channelName

                    clearSearch()

                    // The spinner runs until showFirstPage or showError stops it.
                    binding.swipeContainer.isRefreshing = true
                    presenter.loadFeed(currentFeedKey)
                }
            })
            channelChoiceDialog.show(
                parentFragmentManager,
                ChannelChoiceDialog.TAG
            )
        }

        binding.zenritorTopthemaButton.setOnClickListener {

            // Only the first TopThema is reachable from this button. With none, the click does
            // nothing.
            channelData?.topthemen?.firstOrNull()?.let { topThema ->
                showTopThema(topThema)
            }
        }

        binding.zenritorFab.setOnClickListener {
            resetAndShowList()
        }

        // In the "aussender" channel, a click opens a search result screen filtered by the item's
        // originatorId. Every other channel opens the item's releaseLink in a web view.
        zenritorAdapter.onItemClick = {
            AppLog.info("onItemClick $it")
            if (currentFeedKey == "aussender") {
                AppLog.info("onAussenderClick -> $it")

                binding.fabVisible = false
                binding.listVisible = false
                startActivity(
                    SearchResultActivity.buildIntent(
                        requireActivity(),
                        "index", "emittentid=${it.originatorId}", "", "",
                        "", "originator", it.originatorName, it.originatorDescription
                    )
                )
            } else {
                val context: Context = requireActivity().baseContext
                startActivity(
                    WebViewActivity.createIntent(
                        context,
                        it.releaseLink,
                        it
                    )
                )
            }
        }

        binding.zenritorSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        // Any change to the text shows the search button. clearSearch and showFirstPage hide it
        // again where needed.
        binding.zenritorSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                binding.zenritorSearchButton.visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // No Action
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // No Action
            }
        })
        // Saves the search as a profile; the FAB keeps the reset.
        binding.zenritorSearchResultButton.setOnClickListener(ActionClickListener(this, 1))
        // Searches the text as typed. startSearch also hides the keyboard.
        binding.zenritorSearchButton.setOnClickListener {
            hideKeyboard()
            startSearch(binding.zenritorSearch.text.toString())
        }

        // During a search this reloads page 1 of the search, otherwise it reloads or re-fetches
        // the feed.
        binding.swipeContainer.setOnRefreshListener {
            refreshData(true)
        }

        binding.emptyListBinding.zenritorSearchresultEmptylistBtn.setOnClickListener {
            // Release builds ignore this button.
            if (BuildConfig.DEBUG) {
                // No profile screen exists; the originator result screen shows the example.
                startActivity(
                    SearchResultActivity.buildIntent(
                        requireActivity(), "index", "", "", "", "", "originator", "Example Originator", ""
                    )
                )
            }
        }
    }

    /**
     * The adapter item must be a String. The cast throws otherwise, and after it the value is used
     * as a String.
     */
    override fun onSearchHistoryClick(position: Int) {
        val searchHistoryItem = searchHistoryAdapter?.getItem(position)
        searchHistoryItem as String
        binding.zenritorSearch.setText(searchHistoryItem)
        startSearch(searchHistoryItem)
    }

    override fun onSearchHistoryRemove(position: Int) {
        // The query is read before removeAt, so it is still available for the server delete after
        // the row is gone.
        val searchHistoryItem = searchHistoryAdapter?.getItem(position)
        searchHistoryItem as String
        searchHistoryAdapter?.items?.removeAt(position)
        searchHistoryAdapter?.notifyDataSetChanged()

        // The row is removed locally at once, while deletion on the server runs in the background.
        CoroutineScope(PlatformClient.dispatcher).launch {
            deleteSearchQuery(presenter, searchHistoryItem)
        }
    }

    /**
     * Does nothing if the keyboard has not opened yet, because the adapter is then null. The list
     * is copied into a new ArrayList so onSearchHistoryRemove can call removeAt on it.
     */
    override fun showRecentSearchQueries(wrapper: RecentSearchQueriesWrapper) {
        searchHistoryAdapter?.listener = this
        searchHistoryAdapter?.items = ArrayList(wrapper.recentSearchQueries)
        searchHistoryAdapter?.notifyDataSetChanged()
    }

    /**
     * Stops the pull-to-refresh spinner and leaves the loading state after the base class has
     * handled the error.
     */
    override fun showError(e: Throwable) {
        super.showError(e)
        binding.swipeContainer.isRefreshing = false
        binding.fabVisible = false
    }

    override fun onInactive() {
        AppLog.debug("## onHide %s", ZenritorFragment::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()

        // Opening the keyboard shows the recent-query list with a fresh adapter and fetches the
        // queries in the background. Closing it hides the list.
        KeyboardEventListener(requireActivity() as AppCompatActivity) { isOpen ->

            if (isOpen) {
                binding.zenritorRecentsearchqueryList.visibility = View.VISIBLE
                searchHistoryAdapter = SearchHistoryAdapter(requireContext())
                binding.zenritorRecentsearchqueryList.adapter = searchHistoryAdapter

                CoroutineScope(PlatformClient.dispatcher).launch {
                    RecentSearchQueriesCoroutine(presenter)()
                }
            } else {
                binding.zenritorRecentsearchqueryList.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_main, menu)
    }

    /**
     * Leaves the loading and list flags off and opens the search result screen for the TopThema's
     * search key, term and parameters, with the type "topthema".
     */
    fun showTopThema(topThema: TopThema) {
        // When a TopThema is clicked, launch the searchResultActivity
        AppLog.info("onTopthemaClick -> $topThema")
        binding.fabVisible = false
        binding.listVisible = false
        startActivity(
            SearchResultActivity.buildIntentSimple(
                requireActivity(),
                topThema.searchKey, topThema.searchTerm,
                topThema.searchParam, topThema.name, topThema.topThemaDescription, "topthema"
            )
        )
    }

    fun refreshData(pullToRefresh: Boolean = false) {

        // Copied into a local val so the compiler can smart-cast the mutable property after the
        // null check.
        val currentSearch = currentSearch

        if (currentSearch != null) {
            if (pullToRefresh) {
                AppLog.debug(
                    "## refreshData - refresh search"
                )
                // A search refresh always restarts at page 1 with empty pageParam and
                // searchParams.
                presenter.getSearchResult(
                    searchTerm = currentSearch.searchTerm, channelKey = currentFeedKey,
                    page = 1, pageParam = "", searchParams = ""
                )
            } else {
                return
            }
        } else {
            val channelData = channelData
            // Because && binds tighter than ||, the DateUtil check only applies when this is not a
            // pull-to-refresh. With no channel data, an empty channel group or no feed key,
            // channels are always fetched. The feed is then loaded through showChannelList.
            val fetchChannelNecessary = channelData == null
                    || channelData.channelGroup.channels.isEmpty()
                    || currentFeedKey.isEmpty()
                    || !pullToRefresh && DateUtil.shouldChannelsBeFetched()

            if (fetchChannelNecessary) {
                AppLog.debug(
                    "## refreshData FETCH CHANNELS - fetchChannelNecessary=%s",
                    fetchChannelNecessary
                )
                CoroutineScope(PlatformClient.dispatcher).launch {
                    getChannelList(presenter)
                }
            } else if (pullToRefresh || activityResultCalled) {
                AppLog.debug(
                    "## refreshData FETCH FEED (%s) - pullToRefresh=%s, mOnActivityResultCalled=%s",
                    currentFeedKey, pullToRefresh, activityResultCalled
                )
                presenter.loadFeed(currentFeedKey)
                return
            } else {
                // Otherwise only the feed timestamp is requested, and showFeedTimestamp decides
                // whether the FAB offers a reload.
                AppLog.debug("## refreshData GET TIMESTAMP")
                CoroutineScope(PlatformClient.dispatcher).launch {
                    FeedTimestampCoroutine(presenter, currentFeedKey)()
                }
            }
        }
    }

    /**
     * Enters the loading state and searches within the current channel key.
     */
    fun startSearch(query: String) {
        binding.fabVisible = true
        binding.listVisible = false
        // Set before the request so showFirstPage draws the search bar and loadNextPage pages the
        // search.
        currentSearch = CurrentSearch(query)

        presenter.getSearchResult(searchTerm = query, channelKey = currentFeedKey, page = 1, pageParam = "", searchParams = "")

        CoroutineScope(PlatformClient.dispatcher).launch {
            // The query is saved as a recent search in the background, independent of the search
            // result.
            SaveSearchQueryCoroutine(query, presenter)()
        }

        hideKeyboard()
    }

    /**
     * Draws nothing until channelData is set.
     */
    override fun showFirstPage(feed: Feed) {
        AppLog.info("onGetFeed -> First item=${feed.content[0]}")

        if (channelData != null) {
            scrollListener.apply {
                // Paging restarts for the new list, so the next scroll request begins again from
                // startingPage.
                currentPage = startingPage
                previousTotal = 0
                loading = true
                enabled = feed.page.hasNext
                nextPageParam = feed.page.nextPageParam
            }

            zenritorAdapter.items = ArrayList(feed.content)
            val filteredChannels = channelData?.allChannels()?.filter { it.key == currentFeedKey }
            // get(0) needs a channel with currentFeedKey in channelData. Its type is passed to the
            // adapter.
            zenritorAdapter.type = filteredChannels?.get(0)?.type.toString()
            zenritorAdapter.notifyDataSetChanged()
            // Scrolls back to the top, because a new first page replaces the whole list.
            binding.zenritorRecentsearchquery.scrollToPosition(0)

            // Loading indicator
            binding.fabVisible = false
            binding.listVisible = false

            // Topbar for normal view
            binding.zenritorChannelBtntext.text = currentFeedTitle

            // Topbar for search view
            val currentSearch = currentSearch
            // During a search the FAB leads back to the feed; a new feed page needs no reload.
            binding.zenritorFab.visibility = if (currentSearch != null) View.VISIBLE else View.GONE
            if (currentSearch != null) {
                binding.zenritorTopthemaButton.visibility = View.GONE
                binding.zenritorTopthemaDivider.visibility = View.GONE
                binding.zenritorSearchresultHeader.visibility = View.VISIBLE
                binding.zenritorSearchButton.visibility = View.VISIBLE
                // The count is grouped with the German locale, so 12345 results are shown as
                // "12.345".
                val searchResultCount = String.format(
                    getString(R.string.zenritor_search_resultcount),
                    NumberFormat.getInstance(Locale.GERMAN).format(feed.page.totalElements)
                )
                binding.zenritorSearchresultCount.text = searchResultCount

                // The save-search button is hidden for the "termine" and "aussender" channels.
                if (currentFeedKey == "termine" || currentFeedKey == "aussender") {
                    binding.zenritorSearchResultButton.visibility = View.GONE
                } else {
                    binding.zenritorSearchResultButton.visibility = View.VISIBLE
                }

            } else {
                // Show the topthema
                if (channelData?.topthemen?.firstOrNull()?.showIn?.contains(currentFeedKey) == true) {
                    val topThema: TopThema = channelData!!.topthemen[0]
                    binding.zenritorTopthemaText.text = topThema.name
                    binding.zenritorTopthemaButton.visibility = View.VISIBLE
                    binding.zenritorTopthemaDivider.visibility = View.VISIBLE
                    binding.zenritorSearchresultHeader.visibility = View.GONE
                    binding.zenritorSearchButton.visibility = View.GONE
                } else {
                    if (currentFeedKey == "aussender") {
                        binding.zenritorTopthemaButton.visibility = View.GONE
                        binding.zenritorTopthemaDivider.visibility = View.GONE
                    } else {
                        // Outside "aussender", the TopThema button stays visible even without a
                        // matching TopThema, and keeps whatever text it had.
                        binding.zenritorTopthemaButton.visibility = View.VISIBLE
                        binding.zenritorTopthemaDivider.visibility = View.VISIBLE
                    }

                    binding.zenritorSearchresultHeader.visibility = View.GONE
                    binding.zenritorSearchButton.visibility = View.GONE
                }
            }

            // The message banner is hidden first and only shown again in feed mode outside
            // "aussender", when the channel data carries an Android message.
            binding.zenritorNewstopcis.visibility = View.GONE
            if (currentSearch == null && currentFeedKey != "aussender") {
                // Show the response from the message object

                channelData?.message?.android?.let { message ->
                    binding.zenritorNewstopcisText.text = message.description

                    binding.zenritorNewstopcis.visibility = View.VISIBLE

                    // The icon, the call-to-action button and the click target are each shown only
                    // when their message field is non-null.
                    if (message.iconUrl != null) {
                        Glide.with(binding.zenritorNewstopcisIcon.context).load(message.iconUrl)
                            .into(binding.zenritorNewstopcisIcon)
                        binding.zenritorNewstopcisIcon.visibility = View.VISIBLE
                    } else binding.zenritorNewstopcisIcon.visibility = View.GONE

                    if (message.ctaText != null) {
                        binding.zenritorNewstopcisButton.visibility = View.VISIBLE
                        binding.zenritorNewstopcisButton.text = message.ctaText
                    } else binding.zenritorNewstopcisButton.visibility = View.GONE

                    if (message.url != null) {
                        binding.zenritorNewstopcis.setOnClickListener(ItemClickListener(this, message.url, 0))
                        binding.zenritorNewstopcis.isClickable = true
                    } else {
                        binding.zenritorNewstopcis.isClickable = false
                    }
                }
            }

            // Ends pull-to-refresh after the first page is drawn.
            binding.swipeContainer.isRefreshing = false
        }

    }

    /**
     * The empty text depends on the channel: "aussender" gets the no-originator text. The header,
     * TopThema bar and banner are hidden, while the FAB stays visible as the way back to the feed.
     */
    override fun showEmptySearchResult() {
        val emptyText = if (currentFeedKey == "aussender") R.string.zenritor_originator_noresult
        else R.string.zenritor_emptysearchlist

        binding.emptyListBinding.zenritorSearchresultEmptylist.text = getString(emptyText)
        binding.fabVisible = false
        binding.listVisible = true
        binding.emptyListBinding.zenritorSearchresultEmptylistBtn.visibility = View.VISIBLE
        binding.zenritorSearchresultHeader.visibility = View.GONE
        binding.zenritorTopthemaButton.visibility = View.GONE
        binding.zenritorTopthemaDivider.visibility = View.GONE
        binding.zenritorNewstopcis.visibility = View.GONE
        binding.zenritorFab.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        AppLog.verbose("## onActivityResult requestCode=$requestCode, resultCode=$resultCode, data=$data")

        // Only results with RESULT_OK and request code 8000 are handled. Others are logged and
        // ignored.
        when {
            resultCode == Activity.RESULT_OK && requestCode == 8000 -> {
                // Makes the next refreshData load the feed of whatever channel is chosen below.
                activityResultCalled = true
                val channelKey = data?.getStringExtra("INTENT_CHANNELKEY")
                val tabType = data?.getStringExtra("INTENT_CHANNELTYPE")

                AppLog.info("onActivityResult with channel key=$channelKey, type=$tabType")

                binding.fabVisible = true
                binding.listVisible = false
                clearSearch()

                // A topthema result reopens the matching TopThema search. Any other type switches
                // to the channel with that key. If no match is found, the current channel is kept.
                if (tabType == "topthema") {
                    channelData?.topthemen?.firstOrNull { it.searchKey == channelKey }?.let {
                        showTopThema(it)
                    }
                } else {
                    channelData?.allChannels()
                        ?.firstOrNull { it.key == channelKey }?.let {
                            currentFeedKey = it.key
                            currentFeedTitle = it.name
                        }
                }
            }
        }
    }

    override fun showFeedTimestamp(feedName: String, timestamp: Long) {
        // A missing releaseTimestamp becomes Long.MAX_VALUE, so the difference is never positive
        // and the FAB stays hidden.
        val itemTimestamp = zenritorAdapter.items[0].releaseTimestamp?.toLong() ?: Long.MAX_VALUE
        val timestampMillis = (timestamp - itemTimestamp)

        // For example, a timestamp of 1000 against a first item at 900 gives 100, so the FAB
        // appears and offers a reload. Equal values hide it.
        if (timestampMillis > 0) {
            AppLog.info("onGetFeedTimestamp Feed should be newly fetched")
            binding.zenritorFab.visibility = View.VISIBLE
        } else {
            binding.zenritorFab.visibility = View.GONE
            AppLog.info("onGetFeedTimestamp Feed timestamp is still the same")
        }
    }

    /**
     * An inner class, so it reads the fragment's currentSearch, currentFeedKey and presenter when
     * deciding what to load.
     */
    inner class FeedScrollListener(linearLayoutManager: LinearLayoutManager) :
        EndlessScrollListener(linearLayoutManager) {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Dragging the list hides the reload button; during a search it stays as the way back.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && currentSearch == null) {
                binding.zenritorFab.visibility = View.GONE
            }
        }

        /**
         * Search mode pages the search and passes its searchParams, while feed mode pages the
         * channel feed. Either way the result arrives in appendPage, which updates enabled and
         * nextPageParam.
         */
        override fun loadNextPage(page: Int, nextPageParam: String) {
            val currentSearch = currentSearch

            if (currentSearch != null) {

                presenter.getSearchResult(
                    searchTerm = currentSearch.searchTerm, channelKey = currentFeedKey,
                    page = page, pageParam = nextPageParam,
                    searchParams = currentSearch.searchParams
                )
            } else {
                presenter.getFeed(
                    feedName = currentFeedKey, page = page,
                    pageParam = nextPageParam
                )
            }
        }
    }

    /**
     * searchParams defaults to empty. Only loadNextPage reads it.
     */
    data class CurrentSearch(var searchTerm: String, var searchParams: String = "")
}
