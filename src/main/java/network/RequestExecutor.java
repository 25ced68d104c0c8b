/*
 * Makes one blocking HTTP call through HttpURLConnection and turns every outcome into a single
 * ObjectItem instead of throwing. The method comes from the request. POST moves the URL's query
 * into a form body, and the request's headers and Referer are applied before sending. A success
 * fills body, and any failure fills message. The connection is always disconnected afterwards.
 * Call it from a background thread: it waits up to the timeouts below, and on Android's main
 * thread the network access throws, which ends as status 2.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.model.RequestHeaders;
import app.models.ObjectItem;

/**
 * Runs one HTTP request. The result's status is what the callers test: 1 success (body holds the
 * text), 5 any other HTTP answer, 7 bad URL, 10 host unreachable, 11 socket error, 12 timeout,
 * 13 access denied (401/403), 2 anything else; message holds the detail.
 */
public final class RequestExecutor {
    /**
     * A null url gives status 7 from new URL, except with POST, where url.indexOf throws first and
     * the general branch gives 2.
     */
    public static ObjectItem execute(RequestHeaders request) {
        ObjectItem result = new ObjectItem();
        HttpURLConnection connection = null;
        try {
            String url = request.url;
            String form = null;
            // POST sends the query of the URL as a form body.
            if ("POST".equals(request.method) && url.indexOf('?') > 0) {
                // The '?' must be past index 0. For …/api?username=a&action=b the body becomes
                // username=a&action=b and the URL ends at /api. A URL whose only '?' is its first
                // character is sent unchanged.
                form = url.substring(url.indexOf('?') + 1);
                url = url.substring(0, url.indexOf('?'));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take 15 s and each read 30 s; going past either throws
            // SocketTimeoutException, reported as status 12.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(request.method);
            if (request.headers != null) {
                // setRequestProperty replaces an existing value, so a Referer or Content-Type
                // given in the map is overridden by the lines below when they apply.
                for (Map.Entry<String, String> header : request.headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.referer != null) connection.setRequestProperty("Referer", request.referer);
            if (form != null) {
                connection.setDoOutput(true);
                // Set after the custom headers, so a POST with a query always goes out
                // form-encoded, whatever the map said.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Writing the body sends the request headers; closing the stream ends the upload
                // before the response code is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request if it is not yet sent, and returns -1 for a reply
            // that is not valid HTTP, which falls into the status 5 branch.
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN) {
                result.status = 13;
                // The message is the code plus the server's reason phrase, e.g. "403 Forbidden"; a
                // missing phrase prints as "null".
                result.message = code + " " + connection.getResponseMessage();
            } else if (code < 200 || code > 299) {
                // Every code outside 200..299 that is not 401 or 403 lands here, including
                // informational codes and any redirect the connection did not follow.
                result.status = 5;
                result.message = code + " " + connection.getResponseMessage();
            } else {
                // The whole body is buffered in memory before decoding, so a large answer is held
                // twice, as bytes and as text.
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; a blocking
                    // read into a non-empty buffer returns at least one byte until then.
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                // The body is always decoded as UTF-8, whatever charset the server declares.
                result.body = body.toString("UTF-8");
                // Status 1 is set only after the body is fully read, so a failure mid-read goes to
                // a catch below and never reports success with part of a body.
                result.status = 1;
            }
        } catch (MalformedURLException | IllegalArgumentException e) {
            // Malformed addresses and illegal arguments both map to 7; e.toString() gives the
            // exception class plus its detail.
            result.status = 7;
            result.message = e.toString();
        } catch (UnknownHostException | ConnectException e) {
            // ConnectException is a subclass of SocketException, so this clause must stay above
            // the SocketException one, or refused connections would report 11 instead of 10.
            result.status = 10;
            result.message = e.toString();
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is not a SocketException, so both connect and read timeouts
            // reach this clause.
            result.status = 12;
            result.message = e.toString();
        } catch (SocketException e) {
            // Remaining socket failures, such as a connection reset during the read, report 11.
            result.status = 11;
            result.message = e.toString();
        } catch (Exception e) {
            // Anything else, IOException or runtime, becomes 2; no exception reaches the caller.
            result.status = 2;
            result.message = e.toString();
        } finally {
            // Runs on every path and releases the connection; connection is still null only when
            // the failure came before openConnection returned.
            if (connection != null) connection.disconnect();
        }
        // body stays null unless status is 1, and message stays null on success.
        return result;
    }
}
