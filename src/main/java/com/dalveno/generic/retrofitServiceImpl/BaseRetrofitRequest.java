/*
 * Base for request classes that call the backend and report to a RetrofitResponseListener. Replies
 * are checked by handleBaseResponse. For paged lists, handleDownloadedUntilNow updates the
 * progress counts, then requestNextPage advances pageNumber and calls request again, which does
 * nothing unless a subclass overrides it. One ProgressDialog is created lazily and reused across
 * pages.
 */
package com.dalveno.generic.retrofitServiceImpl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dalveno.generic.response.BasePageResponseData;
import com.dalveno.seliconPlus.unicorn.R;

import exception.MissingDataException;

import model.ApiResponse;

import retrofit2.Call;

public class BaseRetrofitRequest {
    protected Context context;
    protected RetrofitResponseListener retrofitResponseListener;
    /** The endpoint's path, named in error messages. */
    protected String apiName;
    /** Page asked for by a paged request, from 1. */
    protected Integer pageNumber = 1;
    protected Integer recordPerPage = 50;
    protected long downloadedUntilNow;
    protected long totalRecords;
    private ProgressDialog progressDialog;

    public BaseRetrofitRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        this.context = context;
        this.retrofitResponseListener = retrofitResponseListener;
    }

    public void request() {
    }

    protected void startProgressDialog() {
        // A dialog needs a live Activity window, so other contexts and a finishing Activity show
        // none.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        // For example, page 2 with 50 per page and 120 in total passes 100 and 120 into the
        // downloaded message.
        progressDialog.setMessage(downloadedUntilNow > 0
                ? context.getString(R.string.progress_downloaded, downloadedUntilNow, totalRecords)
                : context.getString(R.string.progress_loading));
        progressDialog.show();
    }

    protected void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void setApiName(Call<?> call) {
        // Drops the leading slash, so /api/list becomes api/list.
        apiName = call.request().url().encodedPath().substring(1);
    }

    /** Throws with the server's message when the envelope reports a failure. */
    protected void handleBaseResponse(ApiResponse<?> response) throws Exception {
        if (response == null) throw new MissingDataException(apiName, "Response");
        // A null status throws too, because equals is called on the constant.
        if (!ApiResponse.SUCCESS.equals(response.getStatus())) throw new Exception(response.getMessage());
    }

    protected void handleBaseMicroServiceResponse(ApiResponse<?> response) throws Exception {
        handleBaseResponse(response);
    }

    protected void handleDownloadedUntilNow(BasePageResponseData data) {
        totalRecords = data.getTotalRecords() == null ? 0 : data.getTotalRecords();
        // Capped at the total: page 3 with 50 per page and 120 in total gives min(120, 150) = 120.
        downloadedUntilNow = Math.min(totalRecords, (long) pageNumber * recordPerPage);
    }

    /** Asks for the next page while the page data says more records remain. */
    protected void requestNextPage(BasePageResponseData data) {
        // With 120 in total, pages 1 and 2 go on to the next page; page 3 reaches 150 and stops,
        // as does a null total.
        if (data.getTotalRecords() != null && (long) pageNumber * recordPerPage < data.getTotalRecords()) {
            pageNumber++;
            request();
        }
    }
}
