/*
 * Stand-in for the backend's dashboard endpoints (api.DashboardService): the dashboard items
 * computed from the stand-in's data (the orders taken in the app, and the seed's DCRs,
 * prescriptions and DMS orders, the Store's locations and statuses), the signed-in user's
 * attendance entries, and push tokens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import backend.BackendServer.Failure;

class DashboardArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.on("GET", "api/dashboard/items", r -> items(store));
        server.on("POST", "api/attendance/list", r -> {
            JsonObject criteria = r.json();
            String from = criteria.has("fromDate") ? criteria.get("fromDate").getAsString() : "";
            String to = criteria.has("toDate") ? criteria.get("toDate").getAsString() : "9999";
            JsonElement self = UserArea.self(store).get("id");
            List<JsonObject> rows = store.rows("attendances").filter(a -> a.get("userId").equals(self))
                    .filter(a -> day(a, "attendanceTime").compareTo(from) >= 0 && day(a, "attendanceTime").compareTo(to) <= 0)
                    .sorted(Comparator.comparing((JsonObject a) -> a.get("attendanceTime").getAsString()).reversed())
                    .collect(Collectors.toList());
            return Store.page(rows, criteria, "list").get("list");
        });
        server.on("POST", "api/user/deviceToken", r -> {
            JsonElement token = r.json().get("token");
            if (token == null || token.isJsonNull() || token.getAsString().isEmpty()) throw new Failure("The token is missing");
            JsonElement self = UserArea.self(store).get("id");
            store.table("deviceTokens").asList().removeIf(t -> t.getAsJsonObject().get("userId").equals(self));
            JsonObject row = new JsonObject();
            row.add("userId", self);
            row.add("token", token);
            store.insert("deviceTokens", row);
            return UserArea.data("success", true);
        });
    }

    private static String day(JsonObject row, String field) {
        return row.get(field).getAsString().substring(0, 10);
    }

    /**
     * Today's tour plan routes and their doctors; DCRs and prescriptions as "self,team"; orders and
     * DMS orders as "count,amount" of the user and of the team; the user's last location and status.
     */
    private static List<JsonObject> items(Store store) {
        JsonObject user = UserArea.self(store);
        JsonElement self = user.get("id");
        Set<JsonElement> team = new HashSet<>();
        UserArea.team(store, user).forEach(member -> team.add(member.getAsJsonObject().get("id")));
        Predicate<JsonObject> mine = row -> self.equals(row.get("userId"));
        Predicate<JsonObject> ours = row -> team.contains(row.get("userId"));
        List<JsonObject> items = new ArrayList<>();
        String today = LocalDate.now().toString();
        List<JsonObject> routes = store.rows("tourPlans").filter(mine)
                .filter(p -> today.equals(p.get("tourDate").getAsString())).collect(Collectors.toList());
        items.add(item("ZaltaRoCount", String.valueOf(routes.size())));
        items.add(item("DoctorPlanCount", String.valueOf(routes.stream()
                .mapToInt(p -> p.has("doctorList") ? p.getAsJsonArray("doctorList").size() : 0).sum())));
        for (String[] count : new String[][]{{"dcrs", "DCRCount"}, {"prescriptions", "PrescriberCount"}}) {
            String value = store.rows(count[0]).filter(mine).count() + "," + store.rows(count[0]).filter(ours).count();
            items.add(item("Self" + count[1], value));
            items.add(item("Team" + count[1], value));
        }
        items.add(item("SelfOrderAmountAndCount", orders(store, "orders", mine)));
        items.add(item("TeamOrderFromAndCount", orders(store, "orders", ours)));
        items.add(item("DmsSelfOrderCountAndAmount", orders(store, "dmsOrders", mine)));
        items.add(item("DmsTeamOrderCountAndAmount", orders(store, "dmsOrders", ours)));
        store.rows("locations").filter(mine).reduce((first, last) -> last).ifPresent(location -> items.add(item("Location",
                Instant.parse(location.get("time").getAsString()).toEpochMilli() + "," + location.get("latitude") + ","
                        + location.get("latitude") + " " + location.get("longitude"))));
        store.rows("statuses").filter(mine).reduce((first, last) -> last).ifPresent(status -> items.add(item("Status",
                Instant.parse(status.get("time").getAsString()).toEpochMilli() + "," + status.get("status").getAsString()
                        + "," + status.get("icon").getAsString())));
        return items;
    }

    private static String orders(Store store, String table, Predicate<JsonObject> which) {
        List<JsonObject> orders = store.rows(table).filter(which).collect(Collectors.toList());
        return orders.size() + "," + orders.stream()
                .mapToDouble(o -> o.has("amount") && !o.get("amount").isJsonNull() ? o.get("amount").getAsDouble() : 0).sum();
    }

    private static JsonObject item(String code, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("value", value);
        return item;
    }
}
