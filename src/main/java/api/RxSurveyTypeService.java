/*
 * Retrofit declaration that posts search criteria and returns the matching Rx survey types as an
 * unexecuted Call.
 */
package api;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.RxSurveyTypeListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RxSurveyTypeService {
    @POST("rxSurveyType/list")
    Call<RxSurveyTypeListResponse> getRxSurveyTypes(@Body SearchCriteriaDTO criteria);
}
