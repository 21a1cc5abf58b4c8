/*
 * Stand-in for the company backend's database: the backend stand-in's data, in memory, seeded
 * from stubs/backend/seed.json (one JSON array per table, plus settings such as signedInUserId).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public class Store {
    private final JsonObject data;

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store seed() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** A top-level setting of the seed, e.g. "signedInUserId". */
    public JsonElement setting(String name) {
        return data.get(name);
    }

    /** A table's rows; an absent table is created empty. */
    public JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public Stream<JsonObject> rows(String table) {
        return table(table).asList().stream().map(JsonElement::getAsJsonObject);
    }

    public JsonObject find(String table, long id) {
        return rows(table).filter(row -> row.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> new BackendServer.Failure("No " + table + " with id " + id));
    }

    /** Adds the row under the next free id and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", rows(table).mapToLong(r -> r.get("id").getAsLong()).max().orElse(0) + 1);
        table(table).add(row);
        return row;
    }

    /** Whether the row holds the criteria's value for each of these fields that the criteria set. */
    public static boolean matches(JsonObject row, JsonObject criteria, String... fields) {
        for (String field : fields) {
            JsonElement wanted = criteria.get(field);
            if (wanted != null && !wanted.isJsonNull() && !wanted.equals(row.get(field))) return false;
        }
        return true;
    }

    /**
     * The page the criteria ask for (pageNumber from 1 and recordsPerPage; all rows when unset),
     * each row cut to the criteria's responseFields, under listName, with totalRecords.
     */
    public static JsonObject page(List<JsonObject> rows, JsonObject criteria, String listName) {
        int from = 0;
        int to = rows.size();
        if (has(criteria, "pageNumber") && has(criteria, "recordsPerPage")) {
            int size = criteria.get("recordsPerPage").getAsInt();
            from = Math.min(to, (criteria.get("pageNumber").getAsInt() - 1) * size);
            to = Math.min(to, from + size);
        }
        String fields = has(criteria, "responseFields") ? criteria.get("responseFields").getAsString() : null;
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) list.add(project(row, fields));
        JsonObject page = new JsonObject();
        page.add(listName, list);
        page.addProperty("totalRecords", rows.size());
        return page;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** Keeps only the named fields, e.g. "Id,Name,UserRole(Id,Name)"; names match in any case. */
    public static JsonElement project(JsonElement element, String fields) {
        return fields == null ? element.deepCopy() : apply(element, parse(fields, new int[]{0}));
    }

    private static Map<String, Map<String, ?>> parse(String fields, int[] at) {
        Map<String, Map<String, ?>> spec = new HashMap<>();
        StringBuilder name = new StringBuilder();
        while (at[0] < fields.length()) {
            char c = fields.charAt(at[0]++);
            if (c == ')') break;
            if (c == '(' || c == ',') {
                if (name.length() > 0) spec.put(name.toString().trim().toLowerCase(Locale.ROOT), c == '(' ? parse(fields, at) : null);
                name.setLength(0);
            } else {
                name.append(c);
            }
        }
        if (name.length() > 0) spec.put(name.toString().trim().toLowerCase(Locale.ROOT), null);
        return spec;
    }

    @SuppressWarnings("unchecked")
    private static JsonElement apply(JsonElement element, Map<String, ?> spec) {
        if (spec == null || !(element.isJsonObject() || element.isJsonArray())) return element.deepCopy();
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) out.add(apply(e, spec));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
            String key = field.getKey().toLowerCase(Locale.ROOT);
            if (spec.containsKey(key)) out.add(field.getKey(), apply(field.getValue(), (Map<String, ?>) spec.get(key)));
        }
        return out;
    }
}
