package stubserver;

import static stubserver.Web.arr;
import static stubserver.Web.o;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend (api_url): answers each endpoint of iShiftApiService that the
 * IEC build's jobs call, computed from the store (Data). A ride is a route on one day; the route
 * changes that managers, passengers and joins send are kept as changes and applied to each day
 * they cover, so later answers show them. Requests need a token from the identity stand-in
 * (else 401), except the environments list and /WriteLog. Ride and route changes, coordinates and check-ins are pushed through the hubs.
 */
class Backend extends Web {

    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String API = "/api/Mobile/";
    static final int Fixed = 1, WaitForApproval = 0, Rejected = 2, SubceedsCapacity = 1107, RouteLocked = 1300;

    final Data data;
    final Identity identity;
    final Hubs hubs;
    String baseUrl, identityUrl;
    /** Routes that the office has locked for changes (see StubServers.lockRoute). */
    final Set<Long> lockedRoutes = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Values that replace the served environment's (see StubServers.setEnvironment). */
    final JsonObject changedEnvironment = new JsonObject();

    Backend(Data data, Identity identity) {
        this.data = data;
        this.identity = identity;
        this.hubs = new Hubs(this, identity);
        on("GET", "/environments.json", req -> {
            JsonObject env = o("api_url", baseUrl, "identity_service_url", identityUrl, "android_app_version", "0.1",
                    "android_min_supported_version", "0.1", "maintenance_mode", false, "health_asking", true, "extended_tracking", false,
                    "max_location_accuracy", 100, "default_search_distance", 60000, "not_restricted_customers", new int[0]);
            changedEnvironment.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
            JsonObject all = new JsonObject();
            for (String name : new String[]{"Live", "Stage"}) {
                all.add(name, env.deepCopy());
                all.getAsJsonObject(name).addProperty("name", name);
            }
            return all;
        });
        profile();
        rides();
        changes();
        reservations();
        monitoring();
    }

    @Override
    Reply guard(Req req) {
        req.session = identity.verify(req.header("Authorization"));
        // The environments list and the log sink answer without a token: the app logs before sign-in.
        if (req.path.equalsIgnoreCase("/environments.json") || req.path.equalsIgnoreCase("/WriteLog"))
            return null;
        return req.session == null ? new Reply(401, err("invalid or expired token")) : null;
    }

    // ---- sign-in profile: register, roles, children, policies ----

    private void profile() {
        for (String path : new String[]{"/api/mobile/Manage/Register", API + "Manage/UserLanguage", API + "Manage/ResetPushToken"})
            on("POST", path, req -> {
                JsonObject device = req.json().isJsonObject() ? req.obj() : new JsonObject();
                device.addProperty("memberId", req.session.memberId);
                if (req.q("language") != null)
                    device.addProperty("language", req.q("language"));
                data.add("devices", device);
                return null;
            });
        on("GET", API + "User/Roles", req -> {
            List<JsonObject> customers = new ArrayList<>();
            for (JsonElement r : data.person(req.session.memberId).getAsJsonArray("roles")) {
                int customerId = r.getAsJsonObject().get("customerId").getAsInt(), roleId = r.getAsJsonObject().get("roleId").getAsInt();
                JsonObject customer = customers.stream().filter(c -> c.get("customerId").getAsInt() == customerId).findFirst().orElse(null);
                if (customer == null) {
                    customer = o("customerId", customerId, "name", data.customer(customerId).get("name"), "roles", new JsonArray(), "childrens", new JsonArray());
                    customers.add(customer);
                }
                customer.getAsJsonArray("roles").add(o("roleId", roleId, "name", data.users.getAsJsonObject("roleNames").get(String.valueOf(roleId))));
            }
            return customers;
        });
        on("GET", API + "User/ChildPassengers", req -> {
            List<JsonObject> customers = new ArrayList<>();
            JsonObject parent = data.person(req.session.memberId);
            if (parent.has("children"))
                for (JsonElement id : parent.getAsJsonArray("children")) {
                    JsonObject child = data.person(id.getAsInt());
                    int customerId = child.getAsJsonArray("roles").get(0).getAsJsonObject().get("customerId").getAsInt();
                    JsonObject customer = customers.stream().filter(c -> c.get("customerId").getAsInt() == customerId).findFirst().orElse(null);
                    if (customer == null) {
                        customer = o("customerId", customerId, "name", data.customer(customerId).get("name"), "children", new JsonArray());
                        customers.add(customer);
                    }
                    customer.getAsJsonArray("children").add(o("memberId", child.get("memberId"), "firstName", child.get("firstName"), "lastName", child.get("lastName")));
                }
            return customers;
        });
        for (String kind : new String[]{"Passenger", "Supervisor", "Commander", "Accompany"}) {
            String key = kind.equals("Commander") ? "supervisor" : kind.toLowerCase();
            on("GET", API + "Policies/" + kind, req -> policy(req.session.customerId, key));
            on("GET", API + "CustomersPolicies/" + kind, req -> {
                List<JsonObject> policies = new ArrayList<>();
                for (String id : req.qs("id"))
                    policies.add(policy(Integer.parseInt(id), key));
                return policies;
            });
        }
    }

    private JsonObject policy(int customerId, String kind) {
        JsonObject policies = data.customer(customerId).getAsJsonObject("policies");
        JsonObject policy = policies.has(kind) ? policies.getAsJsonObject(kind).deepCopy() : new JsonObject();
        policy.addProperty("customerId", customerId);
        return policy;
    }

    // ---- rides: lists, details, additional info, favourites, check-ins, tracking ----

