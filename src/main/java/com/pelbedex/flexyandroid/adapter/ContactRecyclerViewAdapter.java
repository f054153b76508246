/*
 * Shows contact details as rows that each hold an icon and a text.
 * ContactResource.getContactResources builds up to six entries from the site and param objects in
 * GlobalVariables and drops entries whose value is empty as well as empty e-mails. The constructor
 * takes a list of such entries. Each ContactViewHolder sets the text, turns it gray when the entry
 * is not clickable, and colors the icon.
 */
package com.pelbedex.flexyandroid.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.model.Param;
import com.pelbedex.flexyandroid.model.Site;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.ImageKit;
import com.pelbedex.flexyandroid.util.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactRecyclerViewAdapter extends GenericRecyclerViewAdapter<ContactRecyclerViewAdapter.ContactResource, ContactRecyclerViewAdapter.ContactViewHolder> {

    private ContactResource[] contactResources;
    
    /**
     * These are the kinds of entry stored in ContactResource.contactType; isClickable and
     * isEmptyMail compare against them with equals.
     */
    public static final String CONTACT_PHONE_NUMBER = "CONTACT_PHONE_NUMBER";
    public static final String CONTACT_ADDRESS = "CONTACT_ADDRESS";
    public static final String CONTACT_EMAIL = "CONTACT_EMAIL";
    public static final String CONTACT_INTERNET = "CONTACT_INTERNET";
    public static final String CONTACT_FACEBOOK = "CONTACT_FACEBOOK";
    public static final String CONTACT_SCHEDULE = "CONTACT_SCHEDULE";
    

    public ContactRecyclerViewAdapter(Fragment fragment, List<ContactResource> myDataset, GlobalVariables globalVariables) {
        super(fragment, myDataset, null);

    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, R.layout.contact_recyclerview_row);
        return new ContactViewHolder(view, this);
    }

    public class ContactViewHolder extends GenericRecyclerViewHolder<ContactResource, ContactViewHolder>
    {
        @BindView(R.id.category_description)
        TextView myTextView;

        @BindView(R.id.category_image_view)
        ImageView myImageView;

        ContactViewHolder(View parent, GenericRecyclerViewAdapter adapter) {
            super(parent, adapter);
        }

        @Override
        public void bind(GlobalVariables globalVariables, ContactResource contactResource) {
            myTextView.setText(contactResource.value);
            // Entries that are not clickable get dark gray text: the schedule, or an e-mail that
            // is empty or reads "Indisponible". All other entries use the title color.
            int textColor = contactResource.isClickable() ? R.color.title : R.color.dark_gray;
            myTextView.setTextColor(MyApp.getResourceColor(textColor));


            myImageView.setImageResource(contactResource.resource);
            ImageKit.colorize(myImageView);
        }
    }

    /**
     * One contact row: its kind, the drawable resource id of its icon, and the text shown.
     */
    public static class ContactResource {
        public String contactType;
        public int resource;
        public String value;

        public ContactResource(String contactType, int resource, String value) {
            this.contactType = contactType;
            this.resource = resource;
            this.value = value;
        }

        /**
         * Only e-mail entries can count as empty here, when the value is null, empty or exactly
         * "Indisponible". For example, a phone entry with an empty value returns false.
         */
        public boolean isEmptyMail() {
            return CONTACT_EMAIL.equals(contactType) && (TextUtils.isEmpty(value) || "Indisponible".equals(value));
        }

        /**
         * True for every kind except the schedule, and true for an e-mail only when it holds a
         * real address.
         */
        public boolean isClickable() {
            return !CONTACT_SCHEDULE.equals(contactType) && ! isEmptyMail();
        }

        /**
         * globalVariables must have non-null site and param, because their getters are called
         * directly. The entries keep the order below, phone first and schedule last, minus any
         * that are filtered out.
         */
        public static List<ContactResource> getContactResources(GlobalVariables globalVariables) {
            Param param = globalVariables.param;
            Site site = globalVariables.site;
            List<ContactResource> contactResources =Arrays.asList(
                    new ContactResource(CONTACT_PHONE_NUMBER, R.drawable.icon_phone, site.getPhoneNumber()),
                    new ContactResource(CONTACT_ADDRESS, R.drawable.icon_pin, site.getFullAddress()),
                    new ContactResource(CONTACT_EMAIL, R.drawable.icon_mail, site.getEmail()),
                    new ContactResource(CONTACT_INTERNET, R.drawable.icon_globe, param.getCommercialUrl()),
                    new ContactResource(CONTACT_FACEBOOK, R.drawable.icon_facebook, param.getCodefacebook()),
                    new ContactResource(CONTACT_SCHEDULE, R.drawable.icon_clock, site.getEstablishmentSchedule())
            );

            return getNonEmptyContactResources(contactResources);
        }

        /**
         * Builds a new list and leaves the input unchanged. For example, if the e-mail is
         * "Indisponible" and the Facebook code is empty, four of the six entries remain.
         */
        private static List<ContactResource> getNonEmptyContactResources(List<ContactResource> contactResources) {
            List<ContactResource> nonEmptyResources = new ArrayList<>();
            for (ContactResource contactResource : contactResources) {
                // isEmpty already catches null or empty e-mails; isEmptyMail also drops the
                // "Indisponible" text.
                if (!TextUtils.isEmpty(contactResource.value) && !contactResource.isEmptyMail()) {
                    nonEmptyResources.add(contactResource);
                }
            }
            return nonEmptyResources;

        }
    }
}
