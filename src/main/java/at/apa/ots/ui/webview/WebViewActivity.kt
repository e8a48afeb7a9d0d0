/*
 * Shows a web page for a link passed in the intent and, when a Content object comes with it, lets
 * the user bookmark and share that content. createIntent packs the link and the content as a JSON
 * string. onCreate reads them back, adds os, fontscale and possibly darkmode query parameters when
 * content is present, and loads the link. After the first page finishes, every tapped link is
 * handed to other apps instead of the WebView. Presenter callbacks set the bookmarked flag, and
 * each call to invalidateOptionsMenu rebuilds the menu, which reads that flag for its icon.
 */
package at.apa.ots.ui.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.WebViewBinding
import app.http.ApiError
import it.apa.ots.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.model.Bookmark
import app.model.Content
import presentation.DetailPresenter
import presentation.DetailView
import logging.AppLog

class WebViewActivity : AppCompatActivity(), DetailView {
    private val presenter: DetailPresenter by lazy { DetailPresenter(this) }
    private lateinit var binding: WebViewBinding
    private lateinit var link: String
    /**
     * Null when the intent carries no content extra; then no query hints are added and the
     * bookmark and share actions do nothing.
     */
    private var content: Content? = null
    /**
     * Mirrors the presenter's last report and starts as false.
     */
    private var bookmarked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        binding.setLoading(true)
        setSupportActionBar(binding.includedBinding.toolbar as Toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(getString(R.string.webview_toolbartitle))

        binding.webView.setWebViewClient(object : WebViewClient() {
            // False until the first onPageFinished, so redirects during the initial load stay
            // inside the WebView.
            var pageLoaded = false

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.setLoading(false)
                pageLoaded = true
            }

            // Returning false lets the WebView load the url itself, and true means the app handled
            // it. After the first page, every navigation leaves the WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (pageLoaded) {
                    if (url!!.startsWith("mailto:")) {
                        // The mailto fields are split into e-mail send extras; CC is wrapped in an
                        // array only when present and is otherwise null.
                        val mailTo = MailTo.parse(url)
                        val i = Intent(Intent.ACTION_SEND)
                        i.type = "message/rfc822"
                        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
                        i.putExtra(Intent.EXTRA_SUBJECT, mailTo.subject)
                        i.putExtra(Intent.EXTRA_CC, mailTo.cc?.let { arrayOf(it) })
                        i.putExtra(Intent.EXTRA_TEXT, mailTo.body)
                        // Without an app for the link the tap does nothing and the page stays.
                        try { startActivity(i) } catch (e: ActivityNotFoundException) { }
                    } else {
                        val uri = Uri.parse(url)
                        val i = Intent(Intent.ACTION_VIEW, uri)
                        // Opens the target in its own task.
                        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        try { startActivity(i) } catch (e: ActivityNotFoundException) { }
                    }
                    // True even when no app was found, so the WebView stays on the current page.
                    return true
                } else {
                    return false
                }
            }
        })

        //setup WebView
        binding.webView.settings.setLoadWithOverviewMode(true)
        binding.webView.settings.setUseWideViewPort(true)
        binding.webView.settings.setBuiltInZoomControls(true)
        binding.webView.settings.setSupportZoom(true)

        //Advanced
        binding.webView.settings.setJavaScriptEnabled(true)
        binding.webView.settings.setDomStorageEnabled(true)
        binding.webView.settings.setDatabaseEnabled(true)
        // Every load is fetched from the network instead of the cache.
        binding.webView.settings.setCacheMode(WebSettings.LOAD_NO_CACHE)

        //init params
        link = getIntent().getStringExtra("INTENT_AUSSENDUNGSLINK")
            ?: throw IllegalStateException("INTENT_CHANNELNAME must be passed to activity.")
        // The link extra is required and its absence throws; the content extra is optional and is
        // decoded from the JSON that createIntent writes.
        content = getIntent().getStringExtra("INTENT_CONTENT_OBJECT")?.let {
            Json.decodeFromString<Content>(it)
        }

        if (content != null) {
            // For example, a font scale of 1.15 turns a link ending in ?id=1 into one ending in
            // ?id=1&os=android&fontscale=1.15.
            val scaleHintParameter = getResources().getConfiguration().fontScale
            AppLog.info("WebViewActivity: system font scale: $scaleHintParameter")
            val systemScaleHintParameter = Uri.parse(link).buildUpon()
                .appendQueryParameter("os", "android")
                .appendQueryParameter("fontscale", scaleHintParameter.toString())
                .build()
            link = systemScaleHintParameter.toString()

            // The mask keeps only the night bits. In night mode darkmode=true is appended after
            // fontscale; other values add nothing.
            when (getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    val darkModeHintParameter = Uri.parse(link).buildUpon()
                        .appendQueryParameter("darkmode", "true")
                        .build()
                    link = darkModeHintParameter.toString()
                    AppLog.info("WebViewActivity: Night mode is active: $link")
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    AppLog.info("WebViewActivity: Night mode is NOT active: $link")
                }
                Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    // Not Activated...
                }
            }
        }

        AppLog.info("WebViewActivity open link: $link")
        binding.webView.loadUrl(link)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_webview, menu)

        val item = menu.findItem(R.id.menu_bookmarked)
        // The icon comes from bookmarked each time the menu is rebuilt. Without content, the item
        // keeps the state set in the menu resource.
        content?.also {
            item?.setEnabled(true)
            if (bookmarked) {
                item?.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_bookmark_24))
            } else {
                item?.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_baseline_bookmark_border_24))
            }
            item?.setVisible(true)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            R.id.menu_bookmarked -> {
                content?.let { content ->
                    item.setEnabled(false)
                    if (bookmarked) {
                        presenter.removeFromBookmarks(content.otsKey)
                    } else {
                        // Copies the content's fields and stamps the current time in milliseconds.
                        val bookmark = Bookmark(
                            otsKey = content.otsKey,
                            title = content.title,
                            releaseTimestamp = content.releaseTimestamp,
                            eventTimestamp = content.eventTimestamp,
                            originatorId = content.originatorId,
                            originatorName = content.originatorName,
                            releaseLink = content.releaseLink,
                            shareLink = content.shareLink,
                            previewImage = content.previewImage,
                            bookmarkSaveTimeInMillis = System.currentTimeMillis()
                        )
                        presenter.saveBookmark(bookmark)
                    }
                }
            }
            R.id.menu_share -> {
                content?.let { content ->
                    content.shareLink?.let { shareLinkUrl ->
                        val sendIntent = Intent()
                        // For example, a share link ending in ?id=7 becomes one ending in
                        // ?id=7&app=1. Without a share link nothing is sent.
                        val applicationShareLinkUrl = Uri.parse(shareLinkUrl).buildUpon()
                            .appendQueryParameter("app", "1")
                            .build()
                        val applicationShareLinkUrlString = applicationShareLinkUrl.toString()
                        AppLog.info("WebViewActivity: shareLink: $applicationShareLinkUrlString")
                        sendIntent.setAction(Intent.ACTION_SEND)
                        sendIntent.putExtra(Intent.EXTRA_TEXT, applicationShareLinkUrlString)
                        sendIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            getApplicationContext().getString(
                                R.string.webview_share_subject_placeholder,
                                content.title
                            )
                        )
                        sendIntent.setType("text/plain")
                        // A null title leaves the chooser heading to the system.
                        startActivity(Intent.createChooser(sendIntent, null))
                    }
                }
            }
            android.R.id.home -> {
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // The handled ids report true even when content is missing and nothing happened.
        return true
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the activity becomes visible, so bookmark changes made elsewhere show up.
        content?.let { content ->
            // check if this content has been bookmarked before
            presenter.checkIfBookmarked(content.otsKey)
        }
    }

    override fun showLoading() {
        // Resets to the not-bookmarked icon until a callback reports otherwise.
        bookmarked = false
        invalidateOptionsMenu()
    }

    override fun hideLoading() {
        AppLog.warning("handleOffline not implemented")
    }

    override fun onBookmarked() {
        // Both this and onBookmarkSaved set the flag and redraw the menu.
        bookmarked = true
        invalidateOptionsMenu()
    }

    override fun onBookmarkSaved() {
        bookmarked = true
        invalidateOptionsMenu()
    }

    override fun onBookmarkRemoved() {
        // Redrawing also re-enables the bookmark item that was disabled on tap.
        bookmarked = false
        invalidateOptionsMenu()
    }

    override fun showError(e: Throwable) {
        Toast.makeText(this, "error: $e", Toast.LENGTH_SHORT).show()
    }

    override fun onSaved(error: ApiError) {
        AppLog.error("Error %s", error)
    }

    companion object {
        /**
         * A null content puts a null string extra, which onCreate reads as no content.
         */
        fun createIntent(context: Context, link: String, content: Content?): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("INTENT_AUSSENDUNGSLINK", link)
            intent.putExtra(
                "INTENT_CONTENT_OBJECT",
                content?.let { Json.encodeToString(it) }
            )
            return intent
        }
    }
}
