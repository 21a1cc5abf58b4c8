/*
 * Fetches one page of active users with a selected set of fields and hands that page's list to a
 * listener. request() fills search criteria from the inherited pageNumber and recordPerPage
 * fields, shows a progress dialog and enqueues the call. processResponse requires a data wrapper
 * and a content list. It then passes the whole data object to handleDownloadedUntilNow and
 * requestNextPage before delivering the list. Failures give an empty RetrofitErrorResponse tagged
 * with requestCode, with an alert dialog when they occur in processResponse.
 */
package app.user;

import android.content.Context;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.response.UserListResponse;
import com.dalveno.generic.response.UserListResponseData;
import com.dalveno.generic.retrofitServiceImpl.BaseRetrofitRequest;
import com.dalveno.generic.retrofitServiceImpl.RetrofitCallback;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponseListener;
import com.dalveno.seliconPlus.unicorn.R;

import java.util.List;

import exception.MissingDataException;

import common.RetrofitClient;

import api.UserService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import util.DialogUtil;

public class UserListRequest extends BaseRetrofitRequest {
    /**
     * Class-name hash; every page delivered by this request carries the same code.
     */
    public static Integer requestCode = UserListRequest.class.getName().hashCode();

    public UserListRequest(
            Context context,
            RetrofitResponseListener retrofitResponseListener) {
        super(context, retrofitResponseListener);
    }

    @Override
    public void request() {
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        UserService service = retrofit.create(UserService.class);
        // Search criteria
        SearchCriteriaDTO dto = new SearchCriteriaDTO();
        dto.setActive(true);
        // pageNumber and recordPerPage are inherited fields read at call time, so they must hold
        // the wanted page before request() runs.
        dto.setPageNumber(this.pageNumber);
        dto.setRecordsPerPage(this.recordPerPage);
        // The pieces join into one comma-separated string,
        // "Id,Name,Code,Designation,UserRole(...),UserMarketList(...),Image", where each
        // parenthesised group lists the fields wanted from a nested object, such as Id and Rank of
        // the role's MarketLevel.
        dto.setResponseFields(
                "Id" + "," +
                        "Name" + "," +
                        "Code" + "," +
                        "Designation" + "," +
                        "UserRole(Id,Name,MarketLevel(Id,Rank))" + "," +
                        "UserMarketList(Id,Market(Id,Name,Code,ParentList(Id)))" + "," +
                        "Image");
        // Method call
        Call<UserListResponse> call = service.getUserList(dto);
        startProgressDialog();
        setApiName(call);
        call.enqueue(
                new RetrofitCallback<UserListResponse>(context) {
                    @Override
                    public void onResponse(Response<UserListResponse> response) {
                        stopProgressDialog();
                        processResponse(response.body());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        stopProgressDialog();
                        if (retrofitResponseListener != null) {
                            retrofitResponseListener.onResult(
                                    new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
                        }
                    }
                });
    }

    private void processResponse(UserListResponse response) {
        try {
            handleBaseResponse(response);
            UserListResponseData data = response.getData();
            if (data == null) {
                throw new MissingDataException(apiName, "Data");
            }
            List<UserDTO> content = data.getContent();
            if (content == null) {
                // A present wrapper with a null list is reported as missing "Details"; an empty
                // list passes and is delivered.
                throw new MissingDataException(apiName, "Details");
            }
            // Both paging helpers run before the listener is called and receive the full data
            // object, not just the content list.
            handleDownloadedUntilNow(data);
            requestNextPage(data);
            if (retrofitResponseListener != null) {
                // Delivers only this page's users, not an accumulated list.
                retrofitResponseListener.onResult(new RetrofitResponse(content, requestCode));
            }
        } catch (Exception e) {
            // Failures on any page are reported with the same requestCode, so the listener cannot
            // tell from the code which page failed.
            DialogUtil.showAlertDialog(context, R.string.dialog_title_error, e.getMessage());
            if (retrofitResponseListener != null) {
                retrofitResponseListener.onResult(
                        new RetrofitResponse(new RetrofitErrorResponse(), requestCode));
            }
        }
    }
}
