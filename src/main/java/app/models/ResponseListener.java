/*
 * Single-method callback that receives an untyped response object through onResult.
 */
package app.models;

public interface ResponseListener {
    void onResult(Object response);
}
