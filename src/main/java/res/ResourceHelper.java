/*
 * Holds the shared state for a colour state list cache: a per-thread TypedValue, a lock, and a
 * weak map from a Resources and theme pair to per-id entries. WeakHashMap is not synchronized
 * itself, and CACHE_LOCK is provided alongside it. Each entry keeps the configuration and a theme
 * hash next to its colour list. ApiImpl forwards to the framework call that takes a theme.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.Objects;
import java.util.WeakHashMap;

/** The colour state list cache that ResourcesCompat keeps privately, for ColorStateListCompat. */
public final class ResourceHelper {
    /**
     * Each thread sees its own value, null until that thread sets one, so a TypedValue kept here
     * is never shared between threads.
     */
    public static final ThreadLocal<TypedValue> TEMP_VALUE = new ThreadLocal<>();
    public static final Object CACHE_LOCK = new Object();
    /**
     * The keys are held weakly, so an entry goes away once no one else references its CacheKey.
     */
    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> COLOR_STATE_CACHES = new WeakHashMap<>(0);

    private ResourceHelper() {
    }

    /** One cache per Resources and theme pair. */
    public static final class CacheKey {
        public final Resources resources;
        public final Resources.Theme theme;

        public CacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            // resources must be non-null and are compared with equals. theme may be null, and two
            // null themes count as equal.
            return o instanceof CacheKey && resources.equals(((CacheKey) o).resources)
                    && Objects.equals(theme, ((CacheKey) o).theme);
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, so equal keys land in the same
            // bucket.
            return Objects.hash(resources, theme);
        }
    }

    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;
        /**
         * Keeps only the theme's hash, so an entry holds no reference to the theme; a null theme
         * gives 0.
         */
        public final int themeHash;

        public CacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class ApiImpl {
        private ApiImpl() {
        }

        public static ColorStateList getColorStateList(Resources res, int id, Resources.Theme theme) {
            // The overload with a theme resolves theme attributes referenced inside the colour
            // list.
            return res.getColorStateList(id, theme);
        }
    }
}
