/*
 * Performs one blocking HTTP POST and keeps either the reply body or the IOException, never both.
 * Callers therefore check getError or a null text instead of catching an exception.
 */
package app.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class Response {
    private final IOException error;
    private final String text;

    private Response(IOException error, String text) {
        this.error = error;
        this.text = text;
    }

    public static Response post(String url, String contentType, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 5 s and each read up to 15 s. A timeout ends up as the
            // IOException held in error.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType + "; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws for an error status, so a failed reply also becomes an error
            // response with no text.
            try (InputStream in = connection.getInputStream()) {
                return new Response(null, new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return new Response(e, null);
        }
    }

    public IOException getError() {
        return error;
    }

    public String getText() {
        return text;
    }

    public JSONObject getJsonObject() {
        try {
            // Returns null when the request failed or the body is not a JSON object.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
