/*
 * Keeps a caller-supplied list, inflates one fixed row layout for each row, and hands the work of
 * filling that row to a bind callback. onCreateViewHolder builds a Holder that carries both
 * callbacks. onBindViewHolder passes the item at the given position to Holder.bindItem. bindItem
 * runs the bind callback and, when a click callback exists, attaches a listener that reports the
 * bound item. The list is held by reference and not copied, so clear, add and outside edits all
 * change what getItemCount reports.
 */
package com.telsavan.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * base of recyclerview adapter.
 * @param <D> is data
 */
public abstract class BaseRecyclerViewAdapter<D> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.Holder> {

    /**
     * Shared with whoever passed it in, so changes made through the caller's reference show up
     * here too.
     */
    private ArrayList<D> list;
    @LayoutRes private int layoutResId;
    private RCVBindHolder<D> bindHolder;
    private RCVItemClick<D> itemClick;

    public BaseRecyclerViewAdapter(ArrayList<D> list, @LayoutRes int layoutResId,
                                   RCVBindHolder<D> bindHolder, RCVItemClick<D> itemClick) {
        this.list = list;
        this.layoutResId = layoutResId;
        this.bindHolder = bindHolder;
        this.itemClick = itemClick;
    }

    @Override
    @NonNull public BaseRecyclerViewAdapter<D>.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row root's layout params apply, while
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new Holder(v, this.bindHolder, this.itemClick);
    }

    @Override public void onBindViewHolder(@NotNull BaseRecyclerViewAdapter.Holder holder, int position) {
        // The list must not have shrunk since the last notify call; a stale position past the end
        // makes ArrayList.get throw.
        holder.bindItem(list.get(position));
    }

    @Override public int getItemCount() {
        return this.list.size();
    }

    /**
     * Only the data is emptied; the RecyclerView still needs a notify call before its rows match.
     */
    public void clear() {
        this.list.clear();
    }

    /**
     * The index must be between 0 and size inclusive, or ArrayList throws; no notify call is made
     * here either.
     */
    public void add(int index, D item) {
        this.list.add(index, item);
    }

    class Holder extends RecyclerView.ViewHolder {
        private RCVBindHolder<D> bindHolder;
        private RCVItemClick<D> itemClick;

        public Holder(View view, RCVBindHolder<D> bindHolder, RCVItemClick<D> itemClick) {
            super(view);
            this.bindHolder = bindHolder;
            this.itemClick = itemClick;
        }

        /**
         * A new listener replaces the old one on every bind, so a recycled row reports the item it
         * currently shows rather than an earlier one.
         */
        void bindItem(final D i) {
            this.bindHolder.onBind(i, this.itemView);
            if (this.itemClick != null)
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Holder.this.itemClick.onItemClick(i);
                    }
                });
        }
    }

    public interface RCVBindHolder<D> {
        void onBind(D item, View itemView);
    }

    public interface RCVItemClick<D> {
        void onItemClick(D item);
    }
}
