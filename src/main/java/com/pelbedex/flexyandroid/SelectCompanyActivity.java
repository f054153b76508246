/*
 * Lets the user pick one company from the list in globalVariables.param, stores that choice and
 * reloads data before restarting MainActivity. onCreate gets the shared view model and waits for
 * global variables; refresh() then fills the list, the cancel button and the establishment name.
 * Item clicks set the isSelected flags on the CompanyInfo objects themselves and rebuild the
 * adapter. Validation reads back the first selected entry. The isLoading flag blocks both buttons
 * while a validation or exit is under way.
 */
package com.pelbedex.flexyandroid;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelbedex.flexyandroid.ViewModel.MainActivityViewModel;
import com.pelbedex.flexyandroid.adapter.GenericRecyclerViewAdapter;
import com.pelbedex.flexyandroid.adapter.SingleChoiceAdapter;
import com.pelbedex.flexyandroid.model.CompanyInfo;
import com.pelbedex.flexyandroid.model.SaleCalculation;
import com.pelbedex.flexyandroid.util.CustomActivity;
import com.pelbedex.flexyandroid.util.FirebaseTokenUtil;
import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.LogMe;
import com.pelbedex.flexyandroid.util.MyApp;
import com.pelbedex.flexyandroid.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyActivity extends CustomActivity implements GenericRecyclerViewAdapter.ItemClickListener<Object> {
	private static final String LOGTAG = "SelectCompanyActivity";

	@BindView(R.id.select_company_recycle_view)
	RecyclerView recyclerView;
	@BindView(R.id.select_company_name)
	TextView selectedCompanyNameTV;
	@BindView(R.id.select_company_progress_bar)
	ProgressBar loadingIndicator;
	@BindView(R.id.select_company_cancel_institut)
	Button cancelSelectCompany;

	MainActivityViewModel mainActivityViewModel;

	int tokenPosition;
	List<CompanyInfo> companyInfos = new ArrayList<>();
	GlobalVariables globalVariables;
	boolean changeCompany;
	boolean isLoading;
	private boolean fromSplashscreenExtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_company_activity);
		ButterKnife.bind(this);

		mainActivityViewModel = ViewModelProviders.of(this).get(MainActivityViewModel.class);

		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// Nothing is shown until global variables arrive; the callback stores them and only then
		// calls refresh().
		mainActivityViewModel.getGlobalVariablesLiveData().observeOnce(this, p -> {
			LogMe.i(LOGTAG, "Global variables is set !");
			globalVariables = p;
			refresh();
		});
	}

	private void refresh() {
		if (globalVariables == null) return;

		cancelSelectCompany.setVisibility(globalVariables.param.isMultiAccountFirstLaunch() ? View.GONE : View.VISIBLE);//si première lecture de la table on ne peut pas réseigner la company.
		// The adapter and the selection helpers all work on this same list, so the selection state
		// lives in its CompanyInfo items.
		companyInfos = globalVariables.param.getCompanyInfos();
		refreshCompanyInfos();
		selectedCompanyNameTV.setText(globalVariables.site.getEstablishmentName());
	}

	private void refreshCompanyInfos() {
		// A new adapter is built on each call, which is how a changed selection is redrawn after
		// onItemClick.
		SingleChoiceAdapter adapter = new SingleChoiceAdapter<>(this, companyInfos, globalVariables);
		setAdapter(recyclerView, adapter, this);
	}

	@OnClick(R.id.select_company_validate_institut)
	public void validateSelectedCompany() {
		if (isLoading) {
			LogMe.i(LOGTAG, "Already loading => do nothing");
			return;
		}
		// Nothing to validate while no entry is selected.
		if (getCurrentCompanyInfo() == null) return;

		// Set before any asynchronous work, so a second tap on either button is ignored until the
		// flag is cleared.
		toggleIsLoading(true);

		String companyCode = this.getCurrentCompanyInfo().companyCode;

		MyApp.getPrefKit().setCurrentCompanyCode(companyCode);
		MyApp.getPrefKit().setCurrentPublicToken(globalVariables.param.getPublicAuthKey());
		MyApp.getPrefKit().setSaleCalculation(new SaleCalculation(globalVariables));
		// On failure the flag is cleared so the user can try again. On success it stays set until
		// device info has been posted and MainActivity has been started.
		mainActivityViewModel.getGlobalVariablesLiveData().refreshAll().observeOnce(this, p -> {
			if (p.hasFailed) {
				toggleIsLoading(false);
				return;
			}
			LogMe.i(LOGTAG, "Customer info refreshed !");
			FirebaseTokenUtil.postDeviceInfo(result -> {
				LogMe.i(LOGTAG, "Relaunch MainActivity : we destroy everything else");
				Util.goToActivity(this, MainActivity.class);
				toggleIsLoading(false);
			});
		});
	}

	private void toggleIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
		loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@OnClick(R.id.select_company_cancel_institut)
	public void cancelSelectedCompany() {
		if (isLoading) {//protection
			LogMe.i(LOGTAG, "Already loading => do nothing");
			return;
		}
		// Left set while the activity finishes, so further clicks are ignored.
		toggleIsLoading(true);
		finish();

	}

	@Override
	public void onItemClick(Object item, String parameter) {
		CompanyInfo companyInfo = (CompanyInfo) item;
		LogMe.i(LOGTAG, "Choose companyInfo " + companyInfo + " ; action = " + parameter);
		refreshActiveCompanyInfo(companyInfo);
		refreshCompanyInfos();
	}

	/**
	 * Returns the first entry whose isSelected is true, or null when the list is null, empty or
	 * has nothing selected.
	 */
	private CompanyInfo getCurrentCompanyInfo() {
		if (companyInfos == null) return null;
		for (CompanyInfo companyInfo : companyInfos) {
			if (companyInfo.isSelected) return companyInfo;
		}
		return null;
	}


	/**
	 * Marks an entry selected when its id equals the chosen one, or when both ids are null.
	 * Example: choosing id B from ids A, B and null gives false, true, false. Choosing an entry
	 * with a null id selects every entry whose id is null.
	 */
	private void refreshActiveCompanyInfo(CompanyInfo selectedCompanyInfo) {
		LogMe.i(LOGTAG, "companyInfos = " + companyInfos);
		for (CompanyInfo companyInfo : companyInfos) {
			companyInfo.isSelected = (selectedCompanyInfo.getId() == null && companyInfo.getId() == null) ||
					companyInfo.getId() != null && companyInfo.getId().equals(selectedCompanyInfo.getId());
			LogMe.i(LOGTAG, "isSelected = " + companyInfo.isSelected);
		}
	}
}
