/*
 * Collects stores from successive replies into one list, and tracks the next block number and the
 * last reply's status attributes. Callers parse a reply, optionally mark it partial, then call
 * complete. parse first drops the old load-more marker and then appends the new stores, and
 * complete adds a fresh marker when more stores remain. The same instance is reused for every
 * block.
 */
package model;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/** The stores of PDVLIST replies (the format is in stubs/server/Server.java), block after block. */
public class PdvListResult {
    private final List<PdvItem> items = new ArrayList<>();
    /**
     * Starts at 1 and only advances in complete after a successful reply.
     */
    private Integer nextBlock = 1;
    private boolean more;
    private boolean partial;
    private String errorCode = "";
    private String errorMessage = "";
    /**
     * Starts at "0" until a reply is parsed.
     */
    private String locationError = "0";
    private String locationErrorMessage = "";

    public PdvListResult(Context context) {
    }

    /** Reads a reply and appends its stores after those already held, in place of the load-more marker. */
    public PdvListResult parse(Document reply) {
        Element root = reply.getDocumentElement();
        // Every attribute that is missing reads as an empty string, so a reply with no code is not
        // successful.
        errorCode = root.getAttribute("code");
        errorMessage = root.getAttribute("message");
        locationError = root.getAttribute("loccode");
        locationErrorMessage = root.getAttribute("locmessage");
        // More stores are expected only when the more attribute is exactly "1".
        more = root.getAttribute("more").equals("1");
        // Removes the marker so new stores follow the old ones directly. For example, [A, B,
        // marker] plus a reply holding C becomes [A, B, C]. A failed reply also loses the marker
        // here.
        items.removeIf(item -> !item.isStore());
        // Finds every pdv element at any depth, in document order.
        NodeList stores = root.getElementsByTagName("pdv");
        for (int i = 0; i < stores.getLength(); i++) {
            NamedNodeMap attributes = stores.item(i).getAttributes();
            Bundle fields = new Bundle();
            for (int a = 0; a < attributes.getLength(); a++) {
                // Each attribute is copied under its own name, so the Pdv getter keys must match
                // the reply's attribute names.
                fields.putString(attributes.item(a).getNodeName(), attributes.item(a).getNodeValue());
            }
            items.add(new PdvItem(fields));
        }
        return this;
    }

    public PdvListResult setPartial(boolean partial) {
        this.partial = partial;
        return this;
    }

    /** Ends a successful block: the next one is asked for next, and a marker closes a list that goes on. */
    public void complete() {
        // After a failed reply, the block number stays the same, so the same block is asked for
        // again.
        if (isSuccessful()) {
            nextBlock++;
            // A partial result gets no marker even when the reply says more remain. For example,
            // block 1 with more="1" moves nextBlock to 2 and appends the marker.
            if (more && !partial) {
                items.add(new PdvItem(new Bundle()));
            }
        }
    }

    public PdvListResult getResult() {
        return this;
    }

    public boolean isSuccessful() {
        return errorCode.equals("0");
    }

    public List<PdvItem> getItems() {
        return items;
    }

    public Integer getNextBlock() {
        return nextBlock;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLocationError() {
        return locationError;
    }

    public String getLocationErrorMessage() {
        return locationErrorMessage;
    }
}
