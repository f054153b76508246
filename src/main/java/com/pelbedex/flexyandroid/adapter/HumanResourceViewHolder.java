/*
 * Shows one HumanResource as a single-choice row. bind writes the label and shows a tick icon when
 * isSelected is true, or an empty circle otherwise. A tap on the row container is forwarded to the
 * base holder's onClickActionButton. Nothing in this class changes isSelected itself.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.HumanResource;
import com.pelbedex.flexyandroid.util.GlobalVariables;

public class HumanResourceViewHolder extends GenericRecyclerViewHolder<HumanResource, GenericRecyclerViewHolder> {

    @BindView(R.id.single_choice_description)
    TextView descriptionTextView;
    @BindView(R.id.single_choice_action_button)
    ImageView actionButton;

    HumanResourceViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    @Override
    public void bind(final GlobalVariables globalVariables, final HumanResource object) {
        descriptionTextView.setText(object.getLabel());
        // bind sets the icon on every call, so a recycled row never keeps the tick from the item
        // it showed before.
        int resourceId = object.isSelected ? R.drawable.icon_tick : R.drawable.a_circle_border;
        actionButton.setImageResource(resourceId);
    }

    @OnClick(R.id.single_choice_container)
    public void onClickChoose() {
        onClickActionButton();
    }

    public static int getLayoutId() {
        return R.layout.single_choice_recyclerview_row;
    }

}
