package app.model;

import app.strings.StringLookup;

import java.util.HashMap;

public final class RequestHeaders {

    public HashMap<String, String> headers;
    public String id;
    public String referer;
    public String userAgent;


    /**
     * headers starts as an empty map, never null. userAgent comes from entry 41, and referer and
     * id start null.
     */
    public RequestHeaders(){
        headers = new HashMap<>();
        userAgent = StringLookup.get(41);
        referer = null;
    }
}
