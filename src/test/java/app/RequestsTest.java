/*
 * Robolectric tests for the user, survey and password requests against RequestTestBase's backend,
 * each collecting replies through results::add. They check what a reply saves locally (the user in
 * UserPreferences and the uploaded image path), how a paged list is gathered, which endpoint a
 * flag selects, server messages shown as alerts, and that a stopped backend gives an error result
 * with no alert and no saved user.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;


import com.dalveno.generic.dto.ChangePasswordDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.RxSurveyTypeDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.retrofitServiceImpl.RetrofitErrorResponse;
import com.dalveno.generic.retrofitServiceImpl.RetrofitResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.survey.RxSurveyTypeRequest;
import app.user.ChangePasswordRequest;
import app.user.LocationUpdateRequest;
import app.user.UserActionRequest;
import app.user.UserCreditLimitRequest;
import app.user.UserListRequest;
import app.user.UserProfileImageUploadRequest;
import app.user.UserRoleSubOrdinateListRequest;
import app.user.UserSelfRequest;
import common.UserPreferences;
import constant.FeatureFlag;
import helper.FeatureToggle;
import testutil.RequestTestBase;
import testutil.TestUtil;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends RequestTestBase {

    private static List<String> names(List<UserDTO> users) {
        return users.stream().map(UserDTO::getName).collect(Collectors.toList());
    }

    /**
     * commit makes the flag visible before the next request reads it.
     */
    private void setFlag(FeatureFlag flag, boolean on) {
        activity.getSharedPreferences(FeatureToggle.PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(flag.name(), on).commit();
    }

    @Test
    public void userSelfIsSavedBeforeTheListenerHearsIt() {
        List<UserDTO> savedWhenHeard = new ArrayList<>();
        // The listener reads the stored user at the moment it hears the reply, so finding the name
        // there proves the user was saved before the callback.
        new UserSelfRequest(activity, r -> {
            savedWhenHeard.add(UserPreferences.getUser(activity));
            results.add(r);
        }).request();
        // A dialog is showing right after request() and is gone once the reply has arrived.
        assertTrue(TestUtil.anyDialogShowing());
        UserDTO user = (UserDTO) result(1);
        assertEquals(UserSelfRequest.requestCode, results.get(0).getRequestCode());
        assertEquals("Omar Faruk", user.getName());
        assertEquals(Long.valueOf(10), user.getUserMarketList().get(0).getMarket().getId());
        assertEquals("Omar Faruk", savedWhenHeard.get(0).getName());
        assertFalse(TestUtil.anyDialogShowing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void userListDeliversEveryPageOfActiveUsers() {
        // With 2 records per page, the five active users come in 3 pages of 2, 2 and 1.
        new UserListRequest(activity, results::add) {{
            recordPerPage = 2;
        }}.request();
        TestUtil.idleUntil(() -> results.size() == 3);
        List<String> all = new ArrayList<>();
        for (RetrofitResponse page : results) all.addAll(names((List<UserDTO>) page.getData()));
        assertEquals(List.of("Nadia Karim", "Omar Faruk", "Lina Das", "Rafi Ahmed", "Sara Hossain"), all);
    }

    @Test
    public void creditLimitComesFromTheEndpointTheFlagChooses() {
        new UserCreditLimitRequest(activity, results::add).request();
        // Removing the credit entry from backend user 2 afterwards makes the next reply come back
        // without data.
        assertEquals(150000.0, (Double) result(1), 0);
        // without a credit account the reply has no data: the alert names the endpoint asked
        backend.store.find("users", 2).remove("credit");
        new UserCreditLimitRequest(activity, results::add).request();
        assertTrue(result(2) instanceof RetrofitErrorResponse);
        assertEquals("Data missing in the reply of api/user/creditLimitAndBookedAmountInfo", TestUtil.alertMessage());
        // With the flag on, the other endpoint is asked; it also returns no data, and only the end
        // of the alert is checked.
        setFlag(FeatureFlag.CHECK_MY_CREDIT_LIMIT_AND_BOOKED_DMS_INVOICE, true);
        new UserCreditLimitRequest(activity, results::add).request();
        assertTrue(result(3) instanceof RetrofitErrorResponse);
        assertTrue(TestUtil.alertMessage().endsWith("api/user/creditLimitAndBookedDmsInvoiceInfo"));
    }

    @Test
    public void uploadedProfileImagePathIsSaved() throws IOException {
        byte[] image = new byte[100];
        // The hundred bytes are deterministic and wrap as bytes; for example index 40 gives 280,
        // which becomes 24.
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        UserDTO dto = new UserDTO();
        dto.setImage(Base64.encodeToString(image, Base64.DEFAULT));
        new UserProfileImageUploadRequest(activity, results::add).uploadProfileImage(dto);
        String path = (String) result(1);
        assertEquals("/images/1.jpg", path);
        assertEquals(path, UserPreferences.getUser(activity).getImage());
        // substring(1) drops the leading slash before joining the path to the backend URL; the
        // served bytes matching the uploaded ones show the Base64 image was decoded and stored.
        try (InputStream served = new URL(backend.url(path.substring(1))).openStream()) {
            assertArrayEquals(image, served.readAllBytes());
        }
    }

    @Test
    public void changePasswordIsRefusedWithTheServersMessageWhenTheOldOneIsWrong() {
        ChangePasswordRequest request = new ChangePasswordRequest(activity, results::add);
        // A wrong old password gives an error result, and the server's message becomes the alert.
        request.changePassword(new ChangePasswordDTO("wrong", "fresh-8"));
        assertTrue(result(1) instanceof RetrofitErrorResponse);
        assertEquals("The old password is wrong", TestUtil.alertMessage());
        request.changePassword(new ChangePasswordDTO("secret-7", "fresh-8"));
        assertEquals(true, result(2));
        // After the successful change "secret-7" is no longer the current password, so this third
        // attempt fails.
        request.changePassword(new ChangePasswordDTO("secret-7", "other-9"));
        assertTrue(result(3) instanceof RetrofitErrorResponse);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locationUpdateUserActionAndTeam() {
        new LocationUpdateRequest(activity, results::add).updateLocation(new LocationDTO(23.81, 90.41));
        assertEquals(true, result(1));
        new UserActionRequest(activity, results::add).request();
        assertEquals(true, result(2));
        new UserRoleSubOrdinateListRequest(activity, results::add).request();
        // The team is three of the five listed users, in this order.
        assertEquals(List.of("Lina Das", "Rafi Ahmed", "Sara Hossain"), names((List<UserDTO>) result(3)));
        assertNull(TestUtil.alertMessage());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rxSurveyTypesAreTheActiveOnes() {
        new RxSurveyTypeRequest(activity, results::add).request();
        List<RxSurveyTypeDTO> types = (List<RxSurveyTypeDTO>) result(1);
        // Compared through the serialized "name" fields; only these two active types come back, in
        // this order.
        assertEquals(List.of("Prescription audit", "Brand recall"), new Gson().toJsonTree(types).getAsJsonArray().asList()
                .stream().map(type -> type.getAsJsonObject().get("name").getAsString()).collect(Collectors.toList()));
    }

    @Test
    public void transportFailureGivesAnErrorResultAndNoAlert() {
        // Stopping the backend first makes the request fail in transport, before any reply exists.
        backend.stop();
        new UserSelfRequest(activity, results::add).request();
        assertTrue(result(1) instanceof RetrofitErrorResponse);
        assertFalse(TestUtil.anyDialogShowing());
        assertNull(UserPreferences.getUser(activity));
    }
}
