/*
 * Stand-in for the backend's tour plan endpoints (api.ZaltaRoService): each user's monthly plan
 * (routes, accompany entries, start/end points, dated "yyyy-MM-dd") and its approval history.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Map;

import backend.BackendServer.Failure;

class ZaltaRoArea implements BackendServer.Area {
    /** The info DTO's lists and the tables that keep their rows. */
    private static final Map<String, String> LISTS = Map.of(
            "zaltaRoList", "tourPlans",
            "accompanyWithList", "tourPlanAccompanies",
            "startEndPointList", "tourPlanStartEndPoints");

    @Override
    public void register(BackendServer server) {
        Store store = server.store;
        server.on("GET", "api/tour-plan/v2/list", r -> {
            long userId = r.longParam("userId") != null ? r.longParam("userId") : self(store);
            if (userId != self(store) && !isSupervisor(store, userId)) throw new Failure("Not your team's tour plan");
            YearMonth month = YearMonth.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")));
            JsonObject content = new JsonObject();
            LISTS.forEach((list, table) -> content.add(list, rows(store, table, userId, month)));
            JsonObject data = new JsonObject();
            data.add("content", content);
            data.add("others", others(store, userId, month, content));
            return data;
        });
        server.on("POST", "api/tour-plan/submit", r -> {
            JsonObject info = r.json();
            for (Map.Entry<String, String> list : LISTS.entrySet()) {
                if (!info.has(list.getKey())) continue;
                for (JsonElement element : info.getAsJsonArray(list.getKey())) {
                    save(store, list.getValue(), element.getAsJsonObject());
                }
            }
            return success();
        });
        server.on("POST", "api/tour-plan/approve", r -> {
            JsonObject dto = r.json();
            long userId = userOf(store, dto);
            if (!isSupervisor(store, userId)) throw new Failure("Only the supervisor may approve this tour plan");
            JsonObject month = month(store, dto);
            if (rows(store, "tourPlans", userId, yearMonth(month)).isEmpty()) {
                throw new Failure("There is no tour plan to approve");
            }
            boolean approved = dto.get("approved").getAsBoolean();
            month.addProperty("approved", approved);
            month.addProperty("rejected", !approved);
            record(store, month, approved);
            return success();
        });
        server.on("POST", "api/tour-plan/reset", r -> {
            JsonObject dto = r.json();
            long userId = userOf(store, dto);
            if (userId != self(store) && !isSupervisor(store, userId)) {
                throw new Failure("Only the user or the supervisor may reset this tour plan");
            }
            JsonObject month = month(store, dto);
            month.addProperty("approved", false);
            month.addProperty("rejected", false);
            record(store, month, null);
            return success();
        });
    }

    private static long self(Store store) {
        return store.setting("signedInUserId").getAsLong();
    }

    private static boolean isSupervisor(Store store, long userId) {
        JsonElement supervisor = store.find("users", userId).get("supervisorId");
        return supervisor != null && !supervisor.isJsonNull() && supervisor.getAsLong() == self(store);
    }

    private static boolean inMonth(JsonObject row, YearMonth month) {
        return row.get("tourDate").getAsString().startsWith(month.toString());
    }

    private static YearMonth yearMonth(JsonObject month) {
        return YearMonth.of(month.get("year").getAsInt(), month.get("month").getAsInt());
    }

    private static JsonArray rows(Store store, String table, long userId, YearMonth month) {
        JsonArray list = new JsonArray();
        store.rows(table).filter(row -> row.get("userId").getAsLong() == userId && inMonth(row, month))
                .forEach(row -> {
                    JsonObject copy = row.deepCopy();
                    copy.remove("userId");
                    list.add(copy);
                });
        return list;
    }

    /**
     * The month's approval state and history, whether it may still be changed (not approved,
     * and for editing not past), and its key figures.
     */
    private static JsonObject others(Store store, long userId, YearMonth month, JsonObject content) {
        JsonObject state = state(store, userId, month);
        boolean approved = state != null && state.get("approved").getAsBoolean();
        boolean rejected = state != null && state.get("rejected").getAsBoolean();
        JsonArray routes = content.getAsJsonArray("zaltaRoList");
        JsonObject summary = new JsonObject();
        summary.addProperty("Days planned", String.valueOf(routes.asList().stream()
                .map(p -> p.getAsJsonObject().get("tourDate")).distinct().count()));
        summary.addProperty("Routes", String.valueOf(routes.size()));
        summary.addProperty("Doctors", String.valueOf(count(routes, "doctorList")));
        summary.addProperty("Chemists", String.valueOf(count(routes, "chemistList")));
        summary.addProperty("Status", approved ? "Approved" : rejected ? "Rejected" : routes.isEmpty() ? "Not planned" : "Pending");
        JsonObject others = new JsonObject();
        others.add("approvalList", state != null ? state.get("approvalList") : new JsonArray());
        others.addProperty("approved", approved);
        others.addProperty("rejected", rejected);
        others.addProperty("editable", !approved && !month.isBefore(YearMonth.now()));
        others.addProperty("deletable", !approved);
        others.add("summary", summary);
        return others;
    }

    private static JsonObject state(Store store, long userId, YearMonth month) {
        return store.rows("tourPlanMonths").filter(m -> m.get("userId").getAsLong() == userId
                && yearMonth(m).equals(month)).findFirst().orElse(null);
    }

    private static int count(JsonArray routes, String list) {
        return routes.asList().stream().mapToInt(p -> p.getAsJsonObject().has(list)
                && p.getAsJsonObject().get(list).isJsonArray() ? p.getAsJsonObject().getAsJsonArray(list).size() : 0).sum();
    }

    /**
     * Adds a new entry, replaces a saved one, or removes a saved one flagged deleted. An approved
     * month is refused; any change makes the month pending again.
     */
    private static void save(Store store, String table, JsonObject item) {
        long userId = userOf(store, item);
        if (userId != self(store) && !isSupervisor(store, userId)) throw new Failure("Not your team's tour plan");
        if (!item.has("tourDate") || item.get("tourDate").isJsonNull()) throw new Failure("A tour plan entry has no date");
        LocalDate date = LocalDate.parse(item.get("tourDate").getAsString());
        JsonObject month = monthRow(store, userId, YearMonth.from(date));
        if (month.get("approved").getAsBoolean()) throw new Failure("The tour plan of " + YearMonth.from(date) + " is approved");
        month.addProperty("rejected", false);
        item.remove("user");
        item.addProperty("userId", userId);
        boolean deleted = item.has("deleted") && !item.get("deleted").isJsonNull() && item.get("deleted").getAsBoolean();
        if (table.equals("tourPlanStartEndPoints")) {
            store.table(table).asList().removeIf(row -> row.getAsJsonObject().get("userId").getAsLong() == userId
                    && row.getAsJsonObject().get("tourDate").equals(item.get("tourDate")));
            store.table(table).add(item);
        } else if (!item.has("id") || item.get("id").isJsonNull()) {
            if (!deleted) store.insert(table, item);
        } else {
            JsonObject saved = store.find(table, item.get("id").getAsLong());
            store.table(table).remove(saved);
            if (!deleted) store.table(table).add(item);
        }
    }

    /** The id of the DTO's user; the signed-in user when it names none. */
    private static long userOf(Store store, JsonObject dto) {
        JsonElement user = dto.get("user");
        JsonElement id = user != null && user.isJsonObject() ? user.getAsJsonObject().get("id") : null;
        return id != null && !id.isJsonNull() ? id.getAsLong() : self(store);
    }

    private static JsonObject month(Store store, JsonObject dto) {
        if (!dto.has("month") || !dto.has("year")) throw new Failure("Month and year are required");
        return monthRow(store, userOf(store, dto), YearMonth.of(dto.get("year").getAsInt(), dto.get("month").getAsInt()));
    }

    private static JsonObject monthRow(Store store, long userId, YearMonth month) {
        JsonObject found = state(store, userId, month);
        if (found != null) return found;
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("year", month.getYear());
        row.addProperty("month", month.getMonthValue());
        row.addProperty("approved", false);
        row.addProperty("rejected", false);
        row.add("approvalList", new JsonArray());
        return store.insert("tourPlanMonths", row);
    }

    private static void record(Store store, JsonObject month, Boolean approved) {
        JsonObject entry = new JsonObject();
        entry.add("approvedBy", store.find("users", self(store)).get("name"));
        entry.addProperty("approved", approved);
        entry.addProperty("date", LocalDate.now().toString());
        month.getAsJsonArray("approvalList").add(entry);
    }

    private static JsonObject success() {
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        return data;
    }
}
