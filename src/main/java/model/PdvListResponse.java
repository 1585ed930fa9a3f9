/*
 * Adds isSuccess, which gives the same answer as isSuccessful, so callers can use either name.
 */
package model;

import android.content.Context;

/** The detail's name for the PDVLIST reply of PdvListResult. */
public final class PdvListResponse extends PdvListResult {
    public PdvListResponse(Context context) {
        super(context);
    }

    public boolean isSuccess() {
        return isSuccessful();
    }
}
