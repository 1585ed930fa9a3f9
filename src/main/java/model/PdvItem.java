/*
 * The concrete store type. It restores itself from a parcel by reading the Bundle that Pdv writes.
 */
package model;

import android.os.Bundle;
import android.os.Parcel;

public final class PdvItem extends Pdv {
    public static final Creator<PdvItem> CREATOR = new Creator<>() {
        @Override
        public PdvItem createFromParcel(Parcel in) {
            return new PdvItem(in.readBundle(PdvItem.class.getClassLoader()));
        }

        @Override
        public PdvItem[] newArray(int size) {
            return new PdvItem[size];
        }
    };

    public PdvItem(Bundle fields) {
        super(fields);
    }

    /** False for the marker, without an id, that stands for the next block. */
    public boolean isStore() {
        // The empty Bundle that PdvListResult.complete adds has no id. Any item with an empty or
        // absent id counts as that marker.
        return !getId().isEmpty();
    }
}
