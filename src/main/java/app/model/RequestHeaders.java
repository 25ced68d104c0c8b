package app.model;

import strings.StringLookup;

import java.util.HashMap;

public final class RequestHeaders {

    public HashMap<String, String> headers;
    public String url;
    public String referer;
    public String method;


    /**
     * headers starts as an empty map, never null. method comes from entry 41, and referer and
     * url start null.
     */
    public RequestHeaders(){
        headers = new HashMap<>();
        method = StringLookup.get(41);
        referer = null;
    }
}
