/*
 * Wraps a Bundle of string fields that describe a menu entry, and parcels it by writing that
 * Bundle whole. Missing keys, and keys set to null, read as empty strings. put writes into the
 * same Bundle, so changes survive parcelling.
 */
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class AppMenuItem implements Parcelable {
    public static final Creator<AppMenuItem> CREATOR = new Creator<>() {
        @Override
        public AppMenuItem createFromParcel(Parcel in) {
            // The class loader is passed so the Bundle can be rebuilt when it is read from the
            // parcel.
            return new AppMenuItem(in.readBundle(AppMenuItem.class.getClassLoader()));
        }

        @Override
        public AppMenuItem[] newArray(int size) {
            return new AppMenuItem[size];
        }
    };

    /**
     * This Bundle is not copied, so whoever built the item shares it. PdvParams writes its
     * setters' values here.
     */
    private final Bundle fields;

    public AppMenuItem(Bundle fields) {
        this.fields = fields;
    }

    public String getName() {
        return get("name");
    }

    public String getTitle() {
        return get("title");
    }

    public String get(String key) {
        // getString with a default returns "" for an absent key or a null value, never null.
        return fields.getString(key, "");
    }

    public void put(String key, String value) {
        fields.putString(key, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(fields);
    }
}
