/*
 * Shows the details of one point of sale. It takes its data from a shared view model, from intent
 * extras or from a "PDVLIST" service call. Each emission of list params calls refreshTitle. That
 * either requests the item or goes straight to populateAdapters, which builds the detail and notes
 * lists, fills the header-menu actions, starts the image slider and loads the map. Favourite
 * changes go through the "PDVPREF" service; onServiceResponse then flips the item's flag and swaps
 * the add/remove menu entry. Where the user came from (map, categories or list) decides which
 * observers are attached and where the back action leads.
 */
package it.nbf.scontinass.ui.pdv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import adapter.ItemsAdapter;

import base.BaseActivity;
import base.Dialogs;
import base.Logger;
import base.SessionUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import common.ListParams;
import common.NavigationState;
import common.OneItemList;
import common.TwoItemList;

import databinding.ActivityPdvDetailBinding;

import it.nbf.scontinass.R;
import it.nbf.scontinass.ui.GalleriaActivity;

import items.CardItem;
import items.ExpandableContent;
import items.ExpandableTextItem;
import items.GroupItem;
import items.IconButtonItem;
import items.ListItem;
import items.TextItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import menu.HeaderMenu;

import model.FavouriteResponse;
import model.Pdv;
import model.PdvListResponse;

import org.w3c.dom.Document;

import service.ServiceParam;
import service.ServiceTask;

import theme.ColorKey;
import theme.LayoutStyle;

/**
 * The header menu is driven by headerActions, and the map is filled asynchronously once
 * populateAdapters has run.
 */
public class PdvDetailActivity extends BaseActivity {

	/**
	 * Inflated in onCreate and used by every later step to reach the layout's views.
	 */
	ActivityPdvDetailBinding binding;
	/**
	 * Set only by the params observers. populateAdapters reads its action labels and codes, and a
	 * null value there ends in the header button being hidden by the catch block.
	 */
	ListParams listParams;

	private PdvListViewModel viewModel;
	private GoogleMap mMap;
	/**
	 * Kept as a field, so if building a new route intent fails, the launch step still uses the
	 * previous value, or null.
	 */
	private Intent routeIntent;

	private SupportMapFragment mapFragment;

	private Pdv pdv;
	/**
	 * Read once from the launch intent; sent as "v10" on the "PDVLIST" request only when it is not
	 * blank.
	 */
	private String filter;

	/**
	 * Maps each menu label to its action. Because this is a HashMap, the menu order follows hash
	 * order, not the order of insertion.
	 */
	private final Map<String, Runnable> headerActions = new HashMap<>();

	/**
	 * Flipped each time a favourite request is sent, not when it succeeds. An add then a remove
	 * leaves it false again. Passed back to the list or map screen.
	 */
	private boolean reloadFavourites = false;
	/**
	 * The inverse of the card style; passed to setSeparator by every contact row.
	 */
	private boolean listLayout = false;
	private boolean fromCategories = false;

