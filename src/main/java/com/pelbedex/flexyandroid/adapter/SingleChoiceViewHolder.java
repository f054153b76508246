/*
 * Shows one choice's label, with a tick when it is selected and a circle border otherwise, and
 * sends taps anywhere on the row to the base holder's action handler.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.SingleChoiceInterface;
import com.pelbedex.flexyandroid.util.GlobalVariables;

public class SingleChoiceViewHolder extends GenericRecyclerViewHolder<SingleChoiceInterface, GenericRecyclerViewHolder>  {

    @BindView(R.id.single_choice_description) TextView descriptionTextView;
    @BindView(R.id.single_choice_action_button) ImageView actionButton;

    SingleChoiceViewHolder(View v, GenericRecyclerViewAdapter adapter) {
        super(v, adapter);
    }

    public static int getLayoutId() {
        return R.layout.single_choice_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables gv, SingleChoiceInterface sci) {
        descriptionTextView.setText(sci.getLabel());
        // Both states set the image explicitly, so a recycled row never keeps an earlier row's
        // tick.
        actionButton.setImageResource(sci.isSelected() ? R.drawable.icon_tick : R.drawable.a_circle_border);
    }

    /**
     * The listener sits on the row container rather than the action image, so a tap anywhere in
     * the row counts.
     */
    @OnClick(R.id.single_choice_container)
    public void onClickChoose() {
        onClickActionButton();
    }
}
