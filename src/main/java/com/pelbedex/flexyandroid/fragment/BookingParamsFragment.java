/*
 * Shows the services buffered for a booking and, where the site allows it, the professionals who
 * can perform them, then passes the chosen professional on to the date-booking screen. Two
 * LiveData streams from MainActivityViewModel drive it: the global variables, and a human-resource
 * list that switchMap recomputes each time the global variables emit. Each observer sets its done
 * flag and calls the refresh methods. Those methods return early until their flags are set, so the
 * service list waits for the global variables and the professional list waits for both streams.
 * When the fragment is shown again, refresh re-reads the buffer and asks the view model for
 * professionals again.
 */
package com.pelbedex.flexyandroid.fragment;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.R;
import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.BaseItemAdapter;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewHolder;
import com.pelbedex.flexyandroid.adapter.HumanResourceAdapter;
import com.pelbedex.flexyandroid.api.ApiRepository;
import com.pelbedex.flexyandroid.model.BaseItem;
import com.pelbedex.flexyandroid.model.Booking;
import com.pelbedex.flexyandroid.model.HumanResource;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.model.Service;
import com.pelbedex.flexyandroid.ui.MyButton;
import com.pelbedex.flexyandroid.util.CustomFragment;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.List;

public class BookingParamsFragment extends CustomFragment {

    private static final String LOGTAG = BookingParamsFragment.class.getSimpleName();

    View rootView;
    GlobalVariables globalVariables;

    // Human Resources
    @BindView(R.id.booking_params_professionals_recycler_view)
    RecyclerView professionalRecyclerView;
    @BindView(R.id.booking_params_no_human_resource)
    TextView noHumanResourceTextView;

    @BindView(R.id.booking_params_professional_title)
    TextView professionalTitleTextView;

    // Services
    @BindView(R.id.booking_params_services_recycler_view)
    RecyclerView serviceRecyclerView;

    @BindView(R.id.booking_params_go_to_book_date_button)
    MyButton goToBookDateButton;

    MainActivityViewModel mainActivityViewModel;
    private Booking futureBookingFromExtras;

    /**
     * Each flag is set once by its observer and never reset. refreshHumanResources waits until
     * both are true, and that is the only point where the loading state is switched off.
     */
    boolean humanResourcesDone = false;
    boolean globalVariablesDone = false;

