/*
 * Fetches one month of a tour plan. The caller sets a user id, request and list types and a month,
 * then calls request(). Only the month and year of the calendar are sent, and a progress dialog
 * stays open until either callback runs. A reply is accepted only when the base check passes and
 * it carries data. The listener gets either that data object or an error result, both under TAG.
 */
package b7;

import android.content.Context;

import com.dalveno.generic.response.ZaltaRoListV2Response;
import com.dalveno.generic.response.ZaltaRoListV2ResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.Calendar;

import exception.MissingDataException;

import common.RetrofitClient;

import api.ZaltaRoService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

/**
 * The tour plan of one month. A null user id asks for the signed-in user's own plan.
 */
public class ZaltaRoListRequest extends BaseRetrofitRequest {
    /**
     * Hash of the fully qualified class name. Listeners match results against it.
     */
    public static Integer TAG = ZaltaRoListRequest.class.getName().hashCode();

    /**
     * Sent as given; null is passed through to the service call unchanged.
     */
    private Long userId;
    /**
     * Defaults to 0 when never set, and 0 is then sent like any other value. The same holds for
     * listType.
     */
    private int requestType;
    private int listType;
    private Calendar calendar;

    public ZaltaRoListRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Only the month and year are sent; without a calendar the current month is asked for.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void request() {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        ZaltaRoService service = retrofit.create(ZaltaRoService.class);
        // Resolved at call time, so a request without a calendar asks for the month current when
        // request() runs, not when the object was made.
        Calendar month = calendar != null ? calendar : Calendar.getInstance();
        // Calendar.MONTH is zero based, so one is added. For March, get returns 2 and 3 is sent.
        // The year is sent as returned.
        Call<ZaltaRoListV2Response> call = service.getZaltaRoList(userId,
                month.get(Calendar.MONTH) + 1, month.get(Calendar.YEAR), requestType, listType);
        // The dialog opens before enqueue and both callbacks close it first, so no path leaves it
        // showing.
        startProgressDialog();
        setApiName(call);
        call.enqueue(new RetrofitCallback<ZaltaRoListV2Response>(context) {
            @Override
            public void onResponse(Response<ZaltaRoListV2Response> response) {
                stopProgressDialog();
                processResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                stopProgressDialog();
                // Transport failures give the listener an error result without an alert.
                if (retrofitResponseListener != null) {
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), TAG));
                }
            }
        });
    }

    private void processResponse(ZaltaRoListV2Response response) {
        // A null body or a throwing listener ends in the catch: an alert plus an error result.
        try {
            handleBaseResponse(response);
            ZaltaRoListV2ResponseData data = response.getData();
            // Missing data counts as a failure even when the base check passed.
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(data, TAG));
            }
        } catch (Exception e) {
            // Also reached when the listener throws on success, so such a listener can be called a
            // second time with an error result.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), TAG));
            }
        }
    }
}
