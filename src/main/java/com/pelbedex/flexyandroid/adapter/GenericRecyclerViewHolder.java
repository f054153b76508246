package com.pelbedex.flexyandroid.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pelbedex.flexyandroid.util.GlobalVariables;

/**
 * Base holder that binds its views in the constructor and routes row and action clicks to the
 * adapter's listener.
 */
public abstract class GenericRecyclerViewHolder<C, VH extends GenericRecyclerViewHolder> extends RecyclerView.ViewHolder {
    static public final String CLICK_ROW = "CLICK_ROW";
    static public final String CLICK_ACTION = "CLICK_ACTION";

    protected GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> adapter;

    GenericRecyclerViewHolder(View itemView) {
        this(itemView, null);
    }

    @SuppressWarnings("all")
    GenericRecyclerViewHolder(View itemView, GenericRecyclerViewAdapter<Object, GenericRecyclerViewHolder> adapter) {
        super(itemView);
        // This runs before subclass field initializers. A @BindView field with an initializer
        // would overwrite the bound view.
        ButterKnife.bind(this, itemView);
        this.adapter = adapter;
        GenericRecyclerViewHolder obj = this;
        //Lambda : works only if the object obj (or this), is final (which is final in all cases, even in legacy code)
        itemView.setOnClickListener(v -> obj.onClickDefault(CLICK_ROW));

    }

    public void onClickDefault(String typeClick){
        // The position is read at click time, so the reported item is the one the row holds now. A
        // row that is being replaced or removed has no position, and its click is dropped.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
        C content = (C) adapter.getContent(getAdapterPosition());
        onClickDefault(content, typeClick);
    }

    public void onClickDefault(Object obj, String typeClick){
        // Clicks are silently ignored while no listener is set.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(obj, typeClick);
        }
    }

    public void onClickActionButton(){
        onClickDefault(CLICK_ACTION);
    }
    /**
     * Reports the given object instead of this row's content; nested lists use it to pass their
     * own item up.
     */
    public void onClickActionButton(Object obj){
        onClickDefault(obj, CLICK_ACTION);
    }


    public abstract void bind(GlobalVariables globalVariables, C content);
}
