package app.profile

import app.store.Store

interface ProfileStore : Store
