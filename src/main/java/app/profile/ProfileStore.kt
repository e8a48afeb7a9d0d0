/*
 * Makes profile storage a PreferenceStore type without adding any members.
 */
package app.profile

import app.prefs.PreferenceStore

interface ProfileStore : PreferenceStore
