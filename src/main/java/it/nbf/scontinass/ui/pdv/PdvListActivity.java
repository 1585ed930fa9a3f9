/*
 * Shows a scrollable list of items fetched with a "PDVLIST" request, filtered by a category bar,
 * the search text and an optional store code. Screen state lives in PdvListViewModel: onCreate
 * pushes intent parameters into it, and its observers apply parameters, the category position,
 * results and reload events back to the views. A category tap or an invalid cache makes the view
 * model post a reload event, which runs search, then loadPdvList, then RequestTask;
 * onTaskCompleted parses the reply and hands it back through the view model. The requestInFlight
 * flag keeps at most one request outstanding, and category "02" first goes through the location
 * permission flow.
 */
package it.nbf.scontinass.ui.pdv;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import state.PdvCache;
import state.PdvParams;

import model.AppMenuItem;
import model.PdvItem;
import model.PdvListResult;

import network.RequestParam;
import network.RequestTask;

import databinding.PdvListBinding;

import common.Alerts;
import common.BaseActivity;
import common.CategoryBar;
import common.ErrorLog;
import common.LocationHelper;
import common.LocationPermissions;

import it.nbf.scontinass.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import adapter.RowAdapter;

import rows.LoadMoreRow;
import rows.PdvRow;
import rows.Row;

import org.w3c.dom.Document;

import permissions.PermissionHandler;

public class PdvListActivity extends BaseActivity implements PermissionHandler.Callbacks {

    private PdvListBinding binding;
    private PdvListViewModel viewModel;
    private CategoryBar categoryAdapter;
    private RowAdapter pdvAdapter;
    /**
     * Built with this activity as its context; updates are started only after location permission
     * is granted in onRequestPermissionsResult.
     */
    private final LocationHelper locationHelper = new LocationHelper(this);

    private PdvParams pdvParams;
    /**
     * The result being filled: a search replaces it, while a refresh reuses it so that its next
     * block number drives paging.
     */
    private PdvListResult pdvResult;
    /**
     * Index into the category bar's codes, kept in step with the view model's position LiveData.
     */
    private int selectedPosition;
    /**
     * Empty means no store filter; otherwise it is sent as "v10", switches the title bar to an
     * action and is passed on to the detail screen.
     */
    private String storeCode = "";
    /**
     * Set in loadPdvList and cleared on each early return, on an exception and at the start of
     * onTaskCompleted.
     */
    private boolean requestInFlight = false;

