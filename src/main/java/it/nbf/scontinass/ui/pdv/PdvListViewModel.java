/*
 * Keeps the list screen's state in LiveData and copies every change into the PdvCache singleton,
 * whose values seed a new instance. When the category position changes or the favourites flag is
 * set, publishResult either emits the cached result or posts a reload event, which the activity
 * answers by starting a search. The flag setters only adjust the conditions checked by
 * shouldRedirect.
 */
package it.nbf.scontinass.ui.pdv;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import state.PdvCache;
import state.PdvParams;

import model.PdvItem;
import model.PdvListResult;

import java.util.Objects;

public final class PdvListViewModel extends ViewModel {

    private MutableLiveData<PdvListResult> resultLiveData;
    private MutableLiveData<PdvParams> paramsLiveData;
    private MutableLiveData<PdvItem> selectedItemLiveData;
    private MutableLiveData<Integer> positionLiveData;
    private MutableLiveData<PdvListEvent> eventLiveData;

    private boolean pendingReload;
    private boolean favouritesReload;
    private boolean permissionGranted;
    private boolean dataLoaded;
    private String selectedCode;

    public PdvListViewModel() {
        PdvParams params = PdvCache.INSTANCE.getParams();
        String[] codes;
        // selectedCode is null when no parameters or no category codes are cached; otherwise the
        // cached position must be a valid index into the codes.
        selectedCode = params != null && (codes = params.getCategoryCodes()) != null ? codes[PdvCache.INSTANCE.getPosition()] : null;

        // Results are cached per category position, so the initial value may be null for a
        // position never loaded.
        resultLiveData = new MutableLiveData<>(PdvCache.INSTANCE.getResults().get(PdvCache.INSTANCE.getPosition()));
        paramsLiveData = new MutableLiveData<>(PdvCache.INSTANCE.getParams());
        selectedItemLiveData = new MutableLiveData<>(PdvCache.INSTANCE.getSelectedItem());
        positionLiveData = new MutableLiveData<>(PdvCache.INSTANCE.getPosition());
        eventLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<PdvListEvent> getEvents() {
        return eventLiveData;
    }

    public MutableLiveData<PdvListResult> getResult() {
        return resultLiveData;
    }

    public MutableLiveData<PdvItem> getSelectedItem() {
        return selectedItemLiveData;
    }

    public MutableLiveData<PdvParams> getParams() {
        return paramsLiveData;
    }

    public MutableLiveData<Integer> getPosition() {
        return positionLiveData;
    }

    public void setResult(PdvListResult result) {
        if (result != null) {
            // Stored under the cache's current position rather than a position argument; null is
            // ignored, so this cannot clear a cached result.
            PdvCache.INSTANCE.getResults().put(PdvCache.INSTANCE.getPosition(), result);
            resultLiveData.setValue(result);
        }
    }

    public void setSelectedItem(PdvItem item) {
        if (item != null) {
            PdvCache.INSTANCE.setSelectedItem(item);
            selectedItemLiveData.setValue(item);
        }
    }

    public void setParams(PdvParams params) {
        if (params != null) {
            PdvCache.INSTANCE.setParams(params);
            paramsLiveData.setValue(params);
        }
    }

    public void selectPosition(int position) {
        PdvCache.INSTANCE.setPosition(position);
        positionLiveData.setValue(position);

        String[] codes;
        if (getParams().getValue() != null && (codes = getParams().getValue().getCategoryCodes()) != null) {
            // The position must be a valid index into the category codes whenever parameters with
            // codes are set.
            this.selectedCode = codes[position];
        }

        publishResult(PdvCache.INSTANCE.getResults().get(position));

    }

    public void setPendingReload(boolean pendingReload) {
        this.pendingReload = pendingReload;
    }

    public void setFavouritesReload(boolean favouritesReload) {
        this.favouritesReload = favouritesReload;

        // Only setting the flag to true re-publishes, and then code "01" forces a reload.
        if (this.favouritesReload) {
            publishResult(getResult().getValue());
        }
    }


    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;

    }

    private void postEvent(PdvListEvent event) {
        eventLiveData.setValue(event);
    }

    private void publishResult(PdvListResult result)
    {
        // A reload consumes pendingReload and marks the cache valid; otherwise the given result,
        // which may be null, is emitted.
        if (shouldRedirect(result)) {
            postEvent(
                    new PdvListEvent.PdvListReloadEvent()
            );
            pendingReload = false;
            PdvCache.INSTANCE.setValid(true);
        } else {
            resultLiveData.setValue(result);
        }
    }

    private boolean shouldRedirect(PdvListResult result) {
        // For example, after a category tap pendingReload is true, so a reload is posted even if a
        // result is cached for that position.
        return pendingReload || isStaleBeforeLoad() || result == null || matchesCode01(selectedCode) || matchesCode02(selectedCode);
    }

    private boolean isStaleBeforeLoad() {
        // Stale only until setDataLoaded(true), which loadPdvList calls once a request is about to
        // be built.
        return !PdvCache.INSTANCE.isValid() && !dataLoaded;
    }

    private boolean matchesCode01(String code) {
        return Objects.equals(code, "01") && favouritesReload;
    }

    private boolean matchesCode02(String code) {
        return Objects.equals(code, "02") && !permissionGranted;
    }


    /**
     * The private constructor limits subclasses to nested ones, and PdvListReloadEvent is the only
     * one.
     */
    public static abstract class PdvListEvent {
        private PdvListEvent() {
        }

        public static final class PdvListReloadEvent extends PdvListEvent {
        }
    }
}