	@SuppressLint({"InlinedApi", "UseCompatTextViewDrawableApis"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityPdvDetailBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Both extras are read once here. onResume then relies on these fields, not on the intent.
		filter = getIntent().getStringExtra(ListParams.KEY_FILTER);
		fromCategories = getIntent().getBooleanExtra(ListParams.KEY_FROM_CATEGORIES, false);

		viewModel = new ViewModelProvider(this).get(PdvListViewModel.class);

		setupToolbar(binding.toolbar);

		binding.contentLayout.setBackgroundColor(backgroundColor);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each method reference is a new observer object, so without this removal every resume
		// would stack another pair of observers.
		viewModel.getSelectedItem().removeObservers(this);
		viewModel.getParams().removeObservers(this);

		// Coming from the map, the view model is seeded from the extras before observing, so the
		// observers get these values rather than older ones.
		if (NavigationState.INSTANCE.isFromMap()) {
			Intent intent = getIntent();
			viewModel.setParams(intent.getParcelableExtra(ListParams.KEY_PARAMS));
			viewModel.setSelectedItem(intent.getParcelableExtra(ListParams.KEY_PDV));

			setBackAction(this::openMapActivity);

			viewModel.getSelectedItem().observe(this, this::onPdvUpdate);
			viewModel.getParams().observe(this, this::onListParamsUpdate);
		} else {
			if (fromCategories) {
				viewModel.getParams().observe(this, this::onListParamsFromExtras);
				viewModel.getSelectedItem().observe(this, this::onPdvFromExtras);
			} else {
				viewModel.getSelectedItem().observe(this, this::onPdvFromLiveData);
				viewModel.getParams().observe(this, this::onListParamsFromLiveData);
			}

			// The back action is chosen from the fields held right now. On a first resume pdv and
			// listParams may still be null, because only the observers assign them.
			if (fromCategories) {
				setBackAction(this::showCategoryList);
			} else if (pdv == null && listParams == null) {
				setDefaultBackAction();
			} else {
				setBackAction(this::openPdvList);
			}
		}

		// Cleared after every resume, so only the first resume after a map visit takes the map
		// branch.
		NavigationState.INSTANCE.setFromMap(false);
	}

	/**
	 * The three pdv handlers only store the item. The work is triggered by the params handlers
	 * below, which call refreshTitle.
	 */
	private void onPdvUpdate(Pdv pdv) {
		this.pdv = pdv;
	}

	private void onPdvFromExtras(Pdv pdv) {
		this.pdv = pdv;
	}

	private void onPdvFromLiveData(Pdv pdv) {
		this.pdv = pdv;
	}

	/**
	 * Each params emission refreshes the title, which may start a network request or rebuild all
	 * lists.
	 */
	private void onListParamsUpdate(ListParams params) {
		this.listParams = params;
		refreshTitle();
	}

	private void onListParamsFromExtras(ListParams params) {
		this.listParams = params;
		refreshTitle();
	}

	private void onListParamsFromLiveData(ListParams params) {
		this.listParams = params;
		refreshTitle();
	}

	private void showCategoryList() {
		navigateTo("STORECATEGORYLIST");
	}

	/**
	 * Asks the list screen to reload. The filter falls back to "" when the extra is absent.
	 */
	private void openPdvList() {
		NavigationState.INSTANCE.setReloadList(true);
		navigateBack(new Intent(this, PdvListActivity.class)
						.putExtra("reloadFavourites", reloadFavourites)
						.putExtra(ListParams.KEY_FILTER, getIntent().getExtras().getString(ListParams.KEY_FILTER, ""))
		);
	}

	/**
	 * Unlike openPdvList, no filter is passed back and the reload flag is not set.
	 */
	private void openMapActivity() {
		navigateBack(new Intent(this, MappaActivity.class)
						.putExtra("reloadFavourites", reloadFavourites)
		);
	}

	/**
	 * Removes the stored item from favourites list.
	 */
	private void removeFavourite() {
		// Flipped before the request, so the value tracks requests sent rather than confirmed
		// changes.
		reloadFavourites = !reloadFavourites;
		List<ServiceParam> params = new ArrayList<>();
		// "v01" carries the item id and "v02" the operation code; the add path sends "A" instead.
		params.add(new ServiceParam("v01", pdv.getId()));
		params.add(new ServiceParam("v02", "D"));

		new ServiceTask(this, "PDVPREF", params).execute();
	}

	/**
	 * Adds the stored item to favourites list.
	 */
	private void addFavourite() {
		// Same request as removeFavourite, differing only in the operation code.
		reloadFavourites = !reloadFavourites;
		List<ServiceParam> params = TwoItemList.of(
						new ServiceParam("v01", pdv.getId()),
						new ServiceParam("v02", "A")
		);
		new ServiceTask(this, "PDVPREF", params).execute();
	}

	@Override
	public void onServiceResponse(Boolean responseOK, Document response, String requestTag, String errorMessage) {
		// Any parsing or handling exception ends in a generic error dialog instead of a crash.
		try {
			if (responseOK) {
				if (requestTag.equals("PDVPREF")) {
					FavouriteResponse favouriteResponse = new FavouriteResponse(this).parse(response).getResult();
					if (favouriteResponse.isSuccess()) {
						// The flag is flipped only on a successful reply. The entry for the new
						// state is then added and the other one removed, so at most one of the two
						// favourite entries is present.
						pdv.setFavourite(!pdv.isFavourite());
						if (pdv.isFavourite()) {
							headerActions.put(getString(R.string.lbl_toglipreferito), this::removeFavourite);
							headerActions.remove(getString(R.string.lbl_aggiungipreferito));
						} else {
							headerActions.put(getString(R.string.lbl_aggiungipreferito), this::addFavourite);
							headerActions.remove(getString(R.string.lbl_toglipreferito));
						}
						// Other entries such as gallery or route may keep the button visible even
						// after the favourite entry changes.
						if(!headerActions.isEmpty()) {
							showHeaderButton(binding.headerButton);
						} else {
							hideHeaderButton();
						}
					}
				} else if (requestTag.equals("PDVLIST")) {
					PdvListResponse listResponse = (PdvListResponse) new PdvListResponse(this).parse(response).getResult();
					if (listResponse.isSuccess()) {
						// Only the first returned item is used. An empty list makes get(0) throw,
						// which the outer catch turns into the generic error.
						pdv = listResponse.getItems().get(0);
						populateAdapters();
					}
				}
			} else {
				Dialogs.showError(this, errorMessage);
			}
		} catch (Exception e) {
			Dialogs.showGenericError(this);
		}
	}

	private void refreshTitle() {
		// Title priority is the item's business name, then the params title, then the default
		// string.
		String title = pdv != null ? pdv.getBusinessName() : listParams != null ? listParams.getTitle() : getResources().getString(R.string.title_pdvdett);
		setToolbarTitle(title);

		showProgress();

		// When offline nothing is populated and only the no-connection dialog appears.
		if (isOnline) {
			List<ServiceParam> params = new ArrayList<>();
			if (filter != null && !filter.isBlank())
				params.add(new ServiceParam("v10", filter));
			// With no item yet, "PDVLIST" is requested and its reply calls populateAdapters.
			// Otherwise the lists are built at once.
			if (pdv == null)
				new ServiceTask(this, "PDVLIST", params).execute();
			else
				populateAdapters();
		} else {
			Dialogs.showNoConnection(this);
		}
	}

	@SuppressLint("SetTextI18n") public void populateAdapters() {
		// The layout style sets both the section wrapper (card or group) and, through listLayout,
		// the separators of each row.
		boolean cardView = this.themeManager.getLayoutStyle().equals(LayoutStyle.CARD);
		this.listLayout = !cardView;

		// buildSection returns null for a section with no content, and the filter drops it, so
		// empty sections are not added.
		this.binding.detailsList.setAdapter(new ItemsAdapter(getLayoutInflater(),
						Stream.of(
										buildSection(buildHeaderSection(), cardView),
										buildSection(buildContactSection(), cardView)
						).filter(Objects::nonNull).collect(Collectors.toList())));
		this.binding.notesList.setAdapter(new ItemsAdapter(getLayoutInflater(),
						Stream.of(buildSection(buildNotesSection(), cardView))
										.filter(Objects::nonNull).collect(Collectors.toList())));

		try {
			// Server-driven actions are used only when both arrays are non-empty. Otherwise the
			// fallback below decides the menu.
			if (listParams.getActionLabels().length > 0 && listParams.getActionCodes().length > 0) {
				// Only this branch clears the map. The fallback branch adds onto whatever entries
				// the map already holds.
				headerActions.clear();
				// The loop runs over the labels' length. If the codes array is shorter, the index
				// error is caught per iteration by the inner catch and logged.
				for (int c = 0; c < listParams.getActionLabels().length; c++) {
					try {
						switch (listParams.getActionCodes()[c]) {
							// Codes "01" to "04" use built-in labels and "05" to "07" use the
							// server label at the same index. Each entry is added only when the
							// item has the data it needs.
							case "01": {
								if (!pdv.isFavourite()) {
									headerActions.put(getString(R.string.lbl_aggiungipreferito), this::addFavourite);
								}
								break;
							}
							case "02": {
								if (pdv.isFavourite()) {
									headerActions.put(getString(R.string.lbl_toglipreferito), this::removeFavourite);
								}
								break;
							}
							case "03": {
								if (pdv.getGallery() != null && !pdv.getGallery().equals("")) {
									headerActions.put(getString(R.string.lbl_mostragalleria), this::openGallery);
								}
								break;
							}
							case "04": {
								if (pdv.getLatitude() != null && !pdv.getLatitude().equals("")
												&& pdv.getLongitude() != null && !pdv.getLongitude().equals("")) {
									headerActions.put(getString(R.string.lbl_mostrapercorso), this::openMapRoute);
								}
								break;
							}
							case "05": {
								if (pdv.getWebsite() != null && !pdv.getWebsite().equals("")) {
									headerActions.put(listParams.getActionLabels()[c], this::openWebsite);
								}
								break;
							}
							case "06": {

								if (pdv.getPhone() != null && !pdv.getPhone().equals("")) {
									headerActions.put(listParams.getActionLabels()[c], this::dialPhone);
								}
								break;
							}
							case "07": {
								if (pdv.getEmail() != null && !pdv.getEmail().equals("")) {
									headerActions.put(listParams.getActionLabels()[c], this::sendEmail);
								}
								break;
							}
							default: {
								break;
							}
						}
					} catch (Exception ex2) {
						Logger.e("SP_PdvDetailAct", "35-", ex2);
					}
				}
			} else {
				// Guests get no favourite entry; gallery and route entries depend only on the
				// item's data.
				if (!SessionUtils.isGuest(this)) {
					if (!pdv.isFavourite()) {
						headerActions.put(getString(R.string.lbl_aggiungipreferito), this::addFavourite);
					} else {
						headerActions.put(getString(R.string.lbl_toglipreferito), this::removeFavourite);
					}
				}
				if (pdv.getGallery() != null && !pdv.getGallery().equals("")) {
					headerActions.put(getString(R.string.lbl_mostragalleria), this::openGallery);
				}
				if (pdv.getLatitude() != null && !pdv.getLatitude().equals("")
								&& pdv.getLongitude() != null && !pdv.getLongitude().equals("")) {
					headerActions.put(getString(R.string.lbl_mostrapercorso), this::openMapRoute);
				}
			}

			if(!headerActions.isEmpty()) {
				showHeaderButton(binding.headerButton);
			} else {
				hideHeaderButton();
			}
		} catch (Exception ex) {
			hideHeaderButton();
		}

		try {
			// Images are pipe-separated. The -1 limit keeps trailing empty parts, so
			// "a.jpg|b.jpg|" yields three entries, the last one empty.
			if (!pdv.getImages().equals("")) {
				final String[] images = pdv.getImages().split("\\|", -1);
				binding.imageSlider.setImages(images).start();
			}
		} catch (Exception ex1) {
			Logger.e("SP_PdvDetailAct", "40-", ex1);
		}
		try {
			// If the map fragment is missing, only a debug log is written. Otherwise onMapReady
			// runs later with this builder.
			mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pdvdettaglio_map);
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			if (mapFragment == null) {
				Logger.d("SP_PdvDetailAct", "100");
			} else {
				mapFragment.getMapAsync(googleMap -> onMapReady(builder, googleMap));
			}
		} catch (Exception ex3) {
			Logger.e("SP_PdvDetailAct", "56-", ex3);
			// If the lookup failed before the fragment was found, mapFragment may still be unset
			// when this line reads it.
			binding.mapContainer.setVisibility(View.GONE);
			if (mapFragment.getView() != null) {
				mapFragment.getView().setVisibility(View.GONE);
			}
		}
	}