    private Optional<PdvParams> getPdvParamsExtra() {
        // On API 33 and later the type-checked overload is used, on older versions the untyped
        // one; the Optional is empty when the extra is absent.
        return Optional.ofNullable((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? getIntent().getParcelableExtra(PdvParams.EXTRA_PARAMS, PdvParams.class) : getIntent().getParcelableExtra(PdvParams.EXTRA_PARAMS));
    }

    private Optional<PdvParams> getMenuItemExtra() {
        AppMenuItem menuItem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM", AppMenuItem.class) : getIntent().getParcelableExtra("PARCELLED_EXTRAPARAM_MENUITEM");

        return menuItem == null ? Optional.empty() : Optional.of(new PdvParams(menuItem, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PdvListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        checkConnection();

        viewModel = new ViewModelProvider(this).get(PdvListViewModel.class);
        // The launching intent must carry an extras bundle; a missing store code falls back to an
        // empty string.
        storeCode = getIntent().getExtras().getString(PdvParams.EXTRA_STORE_CODE, "");

        // Both sources go through setParams, so when both extras are present the menu item's
        // parameters, applied second, are the ones kept.
        getPdvParamsExtra().ifPresent(this::applyParamsFromExtras);
        getMenuItemExtra().ifPresent(this::applyMenuItem);

        // applyParams uses categoryAdapter, which setupViews creates below; this works because
        // LiveData dispatches to observers only once the activity is started.
        viewModel.getParams().observe(this, this::applyParams);
        viewModel.getPosition().observe(this, position -> onPositionSelected(position));
        viewModel.setFavouritesReload(getIntent().getBooleanExtra("reloadFavourites", false));
        viewModel.getResult().observe(this, this::onPdvResultChanged);
        viewModel.getEvents().observe(this, this::handleEvent);
        setupViews();
    }

    private Row createListItem(PdvItem item) {
        // Any item that is not a store becomes a load-more row whose tap runs refresh to fetch the
        // next block.
        return item.isStore() ? new PdvRow(item, () -> onItemSelected(item), appTheme.getItemStyle()) : new LoadMoreRow(this::refresh, primaryColor);
    }

    private void applyParams(PdvParams params) {
        pdvParams = params;
        if (params != null) {
            // Non-blank labels from the intent override the ones carried in the parameters.
            String inputMessage = getIntent().getExtras().getString(PdvParams.EXTRA_INPUT_MESSAGE, "");
            if (!inputMessage.isBlank()) {
                params.setInputMessage(inputMessage);
            }
            String labelListCategory = getIntent().getExtras().getString(PdvParams.EXTRA_LABEL_LIST_CATEGORY, "");
            if (!labelListCategory.isBlank()) {
                params.setLabelListCategory(labelListCategory);
            }
            String labelPdvDetail = getIntent().getExtras().getString(PdvParams.EXTRA_LABEL_PDV_DETAIL, "");
            if (!labelPdvDetail.isBlank()) {
                params.setLabelPdvDetail(labelPdvDetail);
            }
            // The title falls back to R.string.title_pdv, and the search hint is replaced only
            // when the parameters supply a non-blank one.
            showTitle(binding.titleBar, params.getTitle(), getString(R.string.title_pdv));
            if (!params.getSearchHint().isBlank()) {
                binding.searchBar.searchLayout.setHint(params.getSearchHint());
            }
            categoryAdapter.setCodes(params.getCategoryCodes()).setLabels(params.getCategoryLabels());
        }
    }

    private void onItemSelected(PdvItem item) {
        openDetail(item);
    }

    private void openDetail(PdvItem item) {
        viewModel.setSelectedItem(item);
        Intent detailIntent = new Intent(PdvListActivity.this, PdvDetailActivity.class);
        detailIntent.putExtra(PdvParams.EXTRA_PARAMS, pdvParams);
        detailIntent.putExtra(PdvParams.EXTRA_ITEM, item);
        detailIntent.putExtra(PdvParams.EXTRA_STORE_CODE, storeCode);
        launchActivity(detailIntent);
    }

    private void onPositionSelected(int position) {
        selectedPosition = position;
        categoryAdapter.select(position);
    }

    private void onPdvResultChanged(PdvListResult result) {
        updateAdapter(result);
        pdvResult = result;
        // The empty message shows for both a null result and an empty item list.
        binding.emptyText.setVisibility(result != null && !result.getItems().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Invalidating the cache makes the next setupViews select position 0, and until a load
        // happens the view model treats that position as stale and posts a reload.
        PdvCache.INSTANCE.setValid(false);
    }

    private void updateAdapter(PdvListResult result) {
        // A null result clears the rows instead of leaving the previous ones on screen.
        pdvAdapter.setRows(result == null ?
                Collections.emptyList() :
                result.getItems().stream().map(this::createListItem).collect(Collectors.toList())
        );
    }

    private void onStoreCategoryClick(View v) {
        openSection("STORECATEGORYLIST");
    }

    private void setupViews() {
        setupLayout(binding.contentLayout);
        if (storeCode.isBlank()) {
            setupTitleBar(binding.titleBar);
        } else {
            // With a store code, the title bar action opens the "STORECATEGORYLIST" section.
            setupTitleBarAction(binding.titleBar, this::onStoreCategoryClick);
        }
        setupBottomBar(binding.bottomBar);

        pdvAdapter = new RowAdapter(getLayoutInflater());
        binding.listContainer.setBackgroundColor(backgroundColor);
        binding.pdvList.setBackgroundColor(backgroundColor);
        binding.pdvList.setAdapter(pdvAdapter);

        binding.emptyText.setTextColor(textColor);

        setupSearchBar(binding.searchBar, this::search);

        categoryAdapter = new CategoryBar(binding.categoryBar, appTheme) {
            @Override
            public void onCategorySelected(int position, String itemCode, String itemDescription) {
                // Resetting permissionGranted and setting pendingReload makes selectPosition post
                // a reload event instead of showing the cached result for the new position.
                viewModel.setPermissionGranted(false);
                viewModel.setPendingReload(true);
                viewModel.selectPosition(position);
            }
        };

        // With an invalid cache, selecting position 0 posts a reload, so the list is fetched on
        // first display.
        if (!PdvCache.INSTANCE.isValid()) {
            viewModel.selectPosition(0);
        }
    }

    private void search() {
        loadPdvList(false);
    }

    private void refresh() {
        loadPdvList(true);
    }

    /**
     * Takes the selected category code, maps it to a request flag, and builds the parameters:
     * "nbloc" for the block, "v02" for non-blank search text, the flag with value "S", and "v10"
     * for the store code.
     */
    private void loadPdvList(Boolean requestRefresh) {
        if (requestInFlight) {
            return;
        }

        requestInFlight = true;
        hideKeyboard();
        // When offline, the guard is released so that a later attempt can run.
        if (!isConnected) {
            Alerts.showNoConnection(this);
            checkConnection();
            requestInFlight = false;
            return;
        }

        try {
            String selectedCategory = categoryAdapter.getCode(selectedPosition);

            String cat = "";
            // Codes missing from this chain add no category flag; for example "03" adds the pair
            // ("v05", "S").
            if (selectedCategory.equals("01")) {
                cat = "v04";
            } else if (selectedCategory.equals("02")) {
                // Marked before the permission check so that the view model's code "02" rule stops
                // forcing reloads once this load is under way.
                viewModel.setPermissionGranted(true);

                if (!LocationPermissions.isGranted(this)) {
                    // Request code 2000 is matched in onRequestPermissionsResult, which runs
                    // search again once the permission is granted.
                    LocationPermissions.request(this, 2000);
                    requestInFlight = false;
                    return;
                }

                cat = "v03";

            } else if (selectedCategory.equals("03")) {
                cat = "v05";
            } else if (selectedCategory.equals("04")) {
                cat = "v06";
            } else if (selectedCategory.equals("05")) {
                cat = "v07";
            } else if (selectedCategory.equals("06")) {
                cat = "v08";
            } else if (selectedCategory.equals("07")) {
                cat = "v09";
            }

            binding.emptyText.setVisibility(View.GONE);
            viewModel.setFavouritesReload(false);
            viewModel.setDataLoaded(true);

            // A search, or a first load, starts from a fresh result, so "nbloc" restarts; a
            // refresh keeps the current result to ask for its next block.
            if (!requestRefresh || pdvResult == null) {
                pdvResult = new PdvListResult(this);
            }

            List<RequestParam> paramsList = new ArrayList<>();
            paramsList.add(new RequestParam("nbloc", pdvResult.getNextBlock().toString()));

            CharSequence query = binding.searchBar.searchInput.getText();
            if (query != null && !query.toString().isBlank()) {
                paramsList.add(new RequestParam("v02", query.toString()));
            }

            if (!cat.isBlank()) {
                paramsList.add(new RequestParam(cat, "S"));
            }

            if (!storeCode.isBlank()) {
                paramsList.add(new RequestParam("v10", storeCode));

            }

            // Completion arrives in onTaskCompleted, which acts only on the "PDVLIST" tag.
            new RequestTask(this, "PDVLIST", paramsList, false)
                    .execute();
        } catch (Exception ex) {
            // Any failure while building the request releases the guard so that later loads are
            // not blocked.
            requestInFlight = false;
            ErrorLog.log("SP_PdvActivity", ex);
        }
    }

    @Override
    public void onTaskCompleted(Boolean result, Document response, String responseTag, String description, Dialog dialog) {
        // Released before the handling below, so that an exception there cannot block later loads.
        requestInFlight = false;
        try {
            dialog.dismiss();
            if (result) {
                if (responseTag.equals("PDVLIST")) {
                    // Parses into the same object that supplied "nbloc" for this request.
                    pdvResult.parse(response).setPartial(false).complete();

                    if (pdvResult.isSuccessful()) {

                        if (pdvResult.getItems().size() > 0) {
                            binding.emptyText.setVisibility(View.GONE);
                        } else {
                            binding.emptyText.setVisibility(View.VISIBLE);
                        }


                        // setResult caches the result under the current position and emits it, and
                        // the observer then rebuilds the rows.
                        viewModel.setResult(pdvResult);
                    } else {

                        String err = "";

                        // A location error other than "0" takes precedence; if either saved
                        // coordinate is empty, the settings dialog is shown instead of a message.
                        if (!pdvResult.getLocationError().equals("0")) {
                            if (getAppPreferences().getString("s_lat", "").equals("") || getAppPreferences().getString("s_lon", "").equals("")) {
                                LocationPermissions.showSettingsDialog(this);
                                return;
                            }

                            err = pdvResult.getLocationErrorMessage();
                        } else {
                            if (!pdvResult.getErrorCode().equals("0")) {
                                err = pdvResult.getErrorMessage();
                            } else {
                                // The request was not successful yet reported error code "0", so a
                                // generic string is shown.
                                err = getString(R.string.lbl_erroreope);
                            }

                        }

                        Alerts.showMessage(this, err);
                    }

                }
            } else {
                // The request itself failed, so the task's description is shown as the message.
                Alerts.showMessage(this, description);
            }
        } catch (Exception ex) {
            Alerts.showGenericError(this);
            ErrorLog.logWithPrefix("SP_PdvActivity", "8-", ex);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );

        // On grant, location updates start and the list is searched again; on denial the
        // permission is asked for again while the rationale applies, otherwise the settings dialog
        // is shown.
        if (requestCode == 2000) {
            if (LocationPermissions.isGranted(this)) {
                locationHelper.startUpdates();

                search();
            } else {
                if (LocationPermissions.shouldShowRationale(this)) {
                    LocationPermissions.request(this, 2000);
                } else {
                    LocationPermissions.showSettingsDialog(this);
                }
            }
        }

        // PermissionHandler also receives every result, with this activity as its callbacks.
        PermissionHandler.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults,
                PdvListActivity.this
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hideKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        LocationPermissions.showSettingsDialog(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    private void applyParamsFromExtras(PdvParams params) {
        viewModel.setParams(params);
    }

    private void applyMenuItem(PdvParams params) {
        viewModel.setParams(params);
    }

    private void handleEvent(PdvListViewModel.PdvListEvent event) {
        // Only reload events are handled, and they always start a fresh search rather than a
        // refresh.
        if (event instanceof PdvListViewModel.PdvListEvent.PdvListReloadEvent) {
            search();
        }
    }

    public void pdvlist_onSearchButtonClick(View v) {
        search();
    }

}
