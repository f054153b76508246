/*
 * Shows one service of a cure item, with its label and remaining quantity. A tap on the row's
 * action button becomes an action click carrying that CureItemToService.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.CureItemToService;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.GlobalVariables;

public class CureServiceViewHolder extends GenericRecyclerViewHolder<CureItemToService, CureServiceViewHolder> {
    @BindView(R.id.cure_service_book_description)
    TextView descriptionTextView;

    @BindView(R.id.cure_service_book_quantity)
    TextView quantityTextView;

    CureServiceViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public void bind(GlobalVariables globalVar, CureItemToService cureItemToService) {
        // 101 = service type
        Service service = globalVar.findItemOrCategory(cureItemToService.serviceId, 101);
        descriptionTextView.setText(service.label);
        quantityTextView.setText("Quantité restante : " + cureItemToService.getQuantity());
    }

    @OnClick(R.id.cure_service_book_action_button)
    public void onClickBook(){
        onClickActionButton();
    }

    public static int getLayoutId(){
        return R.layout.cure_service_book_item_recyclerview_row;
    }
}
