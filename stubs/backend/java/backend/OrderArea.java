/*
 * Stand-in for the backend's order endpoints (api.OrderService): orders added or submitted are
 * kept under a new id, read back by id, and approved or disapproved.
 */
package backend;

import com.google.gson.JsonObject;

import backend.BackendServer.Failure;

class OrderArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.on("POST", "api/order/add", r -> add(store, r.json(), false));
        server.on("POST", "api/order/submit", r -> add(store, r.json(), true));
        server.on("POST", "api/order/approve", r -> {
            JsonObject dto = r.json();
            JsonObject order = store.rows("orders").filter(o -> o.get("id").equals(dto.get("id"))).findFirst().orElse(null);
            if (order != null) order.add("isApproved", dto.get("isApproved"));
            return UserArea.data("success", order != null);
        });
        server.on("GET", "api/order/details", r -> {
            Long id = r.longParam("id");
            if (id == null) throw new Failure("The order id is missing");
            return UserArea.data("order", store.find("orders", id));
        });
    }

    private static JsonObject add(Store store, JsonObject order, boolean submitted) {
        order.remove("isApproved");
        order.addProperty("isSubmitted", submitted);
        order.add("userId", UserArea.self(store).get("id"));
        return UserArea.data("id", store.insert("orders", order).get("id"));
    }
}
