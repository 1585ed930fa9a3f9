/*
 * Builds the launcher menu in code: a themed title, then one button for each item element in the
 * menu XML resource. Each element's attributes are copied as strings into a Bundle that becomes an
 * AppMenuItem. A click opens that item's section by name and passes the item along. A parse error
 * is logged, and the buttons built so far stay.
 */
package it.nbf.scontinass;

import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import common.BaseActivity;
import common.ErrorLog;
import model.AppMenuItem;

/** The launcher: a button per entry of res/xml/menu.xml, each opening its screen through ActivityRegistry. */
public class MainActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        setupLayout(menu);
        TextView title = new TextView(this);
        setupTitleBar(title);
        title.setText(R.string.app_name);
        menu.addView(title);
        try (XmlResourceParser parser = getResources().getXml(R.xml.menu)) {
            // next steps through the events one by one. A start tag named item marks a menu entry,
            // and all other events are skipped.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    Bundle fields = new Bundle();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        fields.putString(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    AppMenuItem item = new AppMenuItem(fields);
                    Button button = new Button(this);
                    button.setText(item.getTitle());
                    button.setTag(item.getName());
                    // A name that ActivityRegistry does not know, or a URL name, makes the click
                    // do nothing.
                    button.setOnClickListener(v -> openSection(item.getName(), item));
                    menu.addView(button);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            ErrorLog.log("MainActivity", e);
        }
        // Set after parsing, so a parse failure still shows the title and any buttons already
        // built.
        setContentView(menu);
    }
}