	private void onMapReady(LatLngBounds.Builder builder, GoogleMap map) {
		// Both default to 0 when a coordinate string is empty; the check below treats 0,0 as "no
		// position".
		double longitude = 0;
		double latitude = 0;

		mMap = map;
		mMap.getUiSettings().setMapToolbarEnabled(false);

		if (pdv.getLatitude().equals("") || pdv.getLongitude().equals("")) {
			binding.mapContainer.setVisibility(View.GONE);
			if (mapFragment.getView() != null) {
				mapFragment.getView().setVisibility(View.GONE);
			}
		} else {
			// A decimal comma is turned into a dot first, so "45,4642" parses as 45.4642.
			longitude = Double.parseDouble(pdv.getLongitude().replace(",", "."));
			latitude = Double.parseDouble(pdv.getLatitude().replace(",", "."));
		}
		final LatLng latlong = new LatLng(latitude, longitude);
		// The map is shown only for a non-zero, non-empty position. Exactly "0" and "0" also hide
		// it.
		if ((longitude != 0 || latitude != 0)
						&& (!pdv.getLatitude().equals(""))
						&& (!pdv.getLongitude().equals(""))) {
			// While the camera moves, the scroll view is told not to intercept touches, so
			// dragging the map does not scroll the page. This is released when the camera is idle.
			mMap.setOnCameraMoveStartedListener(this::disallowScrollIntercept);
			mMap.setOnCameraIdleListener(this::allowScrollIntercept);
			binding.mapContainer.setVisibility(View.VISIBLE);
			if (mapFragment.getView() != null) {
				mapFragment.getView().setVisibility(View.VISIBLE);
			}

			mMap.addMarker(new MarkerOptions().position(latlong).icon(BitmapDescriptorFactory.defaultMarker(0)));
			builder.include(latlong);
		} else {
			binding.mapContainer.setVisibility(View.GONE);
			if (mapFragment.getView() != null) {
				mapFragment.getView().setVisibility(View.GONE);
			}
		}

		LatLngBounds.Builder latlonb = new LatLngBounds.Builder();
		latlonb.include(latlong);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		latlonb.build();
		// The camera always moves to the point at a fixed zoom of 13.8, to 0,0 when there is no
		// position, even if the map is hidden.
		CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latlong, 13.8f);
		mMap.moveCamera(cu);
	}

	/**
	 * The reason argument is ignored; every camera move start blocks interception.
	 */
	private void disallowScrollIntercept(int reason) {
		NestedScrollView nestedScrollView = findViewById(R.id.scroll_view);
		nestedScrollView.requestDisallowInterceptTouchEvent(true);
	}

	private void allowScrollIntercept() {
		NestedScrollView nestedScrollView = findViewById(R.id.scroll_view);
		nestedScrollView.requestDisallowInterceptTouchEvent(false);
	}

	/**
	 * A null item list gives null, so callers can filter it out. The card style wraps the items in
	 * a CardItem; the list style wraps them in a padded group with the table cell color.
	 */
	private ListItem buildSection(List<ListItem> items, boolean cardLayout) {
		return items != null
						? cardLayout
						? new CardItem(items)
						: new GroupItem(items, false, false).setPadding(10, 10, 10, 10)
						.applyStyle().setBackgroundColor(themeManager.getColor(ColorKey.TABLE_CELL_COLOR))
						: null;
	}

	/**
	 * Each row builder returns null for a blank field, so the Stream filters in the section
	 * builders drop missing rows.
	 */
	private ListItem buildNameItem() {
		return !pdv.getBusinessName().isBlank()
						? new TextItem(pdv.getBusinessName(), null, null, textColor, null, null, null, true, false)
						: null;
	}

	private ListItem buildEmailButton() {
		return !pdv.getEmail().isBlank()
						? new TextItem(pdv.getEmail(), null, R.drawable.ic_email, textColor, textColor, null,
										this::sendEmail, false, false)
						.setSeparator(listLayout, 3, 3, 3, 3)
						: null;
	}

	private ListItem buildDescriptionItem() {
		return !pdv.getDescription().isBlank()
						? new TextItem(pdv.getDescription(), null, null, textColor, null, null, null, false, false)
						: null;
	}

	/**
	 * The summary line expands to show the full opening hours.
	 */
	private ListItem buildHoursItem() {
		return !pdv.getHoursSummary().isBlank()
						? new ExpandableTextItem(pdv.getHoursSummary(),
										new ExpandableContent(pdv.getOpeningHours(), true),
										R.drawable.ic_clock,
										textColor,
										textColor)
						.setSeparator(listLayout, 3, 7, 3, 0)
						: null;
	}

	private ListItem buildWebsiteButton() {
		return !pdv.getWebsite().isBlank()
						? new TextItem(pdv.getWebsite(), null, R.drawable.ic_website, textColor, textColor, null,
										this::openWebsite, false, false)
						.setSeparator(listLayout, 3, 3, 3, 0)
						: null;
	}

	private ListItem buildPhoneButton() {
		return !pdv.getPhone().isBlank()
						? new TextItem(pdv.getPhone(), null, R.drawable.ic_phone, textColor, textColor, null,
										this::dialPhone, false, false)
						.setSeparator(listLayout, 3, 3, 3, 3) : null;
	}

	private ListItem buildRouteButton() {
		return !pdv.getAddress().isBlank()
						? new TextItem(pdv.getAddress(), null, R.drawable.ic_address, textColor, textColor, null,
										this::openMapRoute, false, false)
						.setSeparator(listLayout, 3, 3, 3, 3)
						: null;
	}

	/**
	 * The contact-actions group is always included, even with no buttons, so this section is never
	 * null.
	 */
	private List<ListItem> buildHeaderSection() {
		return Stream.of(
										buildNameItem(),
										buildDescriptionItem(),
										new GroupItem(buildContactActions(), true, false)
						)
						.filter(Objects::nonNull)
						.collect(Collectors.toList());
	}

	private List<ListItem> buildContactSection() {
		// Null when address, phone, email and website are all blank. Hours alone then are not
		// shown, because buildHoursItem is only reached inside this branch.
		return (!pdv.getAddress().isBlank() || !pdv.getPhone().isBlank() || !pdv.getEmail().isBlank() || !pdv.getWebsite().isBlank())
						? Stream.of(
										buildRouteButton(),
										buildPhoneButton(),
										buildEmailButton(),
										buildWebsiteButton(),
										buildHoursItem()
						)
						.filter(Objects::nonNull)
						.collect(Collectors.toList()) : null;
	}

	/**
	 * The notes text is parsed as HTML before display.
	 */
	private List<ListItem> buildNotesSection() {
		return (!pdv.getNotes().isBlank())
						? OneItemList.of(new TextItem(HtmlCompat.fromHtml(pdv.getNotes(), 63), null, null, textColor,
										null, null, null, false, false))
						: null;
	}

	/**
	 * Order here sets button order. The WhatsApp button also needs the app installed, while the
	 * other links need only a non-blank value.
	 */
	private List<ListItem> buildContactActions() {
		return Stream.of(
										!pdv.getWhatsappLink().isBlank() && isPackageInstalled("com.whatsapp")
														? new IconButtonItem(R.drawable.ic_whatsapp, accentColor, this::openWhatsApp)
														: null,
										!pdv.getPrimaryLink().isBlank() ?
														new IconButtonItem(R.drawable.ic_link_primary, accentColor, this::openPrimaryLink)
														: null,
										!pdv.getSecondaryLink().isBlank() ?
														new IconButtonItem(R.drawable.ic_link_secondary, accentColor, this::openSecondaryLink)
														: null,
										!pdv.getTertiaryLink().isBlank() ?
														new IconButtonItem(R.drawable.ic_link_tertiary, accentColor, this::openTertiaryLink)
														: null,
										!pdv.getQuaternaryLink().isBlank() ?
														new IconButtonItem(R.drawable.ic_link_quaternary, accentColor, this::openQuaternaryLink)
														: null
						)
						.filter(Objects::nonNull)
						.collect(Collectors.toList());
	}

	private void openWhatsApp() {
		openUrl(pdv.getWhatsappLink());
	}

	private void openPrimaryLink() {
		openUrl(pdv.getPrimaryLink());
	}

	private void openSecondaryLink() {
		openUrl(pdv.getSecondaryLink());
	}

	private void openTertiaryLink() {
		openUrl(pdv.getTertiaryLink());
	}

	private void openQuaternaryLink() {
		openUrl(pdv.getQuaternaryLink());
	}

	/**
	 * Failures such as no app handling the URI are only logged, so the tap has no visible effect.
	 */
	private void openUrl(String url){
		try {
			startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception ex) {
			Logger.e("SP_PdvDetailAct", "61-", ex);
		}
	}

	private void openWebsite() {
		try {
			startActivity(new Intent (Intent.ACTION_VIEW, Uri.parse(pdv.getWebsite())));
		} catch (Exception ex) {
			Logger.e("SP_PdvDetailAct", "70-", ex);
		}
	}

	/**
	 * ACTION_SENDTO with a "mailto:" URI narrows the chooser to mail apps; the address travels in
	 * EXTRA_EMAIL.
	 */
	private void sendEmail() {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:"));
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ pdv.getEmail() });
			startActivity(Intent.createChooser(intent, ""));
		} catch (Exception ex) {
			Logger.e("SP_PdvDetailAct", "72-", ex);
		}
	}

	private void dialPhone() {
		try {
			// Surrounding spaces are trimmed so the dialer gets a clean "tel:" number.
			final String uri = "tel:" + pdv.getPhone().trim();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
			startActivity(intent);
		} catch (Exception ex) {
			Logger.e("SP_PdvDetailAct", "71-", ex);
		}
	}

	private void openMapRoute() {
		try {
			// Coordinates use dots and the address is the query. For "45,1" and "9,2" this gives
			// "geo:45.1,9.2?q=" followed by the address.
			routeIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("geo:"
											+ pdv.getLatitude().replace(",", ".") + ","
											+ pdv.getLongitude().replace(",", ".") + "?q="
											+ pdv.getAddress()));
		} catch (Exception ex0) {
			Logger.e("SP_PdvDetailAct", "62-", ex0);
		}
		try {
			// The intent is pinned to the Google Maps app. If that app is missing, or if no intent
			// was built, the call throws and a generic error is shown.
			routeIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
			startActivity(routeIntent);
		} catch (Exception ex2) {
			Logger.e("SP_PdvDetailAct", "65-", ex2);
			Dialogs.showGenericError(this);
		}
	}

	private void openGallery() {
		Intent intent = new Intent(this, GalleriaActivity.class);
		// The title is forwarded from this screen's own launch intent, not taken from the item.
		intent.putExtra("TITOLO", getIntent().getStringExtra("TITOLO"));
		intent.putExtra("GALLERIA", pdv.getGallery());
		intent.putExtra("RAGSOC", pdv.getBusinessName());
		startActivity(intent);
	}

	@Override
	public void onActionHeaderButtonClick(View v) {
		super.onActionHeaderButtonClick(v);
		if (!this.headerActions.isEmpty()) {
			// Labels and actions come from the same unchanged HashMap, whose key and value views
			// iterate in the same order, so index i of both arrays belongs to one entry.
			HeaderMenu.show(v,
							new ArrayList<>(this.headerActions.keySet()).toArray(new CharSequence[]{}),
							this.headerActions.values().toArray(new Runnable[]{}), this.popupStyle
			);
		}
	}
}