    /**
     * Replaced by each human-resource emission. The code treats null as "choosing a professional
     * is unavailable" and an empty list as "no professional fits every service".
     */
    List<HumanResource> humanResources = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.booking_params_fragment, container, false);
        ButterKnife.bind(this, rootView);

        // ViewModelProviders.of(this) scopes the view model to this fragment, not to its activity.
        this.mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Loading stays on until refreshHumanResources has both the global variables and a
        // human-resource list.
        toggleIsLoading(true);
        // Must run before the streams are wired, because getServices and refreshServices read
        // futureBookingFromExtras.
        setExtraVariables();
        ApiRepository.GlobalVariablesLiveData globalVariablesLiveData = mainActivityViewModel.getGlobalVariablesLiveData();
        // On every global-variables emission, switchMap drops the previous inner source and
        // observes the list that getHumanResources returns for the services current at that
        // moment.
        LiveData<List<HumanResource>> humanResourcesLiveData = Transformations.switchMap(globalVariablesLiveData,
                item -> mainActivityViewModel.getHumanResources(this.getServices()));

        globalVariablesLiveData.observeAll(getViewLifecycleOwner(), globalVariables -> {
            LogMe.i(LOGTAG, "Global variables is set !");
            this.globalVariables = globalVariables;
            this.globalVariablesDone = true;
            refreshServices();
            refreshHumanResources();
        });

        // Observing the switchMap result is what activates it; without this observer
        // getHumanResources is never called.
        humanResourcesLiveData.observe(getViewLifecycleOwner(), (List<HumanResource> humanResources) -> {
            LogMe.i(LOGTAG, "Human resources is set !");
            this.humanResources = humanResources;
            this.humanResourcesDone = true;
            refreshHumanResources();
        });
    }

    @Override
    public void setShowFragment(boolean isVisibleToUser) {
        super.setShowFragment(isVisibleToUser);
        LogMe.i(LOGTAG, "Visible to user : " + isVisibleToUser);
        // Each time the fragment becomes visible, the service buffer is re-read and professionals
        // are requested again.
        if(isVisibleToUser)
            refresh();
    }

    /**
     * Makes the same choice as refreshServices. With a booking passed in the arguments, its
     * services are rebuilt from the global variables and replace the buffered ones; otherwise the
     * buffer is used as it is.
     */
    private List<Service> getServices() {
        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        List<Service> services;
        if(this.futureBookingFromExtras != null) {
            services = Service.getServices(globalVariables, futureBookingFromExtras.bookingServices);
            saleCalculation.recreateBufferedServices(services);
        } else {
            services = saleCalculation.getBufferedServices();
        }

        return services;
    }

    /**
     * Rebuilds the service list adapter. It does nothing before the global variables arrive, so an
     * earlier refresh takes effect only when the global-variables observer calls it.
     */
    private void refreshServices() {
        if(!globalVariablesDone)
            return;

        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        List<Service> services;
        if(this.futureBookingFromExtras != null) {
            services = Service.getServices(globalVariables, futureBookingFromExtras.bookingServices);
            saleCalculation.recreateBufferedServices(services);
        } else {
            services = saleCalculation.getBufferedServices();
        }

        // The adapter gets View.GONE here when an existing booking was passed in and View.VISIBLE
        // otherwise; its last visibility argument is View.GONE in both cases.
        int noneIfRemove = this.futureBookingFromExtras != null ? View.GONE : View.VISIBLE;
        BaseItemAdapter serviceAdapter = new BaseItemAdapter(this,
                Util.castList(services),
                globalVariables,noneIfRemove, View.GONE);
        // Taps on service rows go to onItemClickDeleteService.
        setAdapter(serviceRecyclerView, serviceAdapter,this::onItemClickDeleteService);

        LogMe.i(LOGTAG, "Call to refresh human resources for " + Util.dump(services));

    }


    /**
     * Does nothing until both streams have delivered; the first full pass also ends the loading
     * state started in onViewCreated.
     */
    private void refreshHumanResources() {
        if(!globalVariablesDone || !humanResourcesDone)
            return;

        toggleIsLoading(false);
        LogMe.i(LOGTAG,"Refresh UI Human Resources with humanResources = " + this.humanResources);

        if(this.globalVariables.websiteInfo.allowChooseHr()){


            // When choosing is allowed, the screen has three states. A null list hides the title
            // and list, shows the "unavailable" message (plural wording when more than one service
            // is buffered) and keeps the button. An empty list shows the title, list and "no
            // professional" message and hides the button. A non-empty list hides the message and
            // shows the title, list and button.
            this.noHumanResourceTextView.setVisibility(humanResources != null && !humanResources.isEmpty() ? View.GONE : View.VISIBLE);
            this.professionalTitleTextView.setVisibility(humanResources != null? View.VISIBLE : View.GONE);
            this.professionalRecyclerView.setVisibility(humanResources != null? View.VISIBLE : View.GONE);
            this.goToBookDateButton.setVisibility(humanResources == null || !humanResources.isEmpty() ? View.VISIBLE : View.GONE);
            if(this.humanResources == null) {
                String serviceOrServices = MyApp.getPrefKit().getSaleCalculation().getBufferedServices().size() > 1
                        ? "ces prestations" : "cette prestation";
                this.noHumanResourceTextView.setText("Le choix de professionnel n'est pas disponible pour " + serviceOrServices);
            } else {
                // A new adapter is built on every call, so selection flags changed by
                // refreshActiveHumanResource show after this redraw.
                HumanResourceAdapter professionalAdapter = new HumanResourceAdapter(this, humanResources, globalVariables);
                setAdapter(professionalRecyclerView, professionalAdapter,this::onItemClickChooseProfessional);
                if(humanResources.isEmpty()) {
                    this.noHumanResourceTextView.setText("Aucun professionnel n'est disponible pour effectuer l'ensemble de ces prestations");
                }
            }

        } else {
            // When choosing is not allowed, the professional views are hidden but the button's
            // visibility is left unchanged.
            this.professionalTitleTextView.setVisibility(View.GONE);
            this.noHumanResourceTextView.setVisibility(View.GONE);
            this.professionalRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves the screen when the sale calculation reports no buffered services to show. Otherwise
     * it redraws the services and asks the view model to reload professionals for the current
     * buffer.
     */
    public void refresh() {

        SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
        if(!saleCalculation.shouldShowBufferedServices()) {
            // Pas de services, retour à la reservation.
            navigateTop();
            return;
        } else {
            refreshServices();
            mainActivityViewModel.refreshHumanResources(saleCalculation.getBufferedServices());
        }

    }



    // ---------------------------
    //  Methods
    // --------------------------


    public void onItemClickDeleteService(BaseItem baseItem, String action) {
        // Other actions coming from the row are ignored.
        if(GenericRecyclerViewHolder.CLICK_ACTION.equals(action)) {
            LogMe.i(LOGTAG,"Delete service " + baseItem + " ; action = " + action + " id = " + baseItem.getId());
            SaleCalculation saleCalculation = MyApp.getPrefKit().getSaleCalculation();
            // Removing the last service needs confirmation. On confirm, all of the sale's services
            // are cleared, the cart removal is logged and the booking tab is selected. With two or
            // more services, only the tapped one is removed and the screen is refreshed.
            if(saleCalculation.getBufferedServices().size() == 1) {
                Util.getAlertDialog(this.getContext(), R.string.popup_delete_confirmation, () -> {
                    saleCalculation.removeServices();
                    logEventsFireBase.logRemoveCart(saleCalculation.getAllSaleServices());
                    selectTabBook(true);
                }).show();
            } else {
                // The cast relies on the adapter rows coming from the services list given to
                // BaseItemAdapter in refreshServices.
                saleCalculation.removeBufferedService((Service) baseItem);
                refresh();
            }
        }
    }


    /**
     * Unlike onItemClickDeleteService, this handler does not check the action.
     */
    public void onItemClickChooseProfessional(HumanResource humanResource, String action) {
        LogMe.i(LOGTAG,"Choose professional " + humanResource + " ; action = " + action);
        refreshActiveHumanResource(humanResource);
        refreshHumanResources();
    }


    /**
     * Returns the first entry flagged as selected, or null when the list is null or nothing is
     * selected; onClick passes that null on unchanged.
     */
    private HumanResource getCurrentHumanResource() {
        if(humanResources == null)
            return null;
        for(HumanResource humanResource : humanResources) {
            if(humanResource.isSelected) {
                return humanResource;
            }
        }
        return null;
    }
    /**
     * Marks as selected every entry whose id equals the chosen one's, treating two null ids as
     * equal, and clears the rest. For ids [null, 5, 7], choosing 5 selects only the 5 entry, and
     * choosing the null-id entry selects only that one. humanResources is non-null here because
     * the professional adapter is built only from a non-null list.
     */
    private void refreshActiveHumanResource(HumanResource newSelectedHumanResource) {
        for(HumanResource humanResource : humanResources) {
            humanResource.isSelected =
                    newSelectedHumanResource.getId() == null && humanResource.getId() == null ||
                    humanResource.getId() != null && humanResource.getId().equals(newSelectedHumanResource.getId());
        }
    }

    // ----------------------------
    //  Navigation
    // ----------------------------

    @OnClick(R.id.booking_params_go_to_book_date_button)
    public void onClick(){
        // Either value may be null, meaning no professional was chosen or no booking was passed
        // in.
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_item", getCurrentHumanResource());
        bundle.putSerializable("future_booking", futureBookingFromExtras);
        this.navigate(R.id.goToBookDate,bundle);

    }

    @OnClick(R.id.booking_params_add_button)
    public void onClickAdd() {
        this.navigate(R.id.categoryTreeBranch);
    }

    /**
     * Without arguments or without the key, futureBookingFromExtras stays null and the screen
     * works from the buffered services.
     */
    public void setExtraVariables() {
        Bundle extras = getArguments();
        if(extras != null) {
            this.futureBookingFromExtras = (Booking) extras.getSerializable("future_booking");
        }
    }
}
