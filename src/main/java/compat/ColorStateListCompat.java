/*
 * Resolves a color state list resource for a context's resources and theme, using a shared cache
 * that is keyed by resources plus theme and indexed by resource id. A cached entry is used only
 * while its stored configuration and theme hash still match; otherwise the entry is dropped. On a
 * miss, a value that is not a color literal is inflated from XML against the theme and stored in
 * the cache. A color literal, or a failed inflation, is resolved through ResourceHelper.ApiImpl
 * and is not cached. getDrawable delegates to ResourceManagerInternal.
 */
package compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.appcompat.widget.ResourceManagerInternal;

import java.util.WeakHashMap;

import androidx.core.content.res.ColorStateListInflaterCompat;
import content.ContextHelper;
import res.ResourceHelper;

@SuppressLint("RestrictedAPI")
public final class ColorStateListCompat {
    
    public static ColorStateList getColorStateList(Context context, int resId) {
        Object lock = ContextHelper.LOCK;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ThreadLocal<TypedValue> tempValues = ResourceHelper.TEMP_VALUE;
        // Keying by both resources and theme lets one map hold separate entries for each theme of
        // the same resources.
        ResourceHelper.CacheKey key = new ResourceHelper.CacheKey(resources, theme);
        Object cacheLock = ResourceHelper.CACHE_LOCK;
        ColorStateList inflated;
        ColorStateList result;
        lookup: {
            // Lookup and insert take CACHE_LOCK in two separate blocks. Two threads that miss at
            // the same time can therefore both inflate the list and both store it.
            synchronized (cacheLock) {
                // Use a cached entry only if configuration and theme still match
                SparseArray<ResourceHelper.CacheEntry> entries = ResourceHelper.COLOR_STATE_CACHES.get(key);
                inflated = null;
                if (entries != null && entries.size() > 0) {
                    ResourceHelper.CacheEntry entry = entries.get(resId);
                    if (entry != null) {
                        if (entry.configuration.equals(resources.getConfiguration())
                                && (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())) {
                            result = entry.value;
                            break lookup;
                        }
                        // A stale entry is removed so the code below rebuilds and stores a current
                        // one.
                        entries.remove(resId);
                    }
                }
                result = null;
            }
        }
        if (result == null) {
            ThreadLocal<TypedValue> values = ResourceHelper.TEMP_VALUE;
            // One TypedValue is kept per thread and reused, so repeated calls do not allocate a
            // new one each time.
            TypedValue value = values.get();
            if (value == null) {
                value = new TypedValue();
                values.set(value);
            }
            // Passing true resolves references, so the type checked below is that of the final
            // value.
            resources.getValue(resId, value, true);
            int type = value.type;
            // Values that are not color literals are inflated from XML
            if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
                XmlResourceParser xml = resources.getXml(resId);
                try {
                    inflated = ColorStateListInflaterCompat.createFromXml(resources, xml, theme);
                } catch (Exception e) {
                    // After a failure, inflated stays null, so the code falls through to the
                    // framework path below.
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                } finally {
                    // The parser is closed on success and on failure.
                    xml.close();
                }
            }
            if (inflated != null) {
                synchronized (ResourceHelper.CACHE_LOCK) {
                    WeakHashMap<ResourceHelper.CacheKey, SparseArray<ResourceHelper.CacheEntry>> caches = ResourceHelper.COLOR_STATE_CACHES;
                    SparseArray<ResourceHelper.CacheEntry> entries = caches.get(key);
                    if (entries == null) {
                        entries = new SparseArray<>();
                        caches.put(key, entries);
                    }
                    // The entry records the configuration and theme at insertion time; the lookup
                    // above checks both later.
                    entries.append(resId, new ResourceHelper.CacheEntry(inflated, key.resources.getConfiguration(), theme));
                    result = inflated;
                }
            } else {
                // Results from the framework path are returned without being cached, so they are
                // resolved again on every miss.
                result = ResourceHelper.ApiImpl.getColorStateList(resources, resId, theme);
            }
        }
        return result;
    }
    
    public static Drawable getDrawable(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }
    
}
