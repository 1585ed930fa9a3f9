/*
 * Holds store-list state in a single process-wide enum instance: results keyed by integer, the
 * current position among them, the params, a selected item and a validity flag. The results map is
 * handed out directly, so callers change it in place. Nothing here synchronises access.
 */
package state;

import java.util.HashMap;
import java.util.Map;

import model.PdvItem;
import model.PdvListResult;

public enum PdvCache {
    INSTANCE;

    /**
     * MappaActivity looks up the current position here. A position with no entry gives null and an
     * empty map.
     */
    private final Map<Integer, PdvListResult> results = new HashMap<>();
    private PdvParams params;
    private PdvItem selectedItem;
    private int position;
    private boolean valid;

    public Map<Integer, PdvListResult> getResults() {
        return results;
    }

    public PdvParams getParams() {
        return params;
    }

    public void setParams(PdvParams params) {
        this.params = params;
    }

    public PdvItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(PdvItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
