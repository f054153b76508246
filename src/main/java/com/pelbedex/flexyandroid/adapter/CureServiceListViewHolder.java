/*
 * Binds one row of a cure's content. The CureToService link holds a service id and a quantity: the
 * id is looked up among the services in the global variables, and the row shows that service's
 * label, detail text and preview image next to the session count.
 */
package com.pelbedex.flexyandroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.CureToService;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.StringKit;

/**
 * Row of a cure's content: a service, its duration and how many sessions the cure holds.
 */
public class CureServiceListViewHolder extends GenericRecyclerViewHolder<CureToService, CureServiceListViewHolder> {

    @BindView(R.id.cure_service_list_description)
    TextView descriptionTextView;
    @BindView(R.id.cure_service_list_service_duration)
    TextView serviceDurationTextView;
    @BindView(R.id.cure_service_list_quantity)
    TextView quantityTextView;
    @BindView(R.id.cure_service_list_image_view)
    ImageView myImageView;

    CureServiceListViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public static int getLayoutId() {
        return R.layout.cure_service_list_recyclerview_row;
    }

    @Override
    public void bind(GlobalVariables globalVariables, CureToService cureToService) {
        // 101 = service type
        Service service = globalVariables.findItemOrCategory(cureToService.serviceId, 101);
        // The count is set before the lookup result is checked, so it shows even when the service
        // is unknown; conjugate gets the quantity and the singular word, e.g. 3 and " séance".
        quantityTextView.setText(StringKit.conjugate(cureToService.quantity, " séance"));
        // findItemOrCategory can return null for an id it does not hold; the label, detail and
        // image views are then not set here.
        if (service != null) {
            descriptionTextView.setText(service.label);
            serviceDurationTextView.setText(service.getStrDetail(globalVariables));
            ImageKit.showImage(globalVariables.getImageUrlPreview(service), adapter.getCurrentActivity(), myImageView);
        }
    }
}
