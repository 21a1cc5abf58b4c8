/* Stand-in for the backend's Rx survey endpoints (api.RxSurveyTypeService). */
package backend;

import com.google.gson.JsonObject;

import java.util.stream.Collectors;

class SurveyArea implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        server.on("POST", "api/rxSurveyType/list", r -> {
            JsonObject criteria = r.json();
            return Store.page(server.store.rows("rxSurveyTypes").filter(t -> Store.matches(t, criteria, "active"))
                    .collect(Collectors.toList()), criteria, "content");
        });
    }
}
