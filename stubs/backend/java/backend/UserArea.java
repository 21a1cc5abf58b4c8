/*
 * Stand-in for the backend's user endpoints (api.UserService, api.UserRoleSubOrdinateService):
 * the signed-in user is the seed's signedInUserId.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackendServer.Failure;

class UserArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.on("GET", "api/user/self", r -> data("user", view(self(store))));
        server.on("POST", "api/user/list", r -> {
            JsonObject criteria = r.json();
            return Store.page(store.rows("users").filter(u -> Store.matches(u, criteria, "active"))
                    .map(UserArea::view).collect(Collectors.toList()), criteria, "content");
        });
        server.on("GET", "api/user/creditLimitAndBookedAmountInfo", r -> credit(self(store), "bookedAmount"));
        server.on("GET", "api/user/creditLimitAndBookedDmsInvoiceInfo", r -> credit(self(store), "bookedDmsInvoiceAmount"));
        server.on("POST", "api/user/changePassword", r -> {
            JsonObject dto = r.json();
            JsonObject user = self(store);
            if (!user.get("password").equals(dto.get("oldPassword"))) throw new Failure("The old password is wrong");
            if (!dto.has("newPassword") || dto.get("newPassword").getAsString().isEmpty()) {
                throw new Failure("The new password is empty");
            }
            user.add("password", dto.get("newPassword"));
            return data("success", true);
        });
        server.on("POST", "api/user/location", r -> {
            JsonObject location = r.json();
            if (!location.has("latitude") || !location.has("longitude")) {
                throw new Failure("Latitude and longitude are required");
            }
            location.add("userId", self(store).get("id"));
            location.addProperty("time", Instant.now().toString());
            store.insert("locations", location);
            return data("success", true);
        });
        server.on("POST", "api/user/profileImage", r -> {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(r.json().get("image").getAsString());
            } catch (RuntimeException e) {
                throw new Failure("The image is missing or not Base64");
            }
            JsonObject image = store.insert("images", new JsonObject());
            String path = "images/" + image.get("id") + ".jpg";
            image.addProperty("path", path);
            server.on("GET", path, get -> bytes);
            self(store).addProperty("image", "/" + path);
            return data("image", "/" + path);
        });
        server.on("POST", "api/user/action", r -> {
            JsonObject action = new JsonObject();
            action.add("userId", self(store).get("id"));
            action.addProperty("time", Instant.now().toString());
            store.insert("userActions", action);
            return data("success", true);
        });
        server.on("GET", "api/userRole/subOrdinate/list", r -> data("list", team(store, self(store))));
    }

    static JsonObject self(Store store) {
        return store.find("users", store.setting("signedInUserId").getAsLong());
    }

    static JsonObject data(String name, Object value) {
        JsonObject data = new JsonObject();
        data.add(name, new Gson().toJsonTree(value));
        return data;
    }

    /** A user as the backend shows them: without the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /** The credit limit and one booked amount; no data for a user without a credit account. */
    private static JsonObject credit(JsonObject user, String booked) {
        JsonObject account = user.getAsJsonObject("credit");
        if (account == null) return null;
        JsonObject data = new JsonObject();
        data.add("creditLimit", account.get("creditLimit"));
        data.add("bookedAmount", account.get(booked));
        return data;
    }

    /** The active users under the user, at every level below. */
    static JsonArray team(Store store, JsonObject head) {
        Set<JsonElement> bosses = new HashSet<>();
        bosses.add(head.get("id"));
        JsonArray team = new JsonArray();
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject user : store.rows("users").collect(Collectors.toList())) {
                if (user.get("active").getAsBoolean() && bosses.contains(user.get("supervisorId"))
                        && bosses.add(user.get("id"))) {
                    team.add(view(user));
                    grew = true;
                }
            }
        }
        return team;
    }
}
