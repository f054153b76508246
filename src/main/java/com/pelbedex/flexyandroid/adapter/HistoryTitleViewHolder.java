/*
 * Binds a plain String item into the row's single TextView as a history section title. The global
 * variables given to bind are not read.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.util.GlobalVariables;

/**
 * Title row of a history section.
 */
public class HistoryTitleViewHolder extends GenericRecyclerViewHolder<String, HistoryTitleViewHolder> {

    @BindView(R.id.title_row_description)
    TextView descriptionTextView;

    HistoryTitleViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    /**
     * The layout resource for this row type, exposed statically so it can be known before a holder
     * exists.
     */
    public static int getLayoutId() {
        return R.layout.history_title_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables globalVariables, String title) {
        descriptionTextView.setText(title);
    }
}
