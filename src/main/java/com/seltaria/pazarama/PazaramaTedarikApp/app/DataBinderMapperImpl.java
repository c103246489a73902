package com.seltaria.pazarama.PazaramaTedarikApp.app;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    static {
        new SparseIntArray(0);
    }

    /**
     * Returns a new mutable list that holds only the base adapters mapper.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        DataBinderMapper[] result = new DataBinderMapper[1];
        result[0] = new androidx.databinding.library.baseAdapters.DataBinderMapperImpl();
        return new ArrayList<>(Arrays.asList(result));
    }
}
