/*
 * Holds text that, when flagged as HTML, is parsed in compact mode on each getText call.
 */
package items;

import androidx.core.text.HtmlCompat;

public final class ExpandableContent {
    private final String text;
    private final boolean html;

    public ExpandableContent(String text, boolean html) {
        this.text = text;
        this.html = html;
    }

    CharSequence getText() {
        return html ? HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT) : text;
    }
}
