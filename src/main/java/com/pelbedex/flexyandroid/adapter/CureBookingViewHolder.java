/*
 * Renders one cure booking row: the cure is looked up from the row's CureItem, its label and
 * preview image fill the header, and a nested vertical list shows the services attached to that
 * item. Each bind builds a new CureServiceAdapter and routes its clicks to onClickBook.
 * onClickBook passes the clicked service up to this holder's own adapter as an action click. Both
 * the image loader and the nested list take the outer adapter's activity.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Cure;
import com.pelbedex.flexyandroid.model.CureItem;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.LogMe;

public class CureBookingViewHolder extends GenericRecyclerViewHolder<Object, CureBookingViewHolder>{
    private static final String LOGTAG = "CureBookingViewHolder";


    @BindView(R.id.cure_service_book_list_image_view)
    ImageView imageView;

    @BindView(R.id.cure_service_book_list_description)
    TextView descriptionTextView;

    @BindView(R.id.cure_service_book_list_recycler_view)
    RecyclerView recyclerView;


    CureBookingViewHolder(View itemView, GenericRecyclerViewAdapter adapter) {
        super(itemView, adapter);
    }

    public void bind(GlobalVariables globalVar, Object content) {
        // The cast assumes the outer adapter holds CureItem objects; any other item type throws
        // ClassCastException here.
        CureItem cureItem = (CureItem)content;
        // 104 = cure type
        Cure cure = globalVar.findItemOrCategory(cureItem.getId(), 104);

        descriptionTextView.setText(cure.getLabel());
        ImageKit.showImage(globalVar.getImageUrlPreview(cure), adapter.getCurrentActivity(), imageView);

        // A fresh nested adapter is set each time a recycled row is rebound, so the services shown
        // always belong to the item just bound.
        CureServiceAdapter cureServiceAdapter = new CureServiceAdapter(adapter.getCurrentActivity(), cureItem.cureItemToServices, globalVar);
        // The method reference sends nested service clicks to onClickBook, so a service tap
        // reaches the outer listener instead of stopping at the nested adapter.
        setAdapter(recyclerView, cureServiceAdapter, this::onClickBook);
    }

    private <C, VH> void setAdapter(RecyclerView recyclerView, GenericRecyclerViewAdapter adapter, GenericRecyclerViewAdapter.ItemClickListener<C> itemClickListener) {
        recyclerView.setLayoutManager(new LinearLayoutManager(adapter.getCurrentActivity()));
        adapter.setItemClickListener(itemClickListener);
        // Not fixed size, because the number of services differs from one cure item to the next.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Forwards the clicked service, not this row's CureItem, to the outer listener as
     * CLICK_ACTION. The nested click type is only logged.
     */
    public void onClickBook(Object content, String typeClick){
        LogMe.i(LOGTAG, "Click on " + content + " ; action = " + typeClick);
        onClickActionButton(content);
    }

    /**
     * The row layout inflated for this holder; it must contain the three view ids bound above.
     */
    public static int getLayoutId(){
        return R.layout.cure_service_book_list_recyclerview_row;
    }
}
