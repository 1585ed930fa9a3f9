/*
 * Cycles through image names. start moves to the next index and downloads that image on a single
 * background thread shared by all sliders. Back on the UI thread it shows the image and schedules
 * the next start four seconds later. The index wraps, so the images repeat without end. A failed
 * or undecodable download keeps the previous image but still schedules the next one.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sdk.Sdk;

/** Shows the images in turn, each fetched from the server's images/ folder. */
public class ImageSlider extends ImageView {
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Runnable next = this::start;
    private String[] images = new String[0];
    private int shown = -1;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSlider setImages(String[] images) {
        this.images = images;
        return this;
    }

    public void start() {
        // Drops any pending advance, so a manual start does not create a second timer.
        removeCallbacks(next);
        if (images.length == 0) {
            return;
        }
        // Starts at -1 so the first call shows index 0. With 3 images the order is 0, 1, 2, 0.
        shown = (shown + 1) % images.length;
        String url = Sdk.getServerUrl() + "images/" + images[shown];
        loader.execute(() -> {
            Bitmap image = null;
            try (InputStream in = new URL(url).openStream()) {
                image = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                ErrorLog.log("ImageSlider", e);
            }
            Bitmap loaded = image;
            post(() -> {
                if (loaded != null) {
                    setImageBitmap(loaded);
                }
                // Removed again because start may have been called while this download was
                // running.
                removeCallbacks(next);
                postDelayed(next, 4000);
            });
        });
    }
}
