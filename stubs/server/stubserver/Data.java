package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in servers (see StubServers): the store both of them answer from, loaded from
 * data/users.json (customers and people) and data/store.json (everything else). The data files
 * give days as offsets from today ("from", "to", "day") and may give a route's times as minutes
 * from now ("+20"); they are turned into dates and times here, so the rides fall around the moment
 * the servers start. What the app sends is written into these trees.
 */
class Data {

    final JsonObject users, store;
    final LocalDate today = LocalDate.now();
    private int nextId = 1000;

    Data(Path dir) throws IOException {
        users = read(dir.resolve("users.json"));
        store = read(dir.resolve("store.json"));
        for (String name : new String[]{"routes", "comments", "changes", "reservations"})
            for (JsonObject item : list(name))
                for (String key : new String[]{"from", "to", "day"})
                    if (item.has(key))
                        item.addProperty(key.equals("day") ? "date" : key.equals("from") ? "dateFrom" : "dateTo", today.plusDays(item.get(key).getAsInt()).toString());
        LocalTime now = LocalTime.now().truncatedTo(ChronoUnit.MINUTES);
        for (JsonObject route : list("routes"))
            for (String key : new String[]{"start", "end"})
                if (route.get(key).getAsString().matches("[+-]\\d+")) {
                    int minutes = Integer.parseInt(route.get(key).getAsString());
                    LocalTime time = now.plusMinutes(minutes);
                    // A start that would pass midnight stays on today, at its last minute, so the ride still lies ahead.
                    if (key.equals("start") && minutes > 0 && time.isBefore(now))
                        time = LocalTime.MAX.truncatedTo(ChronoUnit.MINUTES);
                    route.addProperty(key, time.toString());
                }
        for (JsonObject change : list("changes"))
            change.addProperty("id", nextId());
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    synchronized int nextId() {
        return ++nextId;
    }

    /** The objects of a store (or users) array, live: changes to them change the store. */
    List<JsonObject> list(String name) {
        JsonObject root = users.has(name) ? users : store;
        if (!root.has(name))
            root.add(name, new JsonArray());
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(name))
            items.add(e.getAsJsonObject());
        return items;
    }

    void add(String name, JsonObject item) {
        list(name);
        (users.has(name) ? users : store).getAsJsonArray(name).add(item);
    }

    void remove(String name, JsonObject item) {
        (users.has(name) ? users : store).getAsJsonArray(name).remove(item);
    }

    JsonObject find(String name, String key, long value) {
        for (JsonObject item : list(name))
            if (item.has(key) && item.get(key).getAsLong() == value)
                return item;
        return null;
    }

    JsonObject person(int memberId) {
        return find("persons", "memberId", memberId);
    }

    JsonObject customer(int customerId) {
        return find("customers", "customerId", customerId);
    }

    /** The last 9 digits of a phone number, so that 050-1111111 and +972501111111 match. */
    static String digits(String phone) {
        String d = String.valueOf(phone).replaceAll("\\D", "");
        return d.length() > 9 ? d.substring(d.length() - 9) : d;
    }

    JsonObject personByPhone(String digits) {
        for (JsonObject p : list("persons"))
            if (!p.get("mobile").getAsString().isEmpty() && digits(p.get("mobile").getAsString()).equals(digits))
                return p;
        return null;
    }

    static String name(JsonObject person) {
        return person.get("firstName").getAsString() + " " + person.get("lastName").getAsString();
    }

    boolean hasRole(JsonObject person, int customerId, int roleId) {
        for (JsonElement r : person.getAsJsonArray("roles"))
            if (r.getAsJsonObject().get("customerId").getAsInt() == customerId && r.getAsJsonObject().get("roleId").getAsInt() == roleId)
                return true;
        return false;
    }

    /** A new sign-in: the person's first role, or, for a parent with no role, acting as the first child. */
    boolean setDefaultRole(Identity.Session s) {
        JsonObject person = person(s.memberId);
        JsonArray roles = person.getAsJsonArray("roles");
        if (roles.size() > 0) {
            s.customerId = roles.get(0).getAsJsonObject().get("customerId").getAsInt();
            s.roleId = roles.get(0).getAsJsonObject().get("roleId").getAsInt();
            return true;
        }
        if (!person.has("children"))
            return false;
        s.childId = person.getAsJsonArray("children").get(0).getAsInt();
        return allowRole(s);
    }

    /** Whether the person holds the session's role; a parent's child session takes the child's customer and the passenger role. */
    boolean allowRole(Identity.Session s) {
        JsonObject person = person(s.memberId);
        if (s.roleId == RoleParent && s.childId == 0 && person.has("children"))
            for (JsonElement child : person.getAsJsonArray("children"))
                if (s.childId == 0 && hasRole(person(child.getAsInt()), s.customerId, RolePassenger))
                    s.childId = child.getAsInt();
        if (s.childId > 0) {
            if (!person.has("children") || !person.getAsJsonArray("children").contains(new com.google.gson.JsonPrimitive(s.childId)))
                return false;
            JsonObject role = person(s.childId).getAsJsonArray("roles").get(0).getAsJsonObject();
            s.customerId = role.get("customerId").getAsInt();
            s.roleId = RolePassenger;
            return true;
        }
        return hasRole(person, s.customerId, s.roleId);
    }

    static final int RoleAccompany = 10, RolePassenger = 16, RoleParent = 17, RoleDriver = 27, RoleSupervisor = 55;
    static final int TypeTransportCompany = 27;
}
