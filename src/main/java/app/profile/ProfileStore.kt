package app.profile

import app.prefs.PreferenceStore as Store

interface ProfileStore : Store
