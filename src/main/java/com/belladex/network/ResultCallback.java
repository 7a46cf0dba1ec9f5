/*
 * Callback through which the background tasks hand their result to the caller, typed as Object.
 */
package com.belladex.network;

public interface ResultCallback {

    void onResult(Object object);
}
