/*
 * Retrofit declaration that fetches the subordinate list with a bodiless GET request.
 */
package api;

import com.dalveno.generic.response.UseRoleSubOrdinateListResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UserRoleSubOrdinateService {
    @GET("userRole/subOrdinate/list")
    Call<UseRoleSubOrdinateListResponse> getSubOrdinateList();
}
