/*
 * Reads and writes all its values through the wrapped AppMenuItem, so the setters change that menu
 * entry's Bundle, and parcelling sends only the item. When the object is recreated from a parcel,
 * the context is null, which the constructor ignores. The extra-name constants give intent keys;
 * the first three share their values with the ListParams keys.
 */
package state;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import common.ListParams;
import model.AppMenuItem;

/** The store list's parameters, read from its menu entry; lists there are "|"-separated. */
public final class PdvParams implements ListParams, Parcelable {
    /**
     * These are aliases of the ListParams keys, so both names address the same intent extra.
     */
    public static final String EXTRA_PARAMS = KEY_PARAMS;
    public static final String EXTRA_ITEM = KEY_PDV;
    public static final String EXTRA_STORE_CODE = KEY_FILTER;
    public static final String EXTRA_INPUT_MESSAGE = "INPUT_MESSAGE";
    public static final String EXTRA_LABEL_LIST_CATEGORY = "LABEL_LIST_CATEGORY";
    public static final String EXTRA_LABEL_PDV_DETAIL = "LABEL_PDV_DETAIL";

    public static final Creator<PdvParams> CREATOR = new Creator<>() {
        @Override
        public PdvParams createFromParcel(Parcel in) {
            // The two-argument readParcelable, which takes the expected class, exists only from
            // API 33.
            return new PdvParams(in.readParcelable(AppMenuItem.class.getClassLoader(), AppMenuItem.class), null);
        }

        @Override
        public PdvParams[] newArray(int size) {
            return new PdvParams[size];
        }
    };

    private final AppMenuItem item;

    public PdvParams(AppMenuItem item, Context context) {
        this.item = item;
    }

    @Override
    public String getTitle() {
        return item.getTitle();
    }

    public String getSearchHint() {
        return item.get("hint");
    }

    public String[] getCategoryCodes() {
        return list("codes");
    }

    public String[] getCategoryLabels() {
        return list("labels");
    }

    @Override
    public String[] getActionCodes() {
        return list("actionCodes");
    }

    @Override
    public String[] getActionLabels() {
        return list("actionLabels");
    }

    public void setInputMessage(String inputMessage) {
        // Stored in the item's Bundle, so the value survives parcelling along with the menu
        // fields.
        item.put("inputMessage", inputMessage);
    }

    public void setLabelListCategory(String label) {
        item.put("labelListCategory", label);
    }

    public void setLabelPdvDetail(String label) {
        item.put("labelPdvDetail", label);
    }

    private String[] list(String key) {
        String value = item.get(key);
        // An empty value gives a zero-length array. The pipe is escaped because it means
        // alternation in a regex. For example, "A|B" gives [A, B], "A||B" gives [A, "", B], and
        // "A|" gives [A], because split drops trailing empty strings.
        return value.isEmpty() ? new String[0] : value.split("\\|");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
    }
}
