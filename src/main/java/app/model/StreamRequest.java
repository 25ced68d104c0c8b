package app.model;

import app.http.HttpMethod;

import java.net.URL;

/**
 * Plain mutable request fields, all starting null.
 */
public final class StreamRequest {

    public String name;
    public URL url;
    public HttpMethod handler;
    public String type;

}
