/*
 * Signs people in by phone in three steps, each step keeping its state in memory only. RequestOtp
 * stores a six-digit code under the phone's last 9 digits and returns a ticket that points to that
 * phone. authorize checks the ticket, phone and code, and turns them into a one-use grant bound to
 * the PKCE challenge. token exchanges that grant, or a refresh token, for a new Session. The
 * Session is signed as an HS256 JWT with a key drawn at construction, so tokens from another run
 * fail verify(), as do expired ones and those whose "gen" differs from generation. Refresh tokens
 * stay valid after use until logout drops every one held by that member.
 */
package stubserver;

import static stubserver.Web.o;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's sign-in (identity) service: a plain one that lets the app's code run.
 * It answers RequestOtp, connect/authorize (with the OTP ticket, or a web form for the company
 * sign-in), connect/token (authorization_code with PKCE, refresh_token, switch_role,
 * switch_child), connect/userinfo and connect/logout from what it is sent and the people in
 * data/users.json. The one-time code it "texts" to a phone is read back with lastCode(phone).
 * Its access tokens are HS256 JWTs that the backend stand-in checks with verify().
 */
class Identity extends Web {

    static final String ROLE_CLAIM = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
    static final int TOKEN_SECONDS = 3600;

    /** Who a token speaks for: the person who signed in, as which customer and role, and the child a parent acts for. */
    static class Session {
        int memberId, customerId, roleId, childId;

        /** The member the app acts as: the child a parent switched to, or the person. */
        int actingId() {
            return childId > 0 ? childId : memberId;
        }
    }

    final Data data;
    private final byte[] key = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>(), tickets = new ConcurrentHashMap<>();
    private final Map<String, Object[]> grants = new ConcurrentHashMap<>();
    private final Map<String, Session> refreshTokens = new ConcurrentHashMap<>();
    /** Tokens of an earlier generation are refused (see StubServers.expireAccessTokens). */
    volatile int generation;

    Identity(Data data) {
        this.data = data;
        random.nextBytes(key);
        on("POST", "/authorization/RequestOtp", this::requestOtp);
        on("GET", "/connect/authorize", this::authorize);
        on("POST", "/connect/token", this::token);
        on("GET", "/connect/userinfo", req -> {
            Session s = verify(req.header("Authorization"));
            return s == null ? new Reply(401, err("invalid token")) : userInfo(s);
        });
        on("GET", "/connect/logout", req -> {
            Session s = verify(req.header("Authorization"));
            if (s != null)
                refreshTokens.values().removeIf(other -> other.memberId == s.memberId);
            return null;
        });
    }

    String lastCode(String phone) {
        return codes.get(Data.digits(phone));
    }

    private Object requestOtp(Req req) {
        String phone = Data.digits(req.obj().get("Phone").getAsString());
        if (data.personByPhone(phone) == null)
            return new Reply(404, err("unknown phone"));
        codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        System.out.println("Sign-in stand-in: SMS to " + req.obj().get("Phone").getAsString() + ": your code is " + codes.get(phone));
        String ticket = UUID.randomUUID().toString();
        tickets.put(ticket, phone);
        return new Reply(200, o("expiredIn", 120)).header("X-OTP-Ticket", ticket);
    }

    private Object authorize(Req req) {
        String redirect = req.q("redirect_uri");
        if (redirect != null) {
            // Company web sign-in: a form asks for the phone, then redirects back with a code.
            JsonObject person = req.q("phone") == null ? null : data.personByPhone(Data.digits(req.q("phone")));
            if (person == null) {
                StringBuilder form = new StringBuilder("<html><body><form method='get' action='authorize'>");
                req.query.forEach(f -> form.append("<input type='hidden' name='").append(f.getName()).append("' value='").append(f.getValue()).append("'>"));
                form.append("Phone <input name='phone'><button type='submit'>Sign in</button></form></body></html>");
                return new Reply(200, form.toString(), "text/html; charset=utf-8");
            }
            return new Reply(302, "", "text/plain").header("Location", redirect + "?code=" + grant(person, req.q("code_challenge")));
        }
        String phone = tickets.get(String.valueOf(req.header("X-OTP-Ticket")));
        if (phone == null || !phone.equals(Data.digits(req.q("phone"))) || !req.q("otp").equals(codes.get(phone)))
            return new Reply(400, err("invalid_grant"));
        tickets.remove(req.header("X-OTP-Ticket"));
        codes.remove(phone);
        return o("code", grant(data.personByPhone(phone), req.q("code_challenge")));
    }

