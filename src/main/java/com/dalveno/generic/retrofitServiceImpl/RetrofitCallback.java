/*
 * Adapts Retrofit's two-argument Callback to simpler abstract hooks without the Call. Subclasses
 * then implement only onResponse(Response) and onFailure(Throwable), and keep the Context they
 * were built with.
 */
package com.dalveno.generic.retrofitServiceImpl;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {
    protected final Context context;

    public RetrofitCallback(Context context) {
        this.context = context;
    }

    public abstract void onResponse(Response<T> response);

    public abstract void onFailure(Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponse(response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailure(t);
    }
}
