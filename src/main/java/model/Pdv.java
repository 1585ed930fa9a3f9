/*
 * Exposes named getters over a Bundle of string attributes. Each getter reads one key and returns
 * an empty string when that key is absent. The favourite flag is the only field that can be
 * written, and it is stored as "S" or "N". writeToParcel sends the Bundle whole, so a round trip
 * keeps every attribute, including those with no getter.
 */
package model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A store: the attributes of its element in the PDVLIST reply. model.PdvItem is the list's name for it. */
public abstract class Pdv implements Parcelable {
    /**
     * Every value lives in this Bundle, which is not copied, so changes made through setFavourite
     * are seen by anyone holding the same Bundle.
     */
    protected final Bundle fields;

    protected Pdv(Bundle fields) {
        this.fields = fields;
    }

    private String get(String key) {
        return fields.getString(key, "");
    }

    public String getId() {
        return get("id");
    }

    public String getBusinessName() {
        return get("name");
    }

    public String getDescription() {
        return get("description");
    }

    public String getAddress() {
        return get("address");
    }

    public String getPhone() {
        return get("phone");
    }

    public String getEmail() {
        return get("email");
    }

    public String getWebsite() {
        return get("website");
    }

    public String getHoursSummary() {
        return get("hours");
    }

    public String getOpeningHours() {
        return get("openinghours");
    }

    public String getNotes() {
        return get("notes");
    }

    public String getImages() {
        return get("images");
    }

    public String getGallery() {
        return get("gallery");
    }

    /**
     * The coordinate is kept as raw text. MappaActivity accepts either a dot or a comma as the
     * decimal separator.
     */
    public String getLatitude() {
        return get("lat");
    }

    public String getLongitude() {
        return get("lon");
    }

    public String getWhatsappLink() {
        return get("whatsapp");
    }

    public String getPrimaryLink() {
        return get("link1");
    }

    public String getSecondaryLink() {
        return get("link2");
    }

    public String getTertiaryLink() {
        return get("link3");
    }

    public String getQuaternaryLink() {
        return get("link4");
    }

    public boolean isFavourite() {
        // Anything other than exactly "S", including a missing value, reads as not a favourite.
        return get("favourite").equals("S");
    }

    public void setFavourite(boolean favourite) {
        // Writes to the shared Bundle, so the change is kept when the item is parcelled.
        fields.putString("favourite", favourite ? "S" : "N");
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
