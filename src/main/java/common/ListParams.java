/*
 * Intent extra keys, plus the getters that return the list's title and its action labels and
 * codes.
 */
package common;

/** The list parameters as the detail reads them; state.PdvParams is the list's. */
public interface ListParams {
    String KEY_PARAMS = "PDV_PARAMS";
    String KEY_PDV = "PDV_ITEM";
    String KEY_FILTER = "PDV_STORE_CODE";
    String KEY_FROM_CATEGORIES = "PDV_FROM_CATEGORIES";

    String getTitle();

    String[] getActionLabels();

    String[] getActionCodes();
}
