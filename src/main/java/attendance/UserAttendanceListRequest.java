/*
 * Loads one page of the signed-in user's attendance between fromDate and toDate. The caller sets
 * the page and both dates, then calls request(). The call is enqueued and the reply is checked by
 * the base class and then for a non-null data list. The listener receives either that list or an
 * error result, both under requestCode.
 */
package attendance;

import android.content.Context;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.Calendar;
import java.util.List;

import api.DashboardService;
import common.RetrofitClient;
import exception.MissingDataException;
import model.ApiResponse;
import retrofit2.Call;
import retrofit2.Response;
import util.DateUtil;
import util.DialogUtil;

/** The signed-in user's attendance entries between two days, latest first; the listener gets the list. */
public class UserAttendanceListRequest extends BaseRetrofitRequest {
    /**
     * Hash of the class name, shared by every instance, so a listener can tell this request's
     * results apart from others it also receives.
     */
    public static Integer requestCode = UserAttendanceListRequest.class.getName().hashCode();

    private Calendar fromDate;
    private Calendar toDate;

    public UserAttendanceListRequest(Context context, RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    /**
     * Writes the page number inherited from the base class. It is read only when request() builds
     * the criteria.
     */
    public void setPage(int page) {
        pageNumber = page;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }

    @Override
    public void request() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setPageNumber(pageNumber);
        criteria.setRecordsPerPage(recordPerPage);
        // Both dates must be set before request(); calling getTime() on a null field throws before
        // any call is made.
        criteria.setFromDate(DateUtil.formatDate(fromDate.getTime()));
        criteria.setToDate(DateUtil.formatDate(toDate.getTime()));
        Call<ApiResponse<List<UserAttendanceDTO>>> call = RetrofitClient.getRetrofit(context)
                .create(DashboardService.class).getAttendanceList(criteria);
        setApiName(call);
        call.enqueue(new RetrofitCallback<ApiResponse<List<UserAttendanceDTO>>>(context) {
            @Override
            public void onResponse(Response<ApiResponse<List<UserAttendanceDTO>>> response) {
                // The body can be null, for example on an error status. processResponse then fails
                // at the latest on getData, inside its try, so the listener still gets an error
                // result.
                processResponse(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures give the listener an error result but no alert. This request
                // never opens a progress dialog, so there is none to close.
                if (retrofitResponseListener != null) {
                    retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                }
            }
        });
    }

    private void processResponse(ApiResponse<List<UserAttendanceDTO>> response) {
        try {
            handleBaseResponse(response);
            // A reply that passes the base check but has no data counts as a failure; an empty
            // list is still delivered as a success.
            if (response.getData() == null) {
                throw new MissingDataException(apiName, "List");
            }
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(response.getData(), requestCode));
            }
        } catch (Exception e) {
            // Any exception, including one thrown by the listener on success, shows an alert and
            // then sends an error result. A listener that throws can therefore be called twice.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
