/*
 * Builds the gallery screen in code: a themed title bar above an image slider, which starts as
 * soon as the content is set.
 */
package it.nbf.scontinass.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.BaseActivity;
import common.ImageSlider;

/** A store's gallery: the TITOLO title (else RAGSOC), then the GALLERIA images ("a|b") in turn. */
public class GalleriaActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setupLayout(content);
        TextView title = new TextView(this);
        setupTitleBar(title);
        showTitle(title, getIntent().getStringExtra("TITOLO"), getIntent().getStringExtra("RAGSOC"));
        ImageSlider slider = new ImageSlider(this, null);
        content.addView(title);
        // A height of 0 with weight 1 gives the slider all the space left below the title.
        content.addView(slider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(content);
        // The GALLERIA extra must be present, or split throws. The pipe is escaped because split
        // takes a regex, so "a.jpg|b.jpg" gives two names.
        slider.setImages(getIntent().getStringExtra("GALLERIA").split("\\|")).start();
    }
}
