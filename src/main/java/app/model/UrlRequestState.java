package app.model;

import app.http.HttpMethod;

import java.net.URL;

/**
 * Plain mutable request fields; code starts at 0 and the rest start null.
 */
public final class UrlRequestState {

    public String name;
    public URL url;
    public HttpMethod handler;
    public String type;
    public int code;

}
