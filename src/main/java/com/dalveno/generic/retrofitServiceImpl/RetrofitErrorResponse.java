package com.dalveno.generic.retrofitServiceImpl;

/** The result a listener gets when a request failed. */
public class RetrofitErrorResponse {
}