    private String grant(JsonObject person, String challenge) {
        String code = UUID.randomUUID().toString();
        grants.put(code, new Object[]{person, challenge});
        return code;
    }

    private Object token(Req req) throws Exception {
        Map<String, String> form = req.form();
        Session session;
        String grantType = String.valueOf(form.get("grant_type"));
        if (grantType.equals("authorization_code")) {
            Object[] grant = grants.remove(String.valueOf(form.get("code")));
            if (grant == null || !grant[1].equals(b64(MessageDigest.getInstance("SHA-256").digest(form.get("code_verifier").getBytes(StandardCharsets.US_ASCII)))))
                return new Reply(400, err("invalid_grant"));
            JsonObject person = (JsonObject) grant[0];
            session = new Session();
            session.memberId = person.get("memberId").getAsInt();
            if (!data.setDefaultRole(session))
                return new Reply(400, err("no role"));
        } else {
            Session old = refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (old == null)
                return new Reply(400, err("invalid_grant"));
            session = new Session();
            session.memberId = old.memberId;
            session.customerId = old.customerId;
            session.roleId = old.roleId;
            session.childId = old.childId;
            if (grantType.equals("switch_role")) {
                session.customerId = Integer.parseInt(form.get("customer_id"));
                session.roleId = Integer.parseInt(form.get("role"));
                session.childId = 0;
                if (!data.allowRole(session))
                    return new Reply(400, err("role not held"));
            } else if (grantType.equals("switch_child")) {
                session.childId = Integer.parseInt(form.get("child_id"));
                if (!data.allowRole(session))
                    return new Reply(400, err("not a child of this person"));
            } else if (!grantType.equals("refresh_token")) {
                return new Reply(400, err("unsupported_grant_type"));
            }
        }
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, session);
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = o("sub", String.valueOf(session.memberId), "customer_id", session.customerId, ROLE_CLAIM, session.roleId,
                "child_id", session.childId, "gen", generation, "iat", now, "exp", now + TOKEN_SECONDS, "jti", UUID.randomUUID().toString());
        return o("access_token", jwt(claims), "token_type", "Bearer", "expires_in", TOKEN_SECONDS, "refresh_token", refresh,
                "id_token", jwt(o("sub", String.valueOf(session.memberId), "aud", "shift-mobile", "iat", now, "exp", now + TOKEN_SECONDS)),
                "scope", "openid shift_mobile_api offline_access");
    }

    private JsonObject userInfo(Session s) {
        JsonObject person = data.person(s.actingId()), customer = data.customer(s.customerId);
        JsonObject signedIn = data.person(s.memberId);
        boolean parent = s.childId > 0;
        return o("sub", String.valueOf(s.memberId),
                "person", o("firstName", person.get("firstName"), "lastName", person.get("lastName"),
                        "homeAddress", person.getAsJsonObject("home").get("fullAddress"), "mobile", person.get("mobile"),
                        "memberId", person.get("memberId"), "personId", person.get("personId"), "role", s.roleId,
                        "branchId", person.get("branchId"), "hasChildren", parent || signedIn.has("children"),
                        "sendAnalytics", false, "tags", person.get("tags")),
                "parent", o("firstName", parent ? signedIn.get("firstName") : "", "lastName", parent ? signedIn.get("lastName") : "",
                        "mobile", parent ? signedIn.get("mobile") : "", "personId", parent ? signedIn.get("personId") : 0),
                "customer", o("customerId", customer.get("customerId"), "customerGuid", customer.get("customerGuid"),
                        "name", customer.get("name"), "type", customer.get("type"),
                        "selfShuttleCompanyId", customer.get("selfShuttleCompanyId"), "isMaster", customer.get("isMaster")));
    }

    /** The session of a "Bearer <jwt>" this service issued, still in time; null for any other. */
    Session verify(String authorization) {
        try {
            String[] parts = authorization.substring("Bearer ".length()).split("\\.");
            if (!MessageDigest.isEqual(sign(parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII)))
                return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            long now = System.currentTimeMillis() / 1000;
            if (claims.get("exp").getAsLong() < now || claims.get("gen").getAsInt() != generation)
                return null;
            Session s = new Session();
            s.memberId = claims.get("sub").getAsInt();
            s.customerId = claims.get("customer_id").getAsInt();
            s.roleId = claims.get(ROLE_CLAIM).getAsInt();
            s.childId = claims.get("child_id").getAsInt();
            return s;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String jwt(JsonElement claims) throws Exception {
        String unsigned = b64(o("alg", "HS256", "typ", "JWT").toString().getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + sign(unsigned);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return b64(mac.doFinal(text.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
