/*
 * Methods a profile's requests can be sent with; the constant order is stored.
 */
package app.http;

/**
 * Request method of a profile. POST comes first: the database stores 1 for ordinal 0 and reads
 * 1 back as POST.
 */
public enum HttpMethod {
    POST, GET
}
