package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Planhat's REST API (the app's planhat_api_url), which can't be had: the calls of
 * the app's iPlanhatManager. Companies (the app's customers, by their GUID as externalId) come
 * from data/planhat.json into the shared store as "planhatCompanies"; the end users the app
 * creates and updates are kept there as "planhatEndUsers".
 */
class Planhat extends Web {

    final Data data;

    Planhat(Data data, Path dir) throws IOException {
        this.data = data;
        JsonObject seed = JsonParser.parseString(Files.readString(dir.resolve("planhat.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement company : seed.getAsJsonArray("companies"))
            data.add("planhatCompanies", company.getAsJsonObject());
        on("GET", "/companies", req -> matching("planhatCompanies", "externalId", req.q("externalId")));
        on("GET", "/endusers", req -> matching("planhatEndUsers", "companyId", req.q("companyId")));
        on("POST", "/endusers", req -> {
            JsonObject user = req.obj();
            user.addProperty("_id", "eu" + data.nextId());
            data.add("planhatEndUsers", user);
            return user;
        });
        on("PUT", "/endusers/*", req -> {
            List<JsonObject> found = matching("planhatEndUsers", "_id", req.param);
            if (found.isEmpty())
                return new Reply(404, err("no such end user"));
            req.obj().entrySet().forEach(e -> found.get(0).add(e.getKey(), e.getValue()));
            return found.get(0);
        });
    }

    /** The items of a list whose key holds value (all of them when no value is asked for). */
    private List<JsonObject> matching(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : data.list(list))
            if (value == null || item.has(key) && value.equals(item.get(key).getAsString()))
                found.add(item);
        return found;
    }
}
