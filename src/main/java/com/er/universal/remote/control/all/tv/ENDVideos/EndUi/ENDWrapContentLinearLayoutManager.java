/*
 * Lays out a RecyclerView's items exactly as LinearLayoutManager does, except that an
 * IndexOutOfBoundsException raised during a layout pass is caught and logged under the tag "TAG"
 * instead of propagating.
 */
package com.er.universal.remote.control.all.tv.ENDVideos.EndUi;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ENDWrapContentLinearLayoutManager extends LinearLayoutManager {
    /**
     * Forwards the XML-inflation arguments unchanged; i and i2 reach the superclass's
     * style-attribute and style-resource parameters.
     */
    public ENDWrapContentLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("TAG", "meet a IOOBE in RecyclerView");
        }
    }
}
