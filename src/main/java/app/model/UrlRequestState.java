package app.model;

import app.http.HttpMethod;

import java.net.URL;

/**
 * Plain mutable request fields; type starts at 0 and the rest start null.
 */
public final class UrlRequestState {

    public String mac;
    public URL url;
    public HttpMethod methodType;
    public String token;
    public int type;

}
