/*
 * Provides a manual test screen for the push API. onCreate builds a fixed test User and a search
 * Profile carrying one encoded random keyword. It then wires four pairs of buttons to listener
 * objects that receive this activity together with either DEFAULT_VALUE (0) or 1. The lazily
 * created presenter reports back through the PushApiView callbacks below, which only log. The
 * exception is onSearchProfileSaved, which replaces searchProfile with the returned profile. user
 * and searchProfile are public, so objects handed this activity can read them.
 */
package at.apa.ots.dev

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.ActivityDevBinding
import app.http.ApiError
import app.listeners.DevActivityFeedClickListener
import app.listeners.DevActivityProfileClickListener
import app.listeners.DevActivitySearchClickListener
import app.listeners.DevActivityToggleClickListener
import app.model.Profile
import app.model.User
import device.DeviceInfo
import encoding.Encoder
import it.apa.ots.R
import presentation.PushApiPresenter
import presentation.PushApiView
import timber.log.Timber
import kotlin.random.Random

/**
 * Nur für Push-Api-Dev-Testing
 */
class DevActivity : AppCompatActivity(), PushApiView {

    private lateinit var binding: ActivityDevBinding

    /**
     * Created on first access and given this activity as its view, so its results arrive in the
     * overrides of this class.
     */
    val presenter by lazy {
        PushApiPresenter(this)
    }
    /**
     * Readable from outside but assignable only here; it is set in onCreate, and reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
        private set

    lateinit var searchProfile: Profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dev)

        // Device uuid and app version come from DeviceInfo; the token, the platform "ANDROID", OS
        // version "10" and device type "Phone" are fixed test values.
        user = User(
            DeviceInfo.getInstance(this).uuid,
            DeviceInfo.getInstance(this).appVersion,
            "Token",
            false,
            "ANDROID",
            "10",
            "Phone"
        )

        // Each launch builds a fresh random 10-character keyword and passes it through
        // Encoder.encode, so repeated test runs send a different term.
        searchProfile = Profile("", listOf(Encoder.encode(randomAlphanumeric())), false, "wirtschaft")

        // The main row of buttons passes DEFAULT_VALUE, i.e. 0, to its listener; the Alt buttons
        // below pass 1 to the same listener types.
        binding.profileButton.setOnClickListener(DevActivityProfileClickListener(this, DEFAULT_VALUE))
        binding.searchButton.setOnClickListener(DevActivitySearchClickListener(this, DEFAULT_VALUE))
        binding.toggleButton.setOnClickListener(DevActivityToggleClickListener(this, DEFAULT_VALUE))
        binding.targetButton.setOnClickListener(DevActivityFeedClickListener(this, DEFAULT_VALUE))

        binding.profileAltButton.setOnClickListener(DevActivityProfileClickListener(this, 1))
        binding.searchAltButton.setOnClickListener(DevActivitySearchClickListener(this, 1))
        binding.toggleAltButton.setOnClickListener(DevActivityToggleClickListener(this, 1))
        binding.targetAltButton.setOnClickListener(DevActivityFeedClickListener(this, 1))

        binding.loading = false

        setSupportActionBar(binding.toolbarLayout.toolbar as Toolbar)

        // Home-as-up shows the back arrow, whose click arrives in onOptionsItemSelected as
        // android.R.id.home.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        supportActionBar?.title = "Push Api Testing"
    }

    /**
     * Draws 10 independent picks from 62 characters (26 lower case, 26 upper case, 10 digits),
     * e.g. "aZ3kP09qTx". Random.nextInt(62) yields 0..61, so the index always stays in range.
     */
    fun randomAlphanumeric(): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..10).map { chars[Random.nextInt(chars.size)] }.joinToString("")
    }

    override fun showError(e: Throwable) {
        Timber.e(e)
    }

    override fun hideLoading() {
        Timber.w("handleOffline not implemented")
    }

    override fun onSaved(reason: ApiError) {
        Timber.e("Error %s", reason)
    }

    override fun showUser(user: User) {
        Timber.d("onGetUser " + user)
    }

    override fun onSearchProfileSaved(profile: Profile) {
        Timber.d("onGetearchProfile " + profile)
        // savedprofile result is ignored, no update in UI is needed
        this.searchProfile = profile
    }

    override fun onSearchProfileLoaded(profile: Profile) {
        Timber.d("onGetearchProfile " + profile)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes this screen, and the event is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