    private void rides() {
        on("POST", API + "Rides/*", req -> {
            JsonObject body = req.obj();
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject r : visibleRides(req.session, day(body.get("date"))))
                if (matches(r, body))
                    answer.add(rideJson(r, req.session));
            return answer;
        });
        on("GET", API + "Rides/Details", req -> {
            JsonObject r = rideById(Long.parseLong(req.q("rideId")));
            return r == null ? new Reply(404, err("no such ride")) : details(r);
        });
        on("POST", API + "RoutesAudit/GetChanges", req -> {
            List<JsonObject> answer = new ArrayList<>();
            for (JsonElement routeId : req.json().getAsJsonArray()) {
                JsonArray ids = new JsonArray();
                boolean needApproval = false;
                for (JsonObject c : changesOf(routeId.getAsLong(), day(req.q("date")))) {
                    ids.add(c.get("id"));
                    needApproval |= c.get("approveStatus").getAsInt() == WaitForApproval;
                }
                if (ids.size() > 0)
                    answer.add(o("routeId", routeId, "changeIds", ids, "needApproval", needApproval));
            }
            return answer;
        });
        on("POST", API + "RoutesAudit/Get", req -> {
            List<JsonObject> answer = new ArrayList<>();
            for (JsonElement routeId : req.json().getAsJsonArray())
                for (JsonObject c : changesOf(routeId.getAsLong(), day(req.q("date"))))
                    answer.add(o("rideAuditLogId", c.get("id"), "routeId", routeId, "changeType", c.get("changeType"),
                            "comment", c.has("comment") ? c.get("comment") : "", "createDate", c.has("createDate") ? c.get("createDate") : dateTime(data.today, LocalTime.MIN),
                            "fixed", c.get("type").getAsInt() == Fixed, "newValue", newValue(c), "periodStart", dateTime(day(c.get("dateFrom")), LocalTime.MIN),
                            "periodEnd", blank(c.get("dateTo")) ? null : dateTime(day(c.get("dateTo")), LocalTime.MIN),
                            "activeDays", c.has("days") ? c.get("days") : new JsonArray(), "approveStatus", c.get("approveStatus")));
            return answer;
        });
        on("POST", "/api/mobile/Approval/Save", req -> {
            JsonObject change = data.find("changes", "id", req.obj().get("changeLogId").getAsLong());
            if (change == null)
                return new Reply(404, err("no such change"));
            change.addProperty("approveStatus", req.obj().get("approvalState").getAsInt());
            routeSaved(change);
            return null;
        });
        on("POST", API + "Activities/Get", req -> {
            List<JsonObject> answer = new ArrayList<>();
            for (JsonElement routeId : req.json().getAsJsonArray())
                answer.add(o("routeId", routeId, "tempComments", comments(routeId.getAsLong(), day(req.q("date")))));
            return answer;
        });
        on("GET", API + "Activities/GetTempComments", req -> comments(Long.parseLong(req.q("routeId")), day(req.q("activeDate"))));
        on("POST", API + "VehicleOccupancy/Get", req -> {
            List<JsonObject> answer = new ArrayList<>();
            for (JsonElement rideId : req.json().getAsJsonArray())
                answer.add(occupancy(rideById(rideId.getAsLong())));
            return answer;
        });
        on("POST", API + "Monitoring/GetPassengerCheckIn", req -> {
            List<JsonObject> answer = new ArrayList<>();
            for (JsonElement rideId : req.json().getAsJsonArray()) {
                JsonObject c = checkIn(rideId.getAsLong(), req.session.actingId());
                answer.add(o("rideId", rideId, "checkIn", c != null && c.get("checkIn").getAsBoolean(), "checkInAt", c == null ? null : c.get("checkInAt")));
            }
            return answer;
        });
        on("POST", API + "Monitoring/CheckInPassenger", req -> {
            JsonObject body = req.obj();
            long rideId = body.get("rideId").getAsLong();
            JsonObject r = rideById(rideId);
            if (r == null)
                return o("success", false, "errorMessage", "no such ride");
            int memberId = body.get("memberId").getAsInt();
            JsonObject c = checkIn(rideId, memberId);
            if (c == null)
                data.add("checkIns", c = o("rideId", rideId, "memberId", memberId));
            c.addProperty("checkIn", body.has("checkIn") && !body.get("checkIn").isJsonNull() && body.get("checkIn").getAsBoolean());
            c.addProperty("checkInAt", LocalDateTime.now().format(DT));
            JsonObject occupancy = occupancy(r);
            hubs.push(Hubs.DASHBOARD, rideId, "CarOccupancy", o("RideId", rideId, "CarOccupancy", occupancy.get("carOccupancy"), "CarCapacity", occupancy.get("carCapacity")));
            return o("success", true);
        });
        on("POST", API + "Route/Favorite/*", req -> {
            data.add("favoriteRoutes", o("memberId", req.session.actingId(), "routeId", Long.parseLong(req.param)));
            return null;
        });
        on("DELETE", API + "Route/Favorite/*", req -> {
            data.list("favoriteRoutes").stream().filter(f -> f.get("memberId").getAsInt() == req.session.actingId() && f.get("routeId").getAsString().equals(req.param))
                    .forEach(f -> data.remove("favoriteRoutes", f));
            return null;
        });
        on("POST", API + "AccompanyTime/Start/*", req -> {
            tracking(Long.parseLong(req.param)).addProperty("accompanyStart", LocalDateTime.now().format(DT));
            return null;
        });
        on("POST", API + "AccompanyTime/End", req -> {
            tracking(req.obj().get("rideId").getAsLong()).add("accompanyDuration", req.obj().get("Duration"));
            return null;
        });
        for (String step : new String[]{"Start", "End", "Reset"})
            on("PUT", API + "RideTimeTracking/" + step, req -> {
                long rideId = req.obj().get("rideId").getAsLong();
                JsonObject t = tracking(rideId);
                t.addProperty("started", step.equals("Start"));
                t.addProperty("ended", step.equals("End"));
                JsonObject r = rideById(rideId);
                hubs.push(Hubs.MOBILE, 0, "UpdateRideStatus", o("RideId", rideId, "RouteId", r.get("routeId"), "Status", status(r)));
                return null;
            });
        on("POST", API + "HealthStatement/Save", req -> {
            data.add("healthStatements", o("memberId", req.session.actingId(), "date", data.today.toString()));
            return null;
        });
        on("GET", API + "RideMonitoringPath/Get", req -> paths(Long.parseLong(req.q("rideId")), null));
        on("GET", "/api/Coordinates/Get", req -> paths(Long.parseLong(req.q("rideId")), req.qs("p")));
        on("GET", API + "CustomerData/GetCustomerData", req -> {
            JsonObject answer = new JsonObject();
            for (String type : req.q("types").split(","))
                answer.add(type.toLowerCase(), arr(filterValues(type.toLowerCase(), req.session.customerId)));
            return answer;
        });
        on("GET", API + "MasterCustomer/Branches", req -> filterValues("branches", req.session.customerId));
        on("GET", API + "MasterCustomer/Tags", req -> filterValues("tags", req.session.customerId));
    }

    /** Rides of a day that the session's role sees: a passenger's own, a driver's, an accompany's, a supervisor's, or all of a manager's customer. */
    List<JsonObject> visibleRides(Identity.Session s, LocalDate date) {
        JsonObject customer = data.customer(s.customerId);
        boolean company = customer.get("type").getAsInt() == Data.TypeTransportCompany;
        int me = s.actingId();
        List<JsonObject> rides = new ArrayList<>();
        for (JsonObject route : data.list("routes")) {
            JsonObject r = ride(route, date);
            if (r == null || (company ? r.get("shuttleCompanyId").getAsInt() != customer.get("selfShuttleCompanyId").getAsInt() : r.get("customerId").getAsInt() != s.customerId))
                continue;
            JsonObject driver = data.find("drivers", "driverId", r.get("driverId").getAsInt());
            boolean mine = s.roleId == Data.RolePassenger ? passengers(r).contains(me)
                    : s.roleId == Data.RoleDriver ? driver != null && driver.get("memberId").getAsInt() == me
                    : s.roleId == Data.RoleAccompany ? r.get("accompanyId").getAsInt() == me
                    : s.roleId != Data.RoleSupervisor || r.get("supervisorId").getAsInt() == me || passengers(r).contains(me);
            if (mine)
                rides.add(r);
        }
        return rides;
    }

    /** The ride list's direction filter: 120 pick-up (a route's direction 0), 121 drop-off (1). */
    static final int PickupFilter = 120;

    /** The ride-list filters the app sends: routeIds, search, departments, shifts, branches, customers, direction, noDriver, noCar, approvalStatus. */
    private boolean matches(JsonObject r, JsonObject body) {
        String search = body.has("search") ? body.get("search").getAsString().toLowerCase() : "";
        return in(body, "routeIds", r.get("routeId")) && in(body, "departments", r.get("departmentId")) && in(body, "shifts", r.get("shiftId"))
                && in(body, "branches", r.get("branchId")) && in(body, "customers", r.get("customerId"))
                && (!body.has("direction") || body.get("direction").getAsInt() - PickupFilter == r.get("direction").getAsInt())
                && (!body.has("noDriver") || r.get("driverId").getAsInt() == 0) && (!body.has("noCar") || r.get("carId").getAsInt() == 0)
                && (search.isEmpty() || r.get("name").getAsString().toLowerCase().contains(search) || r.get("number").getAsString().contains(search))
                && (!body.has("approvalStatus") || changesOf(r.get("routeId").getAsLong(), day(r.get("date"))).stream()
                .anyMatch(c -> c.get("approveStatus").getAsInt() == body.get("approvalStatus").getAsInt()));
    }

    private static boolean in(JsonObject body, String key, JsonElement value) {
        if (!body.has(key) || body.getAsJsonArray(key).size() == 0)
            return true;
        for (JsonElement e : body.getAsJsonArray(key))
            if (e.getAsLong() == value.getAsLong())
                return true;
        return false;
    }

    /** The route as it runs on a date, with the changes that cover that day applied; null when it does not run then. */
    JsonObject ride(JsonObject route, LocalDate date) {
        if (date == null || date.isBefore(day(route.get("dateFrom"))) || date.isAfter(day(route.get("dateTo")))
                || !route.getAsJsonArray("activeDays").contains(GSON.toJsonTree(date.getDayOfWeek().getValue() % 7)))
            return null;
        JsonObject r = route.deepCopy();
        r.addProperty("date", date.toString());
        r.addProperty("rideId", route.get("routeId").getAsLong() * 100000 + date.toEpochDay() % 100000);
        for (JsonObject c : changesOf(route.get("routeId").getAsLong(), date))
            apply(r, c);
        return r;
    }

    JsonObject rideById(long rideId) {
        long today = data.today.toEpochDay(), epochDay = today - today % 100000 + rideId % 100000;
        if (epochDay - today > 50000)
            epochDay -= 100000;
        JsonObject route = data.find("routes", "routeId", rideId / 100000);
        return route == null ? null : ride(route, LocalDate.ofEpochDay(epochDay));
    }

    /** Changes of a route that cover a day (its period and weekdays), oldest first, rejected ones left out. */
    private List<JsonObject> changesOf(long routeId, LocalDate date) {
        List<JsonObject> changes = new ArrayList<>();
        int weekday = date.getDayOfWeek().getValue() % 7;
        for (JsonObject c : data.list("changes"))
            if (c.get("routeId").getAsLong() == routeId && c.get("approveStatus").getAsInt() != Rejected && !date.isBefore(day(c.get("dateFrom")))
                    && (blank(c.get("dateTo")) || !date.isAfter(day(c.get("dateTo"))))
                    && (!c.has("days") || c.get("days").isJsonNull() || c.getAsJsonArray("days").size() == 0 || c.getAsJsonArray("days").contains(GSON.toJsonTree(weekday))))
                changes.add(c);
        return changes;
    }

    private void apply(JsonObject r, JsonObject c) {
        switch (c.get("kind").getAsString()) {
            case "Time":
                LocalTime time = LocalTime.parse(c.get("time").getAsString());
                if (c.get("timeType").getAsInt() == 1) {
                    long minutes = java.time.Duration.between(LocalTime.parse(r.get("start").getAsString()), time).toMinutes();
                    r.addProperty("end", LocalTime.parse(r.get("end").getAsString()).plusMinutes(minutes).toString());
                    r.addProperty("start", time.toString());
                } else {
                    r.addProperty("end", time.toString());
                }
                break;
            case "AddPassenger":
            case "Supervisor":
                int passenger = c.get("passengerId").getAsInt();
                if (!passengers(r).contains(passenger)) {
                    JsonObject station = stations(r).get(0);
                    for (JsonObject s : stations(r))
                        if (c.has("stationId") ? s.get("id").getAsInt() == c.get("stationId").getAsInt() : s.getAsJsonArray("passengers").size() > 0) {
                            station = s;
                            break;
                        }
                    station.getAsJsonArray("passengers").add(passenger);
                }
                if (c.get("kind").getAsString().equals("Supervisor"))
                    r.addProperty("supervisorId", passenger);
                break;
            case "RemovePassenger":
                for (JsonObject s : stations(r))
                    s.getAsJsonArray("passengers").remove(GSON.toJsonTree(c.get("passengerId").getAsInt()));
                if (r.get("supervisorId").getAsInt() == c.get("passengerId").getAsInt())
                    r.addProperty("supervisorId", 0);
                break;
            case "Shuttle":
                for (String[] f : new String[][]{{"updateShuttleCompany", "shuttleCompanyId"}, {"updateDriver", "driverId"}, {"updateCar", "carId"}})
                    if (c.has(f[0]) && c.get(f[0]).getAsBoolean())
                        r.addProperty(f[1], blank(c.get(f[1])) ? 0 : c.get(f[1]).getAsInt());
                break;
            case "RemoveShuttle":
                r.addProperty("shuttleCompanyId", 0);
                r.addProperty("driverId", 0);
                r.addProperty("carId", 0);
                break;
            case "Accompany":
                // An anonymous accompany comes without an id.
                r.addProperty("accompanyId", blank(c.get("accompanyId")) ? 0 : c.get("accompanyId").getAsInt());
                r.addProperty("anonymousAccompany", blank(c.get("accompanyId")));
                break;
            case "AccompanyReset":
                r.addProperty("accompanyId", 0);
                r.addProperty("anonymousAccompany", false);
                if (c.has("resetRequiredFlag") && c.get("resetRequiredFlag").getAsBoolean())
                    r.addProperty("needAccompany", false);
                break;
            case "AccompanyRequired":
                r.addProperty("needAccompany", true);
                break;
            case "Cancel":
                r.addProperty("cancelled", true);
                break;
            case "RemoveSupervisor":
                r.addProperty("supervisorId", 0);
                break;
            default:
        }
    }

    private static List<JsonObject> stations(JsonObject r) {
        List<JsonObject> stations = new ArrayList<>();
        for (JsonElement s : r.getAsJsonArray("stations"))
            stations.add(s.getAsJsonObject());
        return stations;
    }

    private static Set<Integer> passengers(JsonObject r) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject s : stations(r))
            for (JsonElement p : s.getAsJsonArray("passengers"))
                ids.add(p.getAsInt());
        return ids;
    }

    private LocalDateTime start(JsonObject r) {
        return LocalDate.parse(r.get("date").getAsString()).atTime(LocalTime.parse(r.get("start").getAsString()));
    }

    private LocalDateTime end(JsonObject r) {
        LocalDateTime end = LocalDate.parse(r.get("date").getAsString()).atTime(LocalTime.parse(r.get("end").getAsString()));
        return end.isBefore(start(r)) ? end.plusDays(1) : end;
    }

    private String status(JsonObject r) {
        JsonObject t = data.find("tracking", "rideId", r.get("rideId").getAsLong());
        LocalDateTime now = LocalDateTime.now();
        if (r.has("cancelled"))
            return "Cancelled";
        if (t != null && t.has("ended") && t.get("ended").getAsBoolean() || t == null && now.isAfter(end(r)))
            return "Finished";
        return t != null && t.has("started") && t.get("started").getAsBoolean() || t == null && now.isAfter(start(r)) ? "Ongoing" : "New";
    }

    private JsonObject tracking(long rideId) {
        JsonObject t = data.find("tracking", "rideId", rideId);
        if (t == null)
            data.add("tracking", t = o("rideId", rideId));
        return t;
    }

    private JsonObject checkIn(long rideId, int memberId) {
        for (JsonObject c : data.list("checkIns"))
            if (c.get("rideId").getAsLong() == rideId && c.get("memberId").getAsInt() == memberId)
                return c;
        return null;
    }

    private int capacity(JsonObject r) {
        JsonObject car = data.find("cars", "carId", r.get("carId").getAsInt());
        return car == null ? 0 : car.get("carTypeSitsCount").getAsInt();
    }

    private JsonObject occupancy(JsonObject r) {
        long rideId = r.get("rideId").getAsLong();
        long checkedIn = passengers(r).stream().map(p -> checkIn(rideId, p)).filter(c -> c != null && c.get("checkIn").getAsBoolean()).count();
        return o("rideId", rideId, "carOccupancy", checkedIn, "carCapacity", capacity(r));
    }

    private String personName(int memberId) {
        JsonObject p = data.person(memberId);
        return p == null ? "" : Data.name(p);
    }

    private JsonObject rideJson(JsonObject r, Identity.Session s) {
        JsonObject driver = data.find("drivers", "driverId", r.get("driverId").getAsInt()), car = data.find("cars", "carId", r.get("carId").getAsInt());
        JsonObject company = data.find("shuttleCompanies", "id", r.get("shuttleCompanyId").getAsInt());
        long rideId = r.get("rideId").getAsLong();
        int accompanyId = r.get("accompanyId").getAsInt(), supervisorId = r.get("supervisorId").getAsInt(), me = s.actingId();
        JsonObject checkIn = checkIn(rideId, me);
        return o("routeId", r.get("routeId"), "customerId", r.get("customerId"), "status", status(r), "direction", r.get("direction"),
                "assignmentDate", dateTime(day(r.get("date")), LocalTime.MIN), "startDate", start(r).format(DT), "endDate", end(r).format(DT),
                "isFavorite", data.list("favoriteRoutes").stream().anyMatch(f -> f.get("memberId").getAsInt() == me && f.get("routeId").getAsLong() == r.get("routeId").getAsLong()),
                "name", r.get("name"), "number", r.get("number"), "activeDays", r.get("activeDays"), "numberOfPassengers", passengers(r).size(),
                "isAssignedToRoute", passengers(data.find("routes", "routeId", r.get("routeId").getAsLong())).contains(me),
                "isQRScanActive", r.get("isQRScanActive"),
                "checkInState", checkIn == null ? null : o("rideId", rideId, "checkIn", checkIn.get("checkIn"), "checkInAt", checkIn.get("checkInAt")),
                "vehicleOccupancy", occupancy(r),
                "rideInfo", o("rideId", rideId, "carId", r.get("carId"), "carNumber", car == null ? null : car.get("number"),
                        "driver", driver == null ? null : driver.get("firstName").getAsString() + " " + driver.get("lastName").getAsString(), "driverId", r.get("driverId"),
                        "accompany", accompanyId == 0 ? null : personName(accompanyId), "accompanyId", accompanyId, "hasAccompany", accompanyId != 0 || r.has("anonymousAccompany") && r.get("anonymousAccompany").getAsBoolean(),
                        "needAccompany", r.get("needAccompany"), "startDateTime", start(r).format(DT), "endDateTime", end(r).format(DT),
                        "shuttleCompany", company == null ? null : company.get("name"), "shuttleCompanyId", r.get("shuttleCompanyId"),
                        "supervisorId", supervisorId, "supervisor", supervisorId == 0 ? "" : personName(supervisorId), "isFullManual", false,
                        "freeSeats", Math.max(0, capacity(r) - passengers(r).size())));
    }

    private JsonObject details(JsonObject r) {
        JsonObject driver = data.find("drivers", "driverId", r.get("driverId").getAsInt()), car = data.find("cars", "carId", r.get("carId").getAsInt());
        JsonObject company = data.find("shuttleCompanies", "id", r.get("shuttleCompanyId").getAsInt());
        JsonObject t = data.find("tracking", "rideId", r.get("rideId").getAsLong());
        long rideId = r.get("rideId").getAsLong();
        int accompanyId = r.get("accompanyId").getAsInt(), supervisorId = r.get("supervisorId").getAsInt();
        JsonArray stations = new JsonArray(), waypoints = new JsonArray();
        for (JsonObject st : stations(r)) {
            JsonArray passengers = new JsonArray();
            for (JsonElement id : st.getAsJsonArray("passengers")) {
                JsonObject p = data.person(id.getAsInt()), c = checkIn(rideId, id.getAsInt());
                JsonObject parent = p.has("parentId") ? data.person(p.get("parentId").getAsInt()) : null;
                passengers.add(o("id", id, "name", Data.name(p), "active", true, "customerId", r.get("customerId"),
                        "customerName", data.customer(r.get("customerId").getAsInt()).get("name"), "contacts", contacts(p.get("mobile").getAsString()),
                        "parents", parent == null ? new JsonArray() : arr(List.of(o("memberId", parent.get("memberId"), "parentFirstName", parent.get("firstName"),
                                "parentLastName", parent.get("lastName"), "relativeTypeId", 1, "contacts", contacts(parent.get("mobile").getAsString())))),
                        "checkIn", c == null ? null : c.get("checkIn"), "targetName", r.get("name")));
            }
            stations.add(o("id", st.get("id"), "name", st.get("name"), "address", st.get("address"), "lat", st.get("lat"), "lng", st.get("lng"),
                    "active", true, "arrivalTime", start(r).plusMinutes(st.get("minutes").getAsInt()).format(DT),
                    "passengers", passengers, "passengersCount", passengers.size(), "anonymousPassengersCount", 0));
            waypoints.add(o("latitude", st.get("lat"), "longitude", st.get("lng"), "isStopover", true));
        }
        JsonObject accompanyTime = t != null && t.has("accompanyDuration") ? t : null;
        return o("rideId", rideId, "routeId", r.get("routeId"), "customerId", r.get("customerId"), "direction", r.get("direction"),
                "name", r.get("name"), "status", status(r), "startTime", start(r).format(DT), "endTime", end(r).format(DT),
                "carId", r.get("carId"), "carNumber", car == null ? null : car.get("number"), "carTypeId", car == null ? 0 : car.get("carTypeId"),
                "carCapacity", String.valueOf(capacity(r)), "carOccupancy", occupancy(r).get("carOccupancy").getAsString(),
                "passengersCount", passengers(r).size(), "freeSits", Math.max(0, capacity(r) - passengers(r).size()),
                "driver", driver == null ? null : o("id", driver.get("memberId"), "name", driver.get("firstName").getAsString() + " " + driver.get("lastName").getAsString(),
                        "contacts", contacts(driver.get("mobile").getAsString())),
                "hasAccompany", accompanyId != 0, "accompany", accompanyId == 0 ? null : o("id", accompanyId, "name", personName(accompanyId),
                        "contacts", contacts(data.person(accompanyId).get("mobile").getAsString()), "sourceStationId", 0, "destinationStationId", 0,
                        "trackedTime", accompanyTime == null ? null : accompanyTime.get("accompanyDuration").getAsString()),
                "supervisorId", supervisorId, "supervisorMemberId", supervisorId, "isMasterCustomer", false,
                "isTimeTrackingStarted", t != null && t.has("started") && t.get("started").getAsBoolean(),
                "shuttleCompanyName", company == null ? null : company.get("name"), "shuttleCompanyContacts", company == null ? new JsonArray() : contacts(company.get("contact").getAsString()),
                "encodedPolyline", "", "waypoints", waypoints, "stations", stations, "isQRScanActive", r.get("isQRScanActive"));
    }

    private static JsonArray contacts(String phone) {
        return phone.isEmpty() ? new JsonArray() : arr(List.of(o("contact", phone)));
    }

    private List<JsonObject> comments(long routeId, LocalDate date) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : data.list("comments"))
            if (c.get("routeId").getAsLong() == routeId && !date.isBefore(day(c.get("dateFrom"))) && !date.isAfter(day(c.get("dateTo"))))
                comments.add(o("routeId", routeId, "commentId", c.get("commentId"), "commentText", c.get("commentText"), "deleted", false,
                        "startDate", dateTime(day(c.get("dateFrom")), LocalTime.MIN), "endDate", dateTime(day(c.get("dateTo")), LocalTime.MIN)));
        return comments;
    }

    /** Coordinates sent for a ride, one path per member and source, optionally only of the members asked for. */
    private List<JsonObject> paths(long rideId, List<String> members) {
        List<JsonObject> paths = new ArrayList<>();
        for (JsonObject c : data.list("coordinates")) {
            if (c.get("RideId").getAsLong() != rideId || members != null && !members.contains(c.get("MemberId").getAsString()))
                continue;
            JsonObject path = paths.stream().filter(p -> p.get("memberId").equals(c.get("MemberId")) && p.get("sourceType").equals(c.get("SourceType"))).findFirst().orElse(null);
            if (path == null)
                paths.add(path = o("memberId", c.get("MemberId"), "sourceType", c.get("SourceType"), "coordinates", new JsonArray()));
            path.getAsJsonArray("coordinates").add(o("latitude", c.get("Latitude"), "longitude", c.get("Longitude"), "locatedAt", c.get("LocatedAt")));
        }
        return paths;
    }

    private List<JsonObject> filterValues(String type, int customerId) {
        List<JsonObject> values = new ArrayList<>();
        if (type.equals("shuttlecompanycustomers")) {
            int company = data.customer(customerId).get("selfShuttleCompanyId").getAsInt();
            data.list("routes").stream().filter(r -> r.get("shuttleCompanyId").getAsInt() == company).map(r -> r.get("customerId").getAsInt()).distinct()
                    .forEach(id -> values.add(o("id", id, "name", data.customer(id).get("name"))));
            return values;
        }
        for (JsonObject item : data.list(type))
            if (item.get("customerId").getAsInt() == customerId)
                values.add(o("id", item.get("id"), "name", item.get("name")));
        return values;
    }

    // ---- manager changes, joins, people ----

    private void changes() {
        String change = API + "Route/Change/";
        String[][] kinds = {{"Time", "Time", "13"}, {"AddPassenger", "AddPassenger", "30"}, {"RemovePassenger", "RemovePassenger", "29"},
                {"ShuttleSettings", "Shuttle", "17"}, {"RemoveShuttleCompany", "RemoveShuttle", "15"}, {"Accompany", "Accompany", "21"},
                {"AccompanyReset", "AccompanyReset", "21"}, {"Accompany/SetRequired", "AccompanyRequired", "21"}, {"CancelRide", "Cancel", "28"},
                {"AddSupervisor", "Supervisor", "45"}, {"SetSupervisor", "Supervisor", "46"}, {"RemoveSupervisor", "RemoveSupervisor", "46"}};
        for (String[] kind : kinds)
            on("PUT", change + kind[0], req -> {
                JsonObject c = req.obj().getAsJsonObject("value").deepCopy();
                c.add("routeId", req.obj().get("routeId"));
                if (lockedRoutes.contains(c.get("routeId").getAsLong()))
                    return o("success", false, "errorMessage", "the route is locked for changes",
                            "errors", arr(List.of(o("code", String.valueOf(RouteLocked), "description", "the route is locked for changes"))));
                if (kind[1].equals("Shuttle") && !(c.has("allowSubceedCarTypeCapacity") && c.get("allowSubceedCarTypeCapacity").getAsBoolean()) && !blank(c.get("carId"))) {
                    String error = capacityError(req.obj().get("routeId").getAsLong(), c.get("carId").getAsInt(), c);
                    if (error != null)
                        return o("success", false, "errorMessage", error, "errors", arr(List.of(o("code", String.valueOf(SubceedsCapacity), "description", error))));
                }
                addChange(c, kind[1], kind[1].equals("Shuttle") ? shuttleChangeType(c) : Integer.parseInt(kind[2]), req.session);
                return o("success", true, "errors", new JsonArray());
            });
        on("PUT", change + "JoinRide", req -> join(req, req.obj().getAsJsonObject("value").get("passengerStationId")));
        on("PUT", change + "JoinRideByQr", req -> join(req, null));
        on("POST", API + "RouteChangeValidation/Car", req -> {
            JsonObject car = req.obj().getAsJsonObject("value");
            String error = capacityError(req.obj().get("routeId").getAsLong(), car.get("carId").getAsInt(), car);
            return error == null ? null : new Reply(400, o("errors", arr(List.of(o("code", String.valueOf(SubceedsCapacity), "description", error)))));
        });
        on("POST", API + "RidesSearch/GetRidesToJoin", req -> {
            JsonObject q = req.obj();
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject route : data.list("routes")) {
                JsonObject r = ride(route, day(q.get("date")));
                if (r == null || r.get("customerId").getAsInt() != req.session.customerId || r.has("cancelled") || passengers(r).contains(req.session.actingId())
                        || r.get("direction").getAsInt() != q.get("routeDirection").getAsInt() - PickupFilter || q.get("branchId").getAsInt() != 0 && q.get("branchId").getAsInt() != r.get("branchId").getAsInt()
                        || capacity(r) <= passengers(r).size() || !near(r, q))
                    continue;
                answer.add(o("rideId", r.get("rideId"), "routeName", r.get("name"), "rideStatus", 0, "startDateTime", start(r).format(DT), "endDateTime", end(r).format(DT),
                        "seatsCount", capacity(r), "availableSeats", capacity(r) - passengers(r).size()));
            }
            return answer;
        });
        on("GET", API + "Passengers/AssignedOnRide", req -> {
            long id = Long.parseLong(req.q("rideId"));
            JsonObject r = id >= 100000 ? rideById(id) : ride(data.find("routes", "routeId", id), data.today);
            List<JsonObject> passengers = new ArrayList<>();
            for (int p : passengers(r))
                passengers.add(o("id", p, "name", personName(p), "systemSupervisor", p == r.get("supervisorId").getAsInt()));
            return o("supervisorId", r.get("supervisorId"), "passengers", passengers);
        });
        on("GET", API + "Route/RideSupervisors", req -> {
            JsonObject r = ride(data.find("routes", "routeId", req.qi("routeId")), day(req.q("activeDate")));
            List<JsonObject> onRide = new ArrayList<>(), others = new ArrayList<>();
            List<JsonObject> candidates = people(req.session.customerId, Data.RolePassenger);
            candidates.addAll(people(req.session.customerId, Data.RoleSupervisor));
            for (JsonObject p : candidates) {
                int id = p.get("memberId").getAsInt();
                (r != null && passengers(r).contains(id) ? onRide : others).add(o("passengerId", id, "name", Data.name(p), "level", r != null && id == r.get("supervisorId").getAsInt() ? 1 : null));
            }
            return o("onRide", onRide, "others", others);
        });
        on("GET", API + "Passengers/List", req -> shortPersons(people(req.session.customerId, Data.RolePassenger)));
        on("GET", API + "Accompany/GetList", req -> shortPersons(people(req.session.customerId, Data.RoleAccompany)));
        on("GET", API + "ShuttleCompany/GetList", req -> {
            List<JsonObject> companies = new ArrayList<>();
            data.list("shuttleCompanies").forEach(c -> companies.add(o("id", c.get("id"), "name", c.get("name"))));
            return o("success", true, "value", companies);
        });
        on("GET", API + "Cars/GetList", req -> {
            List<JsonObject> cars = new ArrayList<>();
            data.list("cars").stream().filter(c -> c.get("shuttleCompanyId").getAsInt() == req.qi("shuttleCompanyId")).forEach(c -> {
                JsonObject car = c.deepCopy();
                car.remove("shuttleCompanyId");
                cars.add(car);
            });
            return o("success", true, "value", cars);
        });
        on("GET", API + "Driver/GetList", req -> {
            List<JsonObject> drivers = new ArrayList<>();
            data.list("drivers").stream().filter(d -> d.get("shuttleCompanyId").getAsInt() == req.qi("shuttleCompanyId")).forEach(d -> {
                JsonObject car = data.find("cars", "carId", d.get("carId").getAsInt());
                drivers.add(o("driverId", d.get("driverId"), "firstName", d.get("firstName"), "lastName", d.get("lastName"), "mobile", d.get("mobile"),
                        "code", d.get("code"), "mobileContactId", 0, "carId", d.get("carId"), "carNumber", car == null ? null : car.get("number"),
                        "comments", d.has("comments") ? d.get("comments") : "", "isSelfCreatedDriver", d.has("selfCreated")));
            });
            return drivers;
        });
        on("GET", API + "Persons/FindMember", req -> {
            JsonObject p = data.personByPhone(Data.digits(req.q("contact")));
            int customerId = req.qi("customerId") != 0 ? req.qi("customerId") : req.session.customerId;
            return o("value", p != null && data.hasRole(p, customerId, req.qi("role")) ? p.get("memberId").getAsInt() : 0);
        });
        on("GET", API + "Persons/FindPerson", req -> {
            JsonObject p = data.personByPhone(Data.digits(req.q("contact")));
            return o("success", true, "value", p == null ? null : o("id", p.get("memberId"), "firstName", p.get("firstName"), "lastName", p.get("lastName"),
                    "identity", p.get("identity"), "contacts", arr(List.of(o("value", p.get("mobile")))), "comment", ""));
        });
        on("POST", API + "Accompany/Save", req -> {
            JsonObject body = req.obj();
            JsonObject p = body.has("accompanyId") && body.get("accompanyId").getAsInt() > 0 ? data.person(body.get("accompanyId").getAsInt()) : null;
            if (p == null) {
                p = o("memberId", data.nextId(), "personId", data.nextId(), "firstName", body.get("firstName"), "lastName", body.get("lastName"),
                        "mobile", firstContact(body), "identity", body.has("identity") ? body.get("identity") : "", "branchId", 0, "tags", new JsonArray(),
                        "home", o("fullAddress", ""), "roles", new JsonArray());
                data.add("persons", p);
            }
            p.getAsJsonArray("roles").add(o("customerId", req.session.customerId, "roleId", Data.RoleAccompany));
            body.addProperty("accompanyId", p.get("memberId").getAsInt());
            return o("success", true, "value", body);
        });
        on("POST", API + "Driver/CreateDriver", req -> {
            JsonObject body = req.obj();
            int driverId = data.nextId();
            data.add("drivers", o("driverId", driverId, "shuttleCompanyId", body.get("shuttleCompanyId"), "memberId", 0, "firstName", body.get("firstName"),
                    "lastName", body.get("lastName"), "mobile", firstContact(body), "code", body.has("code") ? body.get("code") : "", "carId", 0,
                    "comments", body.has("comments") ? body.get("comments") : "", "selfCreated", true));
            body.addProperty("driverId", driverId);
            return body;
        });
    }

    /** What a shuttle change changes: the company (SupplierChanged 15), else the driver (DriverChanged 17), else the car (CarChanged 33). */
    private static int shuttleChangeType(JsonObject c) {
        return c.has("updateShuttleCompany") && c.get("updateShuttleCompany").getAsBoolean() ? 15
                : c.has("updateDriver") && c.get("updateDriver").getAsBoolean() ? 17 : 33;
    }

    private void addChange(JsonObject c, String kind, int changeType, Identity.Session s) {
        c.addProperty("id", data.nextId());
        c.addProperty("kind", kind);
        c.addProperty("changeType", changeType);
        c.addProperty("approveStatus", WaitForApproval);
        c.addProperty("createDate", LocalDateTime.now().format(DT));
        c.addProperty("memberId", s.memberId);
        if (!c.has("type"))
            c.addProperty("type", 2);
        data.add("changes", c);
        routeSaved(c);
    }

    /** Tells the live lists that a route changed, and the new status of its ride on the change's first day. */
    private void routeSaved(JsonObject c) {
        LocalDate from = day(c.get("dateFrom"));
        hubs.push(Hubs.MOBILE, 0, "RouteSuccessfulSave", o("RouteId", c.get("routeId"), "ChangeDateFrom", dateTime(from, LocalTime.MIN),
                "ChangeDateTo", dateTime(blank(c.get("dateTo")) ? from : day(c.get("dateTo")), LocalTime.MIN)));
        JsonObject r = ride(data.find("routes", "routeId", c.get("routeId").getAsLong()), from);
        if (r != null)
            hubs.push(Hubs.MOBILE, 0, "UpdateRideStatus", o("RideId", r.get("rideId"), "RouteId", r.get("routeId"), "Status", status(r)));
    }

    private Object join(Req req, JsonElement stationId) {
        JsonObject value = req.obj().getAsJsonObject("value");
        JsonObject r = rideById(value.get("rideId").getAsLong());
        if (r == null || r.get("routeId").getAsLong() != req.obj().get("routeId").getAsLong() || r.has("cancelled"))
            return new Reply(400, err("no such ride"));
        if (capacity(r) <= passengers(r).size())
            return new Reply(400, err("the ride is full"));
        JsonObject c = o("routeId", r.get("routeId"), "dateFrom", r.get("date"), "dateTo", r.get("date"), "type", 2, "passengerId", req.session.actingId());
        if (stationId != null && stationId.getAsInt() != 0)
            c.add("stationId", stationId);
        addChange(c, "AddPassenger", 30, req.session);
        return null;
    }

    private boolean near(JsonObject r, JsonObject q) {
        double lat = q.get("latitude").getAsDouble(), lng = q.get("longitude").getAsDouble();
        if (lat == 0 && lng == 0)
            return true;
        for (JsonObject s : stations(r))
            if (meters(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble()) <= (q.get("maxDistance").getAsInt() > 0 ? q.get("maxDistance").getAsInt() : 60000))
                return true;
        return false;
    }

    private static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Why a car can't serve a route's rides in a change period: more passengers than seats; null when it can. */
    private String capacityError(long routeId, int carId, JsonObject period) {
        JsonObject car = data.find("cars", "carId", carId), route = data.find("routes", "routeId", routeId);
        if (car == null || route == null)
            return null;
        LocalDate from = day(period.get("dateFrom")), to = blank(period.get("dateTo")) ? day(route.get("dateTo")) : day(period.get("dateTo"));
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            JsonObject r = ride(route, d);
            if (r != null && passengers(r).size() > car.get("carTypeSitsCount").getAsInt())
                return "The car has " + car.get("carTypeSitsCount").getAsInt() + " seats and the ride has " + passengers(r).size() + " passengers";
        }
        return null;
    }

    private List<JsonObject> people(int customerId, int roleId) {
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject p : data.list("persons"))
            if (data.hasRole(p, customerId, roleId))
                people.add(p);
        return people;
    }

    private static JsonObject shortPersons(List<JsonObject> people) {
        List<JsonObject> value = new ArrayList<>();
        people.forEach(p -> value.add(o("id", p.get("memberId"), "name", Data.name(p))));
        return o("success", true, "value", value);
    }

    private static String firstContact(JsonObject body) {
        for (String key : new String[]{"contacts", "communications"})
            if (body.has(key) && body.get(key).isJsonArray() && body.getAsJsonArray(key).size() > 0)
                for (java.util.Map.Entry<String, JsonElement> e : body.getAsJsonArray(key).get(0).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isString())
                        return e.getValue().getAsString();
        return "";
    }

    private String newValue(JsonObject c) {
        switch (c.get("kind").getAsString()) {
            case "Time":
                return c.get("time").getAsString();
            case "AddPassenger":
            case "RemovePassenger":
            case "Supervisor":
                return personName(c.get("passengerId").getAsInt());
            case "Accompany":
                return blank(c.get("accompanyId")) ? "" : personName(c.get("accompanyId").getAsInt());
            case "Shuttle":
                JsonObject driver = blank(c.get("driverId")) ? null : data.find("drivers", "driverId", c.get("driverId").getAsInt());
                JsonObject car = blank(c.get("carId")) ? null : data.find("cars", "carId", c.get("carId").getAsInt());
                return (driver == null ? "" : driver.get("firstName").getAsString() + " " + driver.get("lastName").getAsString() + " ") + (car == null ? "" : car.get("number").getAsString());
            default:
                return "";
        }
    }

    // ---- reservations, branches, stations, addresses ----

    private void reservations() {
        on("GET", API + "Reservation/Initial", req -> {
            JsonObject person = data.person(req.session.actingId()), branch = data.find("branches", "id", person.get("branchId").getAsInt());
            return o("addressType", branch != null && branch.has("addressType") ? branch.get("addressType") : 0, "homeAddress", person.getAsJsonObject("home"), "maxDaysAhead", 14);
        });
        on("GET", API + "Reservation/List", req -> {
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject r : myReservations(req.session)) {
                JsonObject shift = data.find("shifts", "id", r.get("shiftId").getAsInt()), branch = data.find("branches", "id", r.get("branchId").getAsInt());
                LocalDate date = day(r.get("date"));
                boolean forward = r.getAsJsonArray("directions").contains(GSON.toJsonTree(0)), back = r.getAsJsonArray("directions").contains(GSON.toJsonTree(1));
                answer.add(o("id", r.get("id"), "date", date.toString(), "startTime", shift.get("start").getAsString() + ":00", "endTime", shift.get("end").getAsString() + ":00",
                        "shiftName", shift.get("name"), "isOvernight", shift.get("isOvernight"), "type", 0, "isEditable", date.isAfter(data.today),
                        "status", date.isBefore(data.today) ? 1 : 0,
                        "forwardSourceTitle", forward ? place(r, "pickUp") : null, "forwardDestinationTitle", forward ? branch.get("name") : null,
                        "backSourceTitle", back ? branch.get("name") : null, "backDestinationTitle", back ? place(r, "dropOff") : null));
            }
            JsonObject policies = data.customer(req.session.customerId).getAsJsonObject("policies");
            return o("reservations", answer, "readonly", !(policies.has("passenger") && policies.getAsJsonObject("passenger").get("isReservationEnabled").getAsBoolean()));
        });
        on("GET", API + "Reservation", req -> {
            JsonObject r = reservation(req);
            if (r == null)
                return new Reply(404, err("no such reservation"));
            JsonObject branch = data.find("branches", "id", r.get("branchId").getAsInt());
            return o("id", r.get("id"), "branch", o("id", branch.get("id"), "name", branch.get("name"), "itemType", 0), "directions", r.get("directions"),
                    "pickUpAddress", r.get("pickUpAddress"), "dropOffAddress", r.get("dropOffAddress"),
                    "pickUpStationId", r.get("pickUpStationId"), "dropOffStationId", r.get("dropOffStationId"));
        });
        on("PUT", API + "Reservation", req -> {
            JsonObject body = req.obj();
            JsonObject r = data.list("reservations").stream().filter(x -> x.get("id").getAsString().equals(body.get("id").getAsString())
                    && x.get("memberId").getAsInt() == req.session.actingId()).findFirst().orElse(null);
            if (r == null)
                return new Reply(404, err("no such reservation"));
            if (body.has("branch"))
                r.add("branchId", body.getAsJsonObject("branch").get("id"));
            for (String key : new String[]{"directions", "pickUpAddress", "dropOffAddress", "pickUpStationId", "dropOffStationId"})
                r.add(key, body.has(key) ? body.get(key) : JsonNull.INSTANCE);
            return null;
        });
        on("DELETE", API + "Reservation", req -> {
            JsonObject r = reservation(req);
            if (r == null)
                return new Reply(404, err("no such reservation"));
            data.remove("reservations", r);
            return null;
        });
        on("POST", API + "Reservation", req -> {
            JsonObject body = req.obj();
            for (JsonElement date : body.getAsJsonArray("dates")) {
                JsonObject r = body.deepCopy();
                r.remove("dates");
                r.addProperty("id", "r" + data.nextId());
                r.addProperty("memberId", req.session.actingId());
                r.addProperty("customerId", req.session.customerId);
                r.addProperty("date", day(date).toString());
                data.add("reservations", r);
            }
            return null;
        });
        on("POST", API + "Reservation/ValidateTime", req -> {
            JsonObject body = req.obj();
            boolean overlapping = false;
            for (JsonElement date : body.getAsJsonArray("dates"))
                for (JsonObject r : myReservations(req.session))
                    for (JsonElement direction : body.getAsJsonArray("directions"))
                        overlapping |= day(r.get("date")).equals(day(date)) && r.getAsJsonArray("directions").contains(direction);
            return o("isTimeOverlapping", overlapping);
        });
        on("POST", API + "Reservation/GetAvailableDates", req -> {
            JsonObject body = req.obj();
            List<String> dates = new ArrayList<>();
            for (LocalDate d = data.today.plusDays(1); !d.isAfter(data.today.plusDays(14)); d = d.plusDays(1)) {
                LocalDate date = d;
                if (myReservations(req.session).stream().noneMatch(r -> day(r.get("date")).equals(date) && r.get("shiftId").getAsInt() == body.get("shiftId").getAsInt()))
                    dates.add(dateTime(d, LocalTime.MIN));
            }
            return dates;
        });
        on("GET", API + "Reservation/Shifts", req -> {
            List<String> directions = req.qs("directions");
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject s : data.list("shifts")) {
                if (s.get("branchId").getAsInt() != req.qi("branchId") || directions.contains("0") && !s.get("isForward").getAsBoolean()
                        || directions.contains("1") && !s.get("isBackward").getAsBoolean())
                    continue;
                JsonArray days = new JsonArray();
                for (int d = 0; d < 7; d++)
                    days.add(o("dayOfWeek", d, "isOvernight", s.get("isOvernight"),
                            "startTime", s.get("start").getAsString() + ":00", "endTime", s.get("end").getAsString() + ":00"));
                answer.add(o("id", s.get("id"), "name", s.get("name"), "isForward", s.get("isForward"), "isBackward", s.get("isBackward"), "days", days));
            }
            return answer;
        });
        on("GET", "/api/Mobile/Reservation/Stations", req -> {
            List<JsonObject> stations = new ArrayList<>(), favorites = new ArrayList<>();
            for (JsonObject s : data.list("reservationStations"))
                if (s.get("customerId").getAsInt() == req.session.customerId) {
                    JsonObject station = o("id", s.get("id"), "name", s.get("name"), "fullAddress", s.get("fullAddress"), "latitude", s.get("latitude"), "longitude", s.get("longitude"));
                    (favorite("favoriteStations", req.session, s.get("id").getAsInt()) != null ? favorites : stations).add(station);
                }
            return o("stations", stations, "favoriteStations", favorites);
        });
        on("POST", API + "Reservation/FavoriteStations", req -> setFavorite("favoriteStations", req, req.obj().get("stationId").getAsInt(), true));
        on("DELETE", API + "Reservation/FavoriteStations", req -> setFavorite("favoriteStations", req, req.qi("stationId"), false));
        on("GET", API + "Branches/List", req -> {
            List<JsonObject> branches = new ArrayList<>(), favorites = new ArrayList<>();
            for (JsonObject b : data.list("branches"))
                if (b.get("customerId").getAsInt() == req.session.customerId) {
                    JsonObject branch = o("id", b.get("id"), "name", b.get("name"), "itemType", 0);
                    branches.add(branch);
                    if (favorite("favoriteBranches", req.session, b.get("id").getAsInt()) != null)
                        favorites.add(branch);
                }
            return o("branches", branches, "favoritesBranches", favorites);
        });
        on("POST", API + "Branches/Favorite", req -> setFavorite("favoriteBranches", req, req.obj().get("branchId").getAsInt(), true));
        on("DELETE", API + "Branches/Favorite", req -> setFavorite("favoriteBranches", req, req.qi("branchId"), false));
        on("GET", API + "Locations/Addresses", req -> {
            List<JsonObject> favorites = new ArrayList<>();
            data.list("favoriteAddresses").stream().filter(a -> a.get("memberId").getAsInt() == req.session.actingId()).forEach(a -> {
                JsonObject address = a.deepCopy();
                address.remove("memberId");
                favorites.add(address);
            });
            return o("favoriteAddresses", favorites, "myAddress", data.person(req.session.actingId()).get("home"));
        });
        on("POST", API + "Locations/FavoriteAddress", req -> {
            JsonObject address = req.obj();
            address.addProperty("id", data.nextId());
            address.addProperty("memberId", req.session.actingId());
            data.add("favoriteAddresses", address);
            return null;
        });
        on("DELETE", API + "Locations/FavoriteAddress", req -> {
            data.list("favoriteAddresses").stream().filter(a -> a.get("id").getAsInt() == req.qi("id") && a.get("memberId").getAsInt() == req.session.actingId())
                    .forEach(a -> data.remove("favoriteAddresses", a));
            return null;
        });
        on("GET", API + "Geodata/Autocomplete", req -> {
            String text = String.valueOf(req.q("text")).toLowerCase();
            List<JsonObject> answer = new ArrayList<>();
            for (String list : new String[]{"addresses", "branches"})
                for (JsonObject a : data.list(list))
                    if (a.get("fullAddress").getAsString().toLowerCase().contains(text))
                        answer.add(o("fullAddress", a.get("fullAddress"), "latitude", a.get("latitude"), "longitude", a.get("longitude")));
            return answer;
        });
    }

    private List<JsonObject> myReservations(Identity.Session s) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : data.list("reservations"))
            if (r.get("memberId").getAsInt() == s.actingId() && r.get("customerId").getAsInt() == s.customerId)
                mine.add(r);
        mine.sort((a, b) -> a.get("date").getAsString().compareTo(b.get("date").getAsString()));
        return mine;
    }

    private JsonObject reservation(Req req) {
        return myReservations(req.session).stream().filter(r -> r.get("id").getAsString().equals(req.q("id"))).findFirst().orElse(null);
    }

    private String place(JsonObject r, String side) {
        if (r.has(side + "Address") && r.get(side + "Address").isJsonObject())
            return r.getAsJsonObject(side + "Address").get("fullAddress").getAsString();
        JsonObject station = blank(r.get(side + "StationId")) ? null : data.find("reservationStations", "id", r.get(side + "StationId").getAsInt());
        return station == null ? null : station.get("name").getAsString();
    }

    private JsonObject favorite(String list, Identity.Session s, int id) {
        for (JsonObject f : data.list(list))
            if (f.get("memberId").getAsInt() == s.actingId() && f.get("id").getAsInt() == id)
                return f;
        return null;
    }

    private Object setFavorite(String list, Req req, int id, boolean on) {
        JsonObject f = favorite(list, req.session, id);
        if (on && f == null)
            data.add(list, o("memberId", req.session.actingId(), "id", id));
        if (!on && f != null)
            data.remove(list, f);
        return null;
    }

    // ---- monitoring and logs ----

    private void monitoring() {
        on("POST", "/SaveCoordinates", req -> {
            JsonObject c = req.obj();
            data.add("coordinates", c);
            hubs.push(Hubs.DASHBOARD, c.get("RideId").getAsLong(), "ReceiveCoordinates", o("Latitude", c.get("Latitude"), "Longitude", c.get("Longitude"),
                    "LocatedAt", c.get("LocatedAt"), "MemberId", c.get("MemberId"), "SourceType", c.get("SourceType")));
            return null;
        });
        on("POST", "/StopMonitoring", req -> {
            data.add("stoppedMonitoring", req.obj());
            return null;
        });
        on("GET", API + "Monitoring/GetMonitoringTasks", req -> {
            List<JsonObject> tasks = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            for (LocalDate d : new LocalDate[]{data.today.minusDays(1), data.today})
                for (JsonObject r : visibleRides(req.session, d))
                    if ((req.session.roleId == Data.RoleDriver || req.session.roleId == Data.RoleAccompany) && !r.has("cancelled")
                            && now.isAfter(start(r).minusMinutes(30)) && now.isBefore(end(r).plusMinutes(30))) {
                        String intervals = arr(List.of(o("StartDateTime", start(r).minusMinutes(30).format(DT), "EndDateTime", end(r).plusMinutes(30).format(DT), "Interval", 30000))).toString();
                        JsonObject push = o("RideId", r.get("rideId"), "MemberId", req.session.memberId, "NotificationTypeId", 2, "Interval", intervals,
                                "EndRideTime", end(r).format(DT), "RoleId", req.session.roleId);
                        tasks.add(o("rideId", r.get("rideId"), "memberId", req.session.memberId, "time", now.format(DT), "push", push.toString()));
                    }
            return o("tasks", tasks);
        });
        for (String path : new String[]{API + "Monitoring/BatteryLevel", API + "Monitoring/GpsState", "/WriteLog"})
            on("POST", path, req -> {
                JsonObject entry = req.obj();
                entry.addProperty("path", req.path);
                entry.addProperty("memberId", req.session == null ? 0 : req.session.memberId);
                data.add("logs", entry);
                return o("success", true);
            });
    }

    // ---- dates ----

    static String dateTime(LocalDate date, LocalTime time) {
        return date.atTime(time).format(DT);
    }

    static boolean blank(JsonElement e) {
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() || e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() && e.getAsInt() == 0;
    }

    /** A day as the app writes it: "YYYY-MM-DD…" (date4j or ISO), a Gson date, or epoch millis. */
    static LocalDate day(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber())
            return new Date(e.getAsLong()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        String s = e.getAsString();
        if (s.matches("\\d{4}-\\d{2}-\\d{2}.*"))
            return LocalDate.parse(s.substring(0, 10));
        return new com.google.gson.Gson().fromJson(e, Date.class).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static LocalDate day(String s) {
        return s == null ? null : day(GSON.toJsonTree(s));
    }
}
