/*
 * Turns taps on RecyclerView rows into callbacks that carry the row's adapter position. The
 * constructor stores the instance in the view's tag and puts a click handler on each child as it
 * attaches, so recycled rows get one too. Each handler reads the shared listener field only at tap
 * time, so setOnItemClickListener works whether it is called before or after rows appear.
 */
package com.Talnedor.dongerlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls a listener when a row of the RecyclerView is tapped. addTo keeps one instance per
 * RecyclerView (in its tag), so calling it again only replaces the listener.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private ItemClickSupport(RecyclerView rv) {
        recyclerView = rv;
        // Overwrites any earlier tag; addTo finds this instance through it.
        rv.setTag(this);
        rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The position may be RecyclerView.NO_POSITION (-1) if the row's
                            // adapter position is unknown at tap time, and it is passed on
                            // unchanged.
                            listener.onItemClicked(recyclerView, recyclerView.getChildAdapterPosition(v), v);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView rv) {
        // The cast throws if the tag already holds an object of another type.
        ItemClickSupport support = (ItemClickSupport) rv.getTag();
        return support != null ? support : new ItemClickSupport(rv);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }
}
