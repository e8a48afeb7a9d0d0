/*
 * Resolves an Android data binding object for an inflated layout. A static table gives each of
 * sixteen layout resource ids a number from 1 to 16. The single-view getDataBinder looks up that
 * number, checks that the view's tag equals the expected "layout/<name>_0" string, and then
 * constructs the matching binding class. Layouts that are not in the table yield null.
 * collectMappers adds the data binding library's own base-adapters mapper, and the multi-view
 * overload never builds a binding.
 */
package at.apa.ots;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.apa.ots.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ActivityChannelsBinding;
import app.databinding.ActivityDevBinding;
import app.databinding.ActivityOnboardingBinding;
import app.databinding.ZenritorBindingImpl;
import app.databinding.EmptyTextBindingImpl;
import app.databinding.BookmarkItemBindingImpl;
import app.databinding.DateItemBindingImpl;
import app.databinding.EmptyListBindingImpl;
import app.databinding.ItemChannelsBinding;
import app.databinding.ItemSuchprofilBinding;
import app.databinding.ProgressBindingImpl;
import app.databinding.ItemChannelSectionBinding;
import app.databinding.SearchResultBindingImpl;
import app.databinding.SwipeRecyclerAltBindingImpl;
import app.databinding.SwipeRecyclerBindingImpl;
import app.databinding.WebViewBindingImpl;

/**
 * Every method here reads the static layoutIds table, which is filled once when the class loads,
 * so instances hold no state of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal binding numbers used in getDataBinder
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 16 equals the number of put calls below. Adding layouts beyond
        // that still works, because SparseIntArray grows as needed.
        SparseIntArray sparseIntArray = new SparseIntArray(16);
        layoutIds = sparseIntArray;
        // These numbers only have meaning as the case labels in getDataBinder. Adding a layout
        // therefore needs both a put here and a matching case there, and no two layouts may share
        // a number.
        sparseIntArray.put(R.layout.activity_channels, 1);
        layoutIds.put(R.layout.activity_dev, 2);
        layoutIds.put(R.layout.activity_onboarding, 3);
        layoutIds.put(R.layout.activity_searchresult, 4);
        layoutIds.put(R.layout.activity_webview, 5);
        layoutIds.put(R.layout.emtpy_list, 6);
        layoutIds.put(R.layout.emtpy_list_zenritor, 7);
        layoutIds.put(R.layout.fragment_zenritor, 8);
        layoutIds.put(R.layout.fragment_bookmarks, 9);
        layoutIds.put(R.layout.fragment_settings, 10);
        layoutIds.put(R.layout.fragment_suchprofile, 11);
        layoutIds.put(R.layout.item_aussendung_channel, 12);
        layoutIds.put(R.layout.item_bookmark, 13);
        layoutIds.put(R.layout.item_channel_section, 14);
        layoutIds.put(R.layout.item_channels, 15);
        layoutIds.put(R.layout.item_suchprofil, 16);
    }

    @Override
    public final List<DataBinderMapper> collectMappers() {
        // The list holds exactly one mapper, the library's base adapters mapper, so the initial
        // capacity is 1.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold, so an unmapped layout id gives
        // 0. That fails the check below and ends at return null without reading the tag.
        int bindingId = layoutIds.get(layoutId);
        if (bindingId > 0) {
            // The tag is read only for mapped layouts. A mapped layout whose view has no tag is
            // rejected here before any binding is chosen.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts one exact tag string. For example, layout id
            // R.layout.item_bookmark maps to 13, and a tag of "layout/item_bookmark_0" returns a
            // BookmarkItemBindingImpl. Any other tag throws IllegalArgumentException, naming the
            // layout and quoting the received tag.
            switch (bindingId) {
                case 1:
                    // equals is called on the string literal, so a non-String tag object simply
                    // fails the match and reaches the throw rather than causing a cast error.
                    if ("layout/activity_channels_0".equals(tag)) {
                        return new ActivityChannelsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_channels is invalid. Received: " + tag);
                case 2:
                    if ("layout/activity_dev_0".equals(tag)) {
                        return new ActivityDevBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dev is invalid. Received: " + tag);
                case 3:
                    if ("layout/activity_onboarding_0".equals(tag)) {
                        return new ActivityOnboardingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
                case 4:
                    if ("layout/activity_searchresult_0".equals(tag)) {
                        // The binding class need not share the layout's name:
                        // activity_searchresult yields SearchResultBindingImpl. When tracing a
                        // layout, go by this switch rather than by the class names.
                        return new SearchResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_searchresult is invalid. Received: " + tag);
                case 5:
                    if ("layout/activity_webview_0".equals(tag)) {
                        return new WebViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
                case 6:
                    if ("layout/emtpy_list_0".equals(tag)) {
                        return new EmptyTextBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for emtpy_list is invalid. Received: " + tag);
                case 7:
                    if ("layout/emtpy_list_zenritor_0".equals(tag)) {
                        return new EmptyListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for emtpy_list_zenritor is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_zenritor_0".equals(tag)) {
                        return new ZenritorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_zenritor is invalid. Received: " + tag);
                case 9:
                    if ("layout/fragment_bookmarks_0".equals(tag)) {
                        return new SwipeRecyclerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
                case 10:
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new ProgressBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                case 11:
                    if ("layout/fragment_suchprofile_0".equals(tag)) {
                        return new SwipeRecyclerAltBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_suchprofile is invalid. Received: " + tag);
                case 12:
                    if ("layout/item_aussendung_channel_0".equals(tag)) {
                        return new DateItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_aussendung_channel is invalid. Received: " + tag);
                case 13:
                    if ("layout/item_bookmark_0".equals(tag)) {
                        return new BookmarkItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
                case 14:
                    if ("layout/item_channel_section_0".equals(tag)) {
                        return new ItemChannelSectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_channel_section is invalid. Received: " + tag);
                case 15:
                    if ("layout/item_channels_0".equals(tag)) {
                        return new ItemChannelsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_channels is invalid. Received: " + tag);
                case 16:
                    if ("layout/item_suchprofil_0".equals(tag)) {
                        return new ItemSuchprofilBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_suchprofil is invalid. Received: " + tag);
            }
        }
        // Only reached when the lookup gave 0, because every case from 1 to 16 either returns a
        // binding or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view is examined. An empty array, an unmapped layout, or a tagged first
        // view each return null, so no binding is ever built from several views.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a mapped layout whose first view has no tag, which mirrors the
        // untagged-view error in the single-view overload.
        throw new RuntimeException("view must have a tag");
    }
}
