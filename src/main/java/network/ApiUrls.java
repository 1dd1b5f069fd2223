package network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the addresses the app's JSON settings hold.
 */
public class ApiUrls {

    /** Returns the value stored under name in the given JSON text. */
    public static String getUrl(String name, String json) throws JSONException {
        // Throws JSONException if the text is not a JSON object or has no value under name.
        return new JSONObject(json).getString(name);
    }
}
