/*
 * Single callback through which a request hands back its RetrofitResponse.
 */
package com.dalveno.generic.retrofitServiceImpl;

public interface RetrofitResponseListener {
    void onResult(RetrofitResponse response);
}
