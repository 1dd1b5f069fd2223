/*
 * Joins the pairs into a URL-encoded query, then either writes it as a form body for POST or
 * appends it to the URL for any other method, and reads the whole response as UTF-8 text. The
 * connection is disconnected in the finally block, whether the read succeeds or throws.
 */
package network;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP client for the app's server requests.
 */
public class ApiClient {

    /**
     * Sends the pairs as a form (POST) or as the query (any other method) and returns the
     * response body.
     */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException {
        // Pairs are joined with '&' in list order, and an empty list leaves the query empty. For
        // example, the pairs (q, a b) and (n, 1) give q=a+b&n=1, because URLEncoder turns a space
        // into '+'.
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0)
                query.append('&');
            query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        // The comparison is case-sensitive, so only the exact string POST sends a body. For other
        // methods the query joins the URL with '&' if the URL already has a '?', and with '?'
        // otherwise.
        boolean post = method.equals("POST");
        if (!post && query.length() > 0)
            url += (url.contains("?") ? "&" : "?") + query;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream output = connection.getOutputStream();
                output.write(query.toString().getBytes("UTF-8"));
                output.close();
            }

            // For an HTTP error status such as 404, getInputStream throws an IOException, so the
            // caller gets that exception instead of an error body.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) != -1)
                body.write(buffer, 0, count);
            input.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
