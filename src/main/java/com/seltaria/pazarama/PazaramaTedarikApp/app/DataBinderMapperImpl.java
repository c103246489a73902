/*
 * Data-binding mapper that creates no bindings itself: every lookup returns null or 0, and it
 * lists the base-adapters mapper as its single dependency.
 */
package com.seltaria.pazarama.PazaramaTedarikApp.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        DataBinderMapper[] result = new DataBinderMapper[1];
        result[0] = new androidx.databinding.library.baseAdapters.DataBinderMapperImpl();
        // Copies into an ArrayList so the returned list is resizable, unlike Arrays.asList.
        return new ArrayList<>(Arrays.asList(result));
    }

    /**
     * The app has no data-binding layouts, so no layout id maps to a binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is returned for any tag, meaning no layout is known.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are known, so every id maps to null.
        return null;
    }
}
