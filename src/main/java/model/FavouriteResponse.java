/*
 * Turns a reply document into a success flag that is true only when the root element's code
 * attribute is exactly "0".
 */
package model;

import android.content.Context;

import org.w3c.dom.Document;

/** The PDVPREF reply, {@code <reply code message .../>}: code "0" when the favourite was added or removed. */
public final class FavouriteResponse {
    private boolean success;

    public FavouriteResponse(Context context) {
    }

    public FavouriteResponse parse(Document reply) {
        // getAttribute returns an empty string for a missing attribute, so a reply with no code
        // counts as failure.
        success = reply.getDocumentElement().getAttribute("code").equals("0");
        return this;
    }

    public FavouriteResponse getResult() {
        return this;
    }

    public boolean isSuccess() {
        return success;
    }
}
