/*
 * Mutable request fields holding a MAC string, URL, HttpMethod and token, all null initially.
 */
package app.model;

import app.http.HttpMethod;

import java.net.URL;

public final class StreamRequest {

    public String mac;
    public URL url;
    public HttpMethod methodType;
    public String token;

}
