/*
 * Stand-in for the DMS micro-service's payment endpoints (api.PaymentService): a payment entered
 * or collected for an invoice is kept under a new id, dated today and not yet approved; the list
 * filters by chemist, dates, market, approval and return adjustment, and pages.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendServer.Failure;

class PaymentArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        for (String path : List.of("entry", "collect", "collectDuringDelivery")) {
            server.on("POST", "dms/payment/" + path, r -> add(store, r.json()));
        }
        server.on("GET", "dms/payment/details", r -> {
            Long id = r.longParam("id");
            if (id == null) throw new Failure("The payment id is missing");
            return store.find("payments", id);
        });
        server.on("POST", "dms/payment/list", r -> {
            JsonObject criteria = r.json();
            return Store.page(store.rows("payments").filter(p -> Store.matches(p, criteria, "chemistId", "returnAdjustment")
                    && (!set(criteria, "fromDate") || date(p).compareTo(criteria.get("fromDate").getAsString()) >= 0)
                    && (!set(criteria, "toDate") || date(p).compareTo(criteria.get("toDate").getAsString()) <= 0)
                    && (!set(criteria, "marketIdList") || criteria.getAsJsonArray("marketIdList").contains(p.get("marketId")))
                    && (!set(criteria, "approvalFilter") || criteria.get("approvalFilter").getAsBoolean() == p.get("isApproved").getAsBoolean()))
                    .collect(Collectors.toList()), criteria, "list");
        });
    }

    private static JsonObject add(Store store, JsonObject payment) {
        if (!set(payment, "invoiceId") || !set(payment, "amount")) throw new Failure("The invoice and the amount are required");
        if (!set(payment, "returnAdjustment")) payment.addProperty("returnAdjustment", false);
        payment.addProperty("isApproved", false);
        payment.addProperty("paymentDate", LocalDate.now().toString());
        return UserArea.data("id", store.insert("payments", payment).get("id"));
    }

    private static boolean set(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value != null && !value.isJsonNull();
    }

    private static String date(JsonObject payment) {
        return payment.get("paymentDate").getAsString();
    }
}
