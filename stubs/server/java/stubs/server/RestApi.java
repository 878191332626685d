// Stand-in for the app's REST backend: the endpoints of the app's Retrofit interfaces, working on the seed's data.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RestApi {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final long CODE_TTL_MS = 10 * 60 * 1000;
    private static final int HOS_APP_ID = 7;

    private final StubServer s;
    final JsonObject rest, catalogs;
    /** Live sessions: session id to the jti of its current refresh token. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Pending codes by "purpose/userId": the code and when it was sent. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** Profile images by "client/driver" and avatar files by name: content type and bytes. */
    private final Map<String, Object[]> driverImages = new HashMap<>(), avatars = new HashMap<>();

    RestApi(StubServer server, JsonObject seed) {
        this.s = server;
        this.rest = seed.getAsJsonObject("rest");
        this.catalogs = seed.getAsJsonObject("firebase").getAsJsonObject("catalogs");
    }

    void register() {
        s.route("POST", "/auth/login", this::login);
        s.route("POST", "/two-factor/validate", this::validateTwoFactor);
        s.route("GET", "/auth/refresh", this::refresh);
        s.route("GET", "/auth/logout", this::logout);
        s.route("POST", "/account/change-password-request", this::passwordRequest);
        s.route("POST", "/account/{userId}/send-verification-sms", c -> sendCode(c, "sms"));
        s.route("POST", "/account/{userId}/verify-sms", c -> verifyCode(c, "sms"));
        s.route("POST", "/account/{userId}/send-email-code", c -> sendCode(c, "email"));
        s.route("POST", "/account/{userId}/verify-email-code", c -> verifyCode(c, "email"));
        s.route("GET", "/users/{userId}", this::getUser);
        s.route("PATCH", "/users/{userId}", this::patchUser);
        s.route("GET", "/users/{userId}/must-do-logout", this::mustDoLogout);
        s.route("PUT", "/users/{userId}/use-conditions", this::useConditions);
        s.route("GET", "/clients/{clientId}/drivers/{driverId}", this::getDriver);
        s.route("POST", "/clients/{clientId}/drivers/{driverId}/images-profile", this::uploadDriverImage);
        s.route("DELETE", "/clients/{clientId}/drivers/{driverId}/images-profile", this::deleteDriverImage);
        s.route("GET", "/clients/{clientId}/drivers/{driverId}/images-profile", this::downloadDriverImage);
        s.route("POST", "/clients/{clientId}/member/{memberId}/upload", this::uploadAvatar);
        s.route("DELETE", "/userId/img", this::deleteAvatar);
        s.route("GET", "/clients/{clientId}/member/{memberId}/download/{name}", this::downloadAvatar);
        s.route("GET", "/clients/{clientId}/alert-classification", this::alertClassifications);
        s.route("GET", "/clients/{clientId}/member/{memberId}/classification/{classificationId}/apps/{appId}/notifications-settings", this::notificationSettings);
        s.route("PATCH", "/clients/{clientId}/member/{memberId}/apps/{appId}/mobile-notifications-settings", this::updateNotificationSettings);
        s.route("GET", "/appversions/id/{id}", this::appVersion);
        s.route("GET", "/clients/{clientId}/hos-configuration", this::hosConfiguration);
        s.route("GET", "/clients/{clientId}/member/{memberId}/assets/{assetId}/details", this::assetDetails);
        s.route("GET", "/clients/{clientId}/users/{userId}/assets/{assetId}/traveled-route", this::traveledRoute);
        s.route("GET", "/clients/{clientId}/member/{memberId}/assets/{assetId}/travel-details-with-date", this::travelDetails);
        s.route("GET", "/location/single", this::locationSingle);
        s.route("POST", "/record-activity-ranking", this::ranking);
    }

    // ---- sign-in ----

    private StubServer.Reply login(StubServer.Call c) {
        JsonObject b = c.json();
        String username = str(b, "username"), password = str(b, "password");
        if (username == null || password == null || username.isBlank()) throw bad("Username and password are required");
        JsonObject user = null;
        for (JsonElement e : rest.getAsJsonArray("users"))
            if (username.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "username"))) user = e.getAsJsonObject();
        if (user == null) throw new StubServer.HttpError(404, "UserNotFound", "El usuario no existe");
        if (!password.equals(str(user, "password"))) throw new StubServer.HttpError(401, "UserInvalid", "Usuario o contraseña incorrectos");
        int userId = user.get("id").getAsInt();
        if (num(user, "statusId", 1) != 1) throw new StubServer.HttpError(403, "AccessDenied", "Usuario inactivo");
        JsonObject conf = user.getAsJsonObject("configuration");
        if (!bool(conf, "verifiedEmail") && !bool(conf, "verifiedPhone"))
            throw new StubServer.HttpError(403, "UnverifiedAccount", "La cuenta no ha sido verificada", userId);
        if (b.has("location") && !b.get("location").isJsonNull()) user.add("lastLocation", b.get("location"));
        if (bool(user, "twoFactor")) {
            String code = newCode("two-factor", userId);
            s.send("sms", str(user, "phone"), userId, "two-factor", code, "Tu código de acceso HOS es: " + code);
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("two_factor_token", s.token(claims(user, "2fa", null), 300));
            return StubServer.Reply.json(o);
        }
        return StubServer.Reply.json(signIn(user));
    }

    private StubServer.Reply validateTwoFactor(StubServer.Call c) {
        JsonObject claims = s.verify(bearer(c), "2fa");
        if (claims == null) throw new StubServer.HttpError(401, "InvalidToken", "Token de doble factor inválido o vencido");
        JsonObject user = user(claims.get("sub").getAsInt());
        String code = str(c.json(), "token_code");
        if (code == null || code.isBlank()) throw bad("token_code is required");
        if (!takeCode("two-factor", user.get("id").getAsInt(), code.trim()))
            throw new StubServer.HttpError(401, "AuthenticatorCodeInvalid", "El código no es válido");
        return StubServer.Reply.json(signIn(user));
    }

    private StubServer.Reply refresh(StubServer.Call c) {
        JsonObject claims = s.verify(bearer(c), "refresh");
        if (claims == null || !claims.get("jti").getAsString().equals(sessions.get(claims.get("sid").getAsString())))
            throw new StubServer.HttpError(401, "InvalidJwtToken", "Refresh token inválido o vencido");
        String sid = claims.get("sid").getAsString();
        JsonObject user = user(claims.get("sub").getAsInt());
        String[] pair = tokens(user, sid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", pair[0]);
        o.addProperty("refresh_token", pair[1]);
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply logout(StubServer.Call c) {
        String token = bearer(c);
        JsonObject claims = s.verify(token, "access", true);
        if (claims == null || sessions.remove(claims.get("sid").getAsString()) == null)
            throw new StubServer.HttpError(401, "InvalidToken", "Sesión no válida");
        return message("Sesión cerrada");
    }

    private JsonObject signIn(JsonObject user) {
        String sid = Long.toHexString(s.random.nextLong());
        String[] pair = tokens(user, sid);
        int clientId = user.get("clientId").getAsInt();
        JsonObject client = client(clientId), conf = user.getAsJsonObject("configuration");
        JsonObject driver = fbDriverOfUser(clientId, user.get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("userId", user.get("id").getAsInt());
        o.addProperty("username", str(user, "username"));
        o.addProperty("name", str(user, "name"));
        o.addProperty("lastName", str(user, "lastName"));
        o.addProperty("email", str(user, "email"));
        o.addProperty("clientId", clientId);
        o.addProperty("commercialName", str(client, "commercialName"));
        o.addProperty("business", str(client, "business"));
        o.addProperty("logo", str(client, "logo"));
        o.addProperty("statusId", num(user, "statusId", 1));
        o.addProperty("accessToken", pair[0]);
        o.addProperty("refreshToken", pair[1]);
        o.addProperty("firebaseToken", s.token(claims(user, "firebase", sid), s.accessTtlSeconds));
        o.add("avatar", user.has("avatar") ? user.get("avatar") : JsonNull.INSTANCE);
        String last = str(user, "lastAccess");
        o.addProperty("lastAccess", last);
        o.addProperty("firstAccess", last == null);
        user.addProperty("lastAccess", ISO.format(Instant.now()));
        JsonArray groups = new JsonArray();
        for (JsonElement g : client.getAsJsonArray("groups")) groups.add(g.getAsJsonObject().get("id"));
        o.add("groups", groups);
        o.add("mainGroupId", groups.size() > 0 ? groups.get(0) : JsonNull.INSTANCE);
        o.add("startPageId", conf.get("startPageId"));
        o.add("startPage", conf.get("startPage"));
        o.add("platforms", client.get("platforms"));
        o.addProperty("useConditions", bool(user, "useConditions"));
        o.addProperty("engineBreakPermission", bool(conf, "engineStop"));
        o.addProperty("mustChangePassword", bool(user, "mustChangePassword"));
        o.add("regionalConfiguration", client.get("regionalConfiguration"));
        o.addProperty("legacy", false);
        if (driver != null) o.addProperty("employeeNumber", str(driver, "driverKey"));
        return o;
    }

    private String[] tokens(JsonObject user, String sid) {
        String access = s.token(claims(user, "access", sid), s.accessTtlSeconds);
        String refresh = s.token(claims(user, "refresh", sid), s.refreshTtlSeconds);
        sessions.put(sid, s.verify(refresh, "refresh").get("jti").getAsString());
        return new String[]{access, refresh};
    }

    private static Map<String, Object> claims(JsonObject user, String type, String sid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sub", user.get("id").getAsString());
        m.put("clientId", user.get("clientId").getAsInt());
        m.put("username", str(user, "username"));
        m.put("typ", type);
        if (sid != null) m.put("sid", sid);
        return m;
    }

    /** The signed-in caller, from a live access token; else 401. */
    private JsonObject caller(StubServer.Call c) {
        JsonObject claims = s.verify(bearer(c), "access");
        if (claims == null || !sessions.containsKey(claims.get("sid").getAsString()))
            throw new StubServer.HttpError(401, "InvalidToken", "Token de acceso inválido o vencido");
        return user(claims.get("sub").getAsInt());
    }

    /** The caller, who must belong to the client. */
    private JsonObject caller(StubServer.Call c, int clientId) {
        JsonObject u = caller(c);
        client(clientId);
        if (u.get("clientId").getAsInt() != clientId) throw new StubServer.HttpError(403, "AccessDenied", "Sin acceso a este cliente");
        return u;
    }

    private static String bearer(StubServer.Call c) {
        String h = c.header("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private void key(StubServer.Call c, String which) {
        String expected = rest.getAsJsonObject("keys").get(which).getAsString();
        if (!expected.equals(c.query.get("key"))) throw new StubServer.HttpError(403, "AccessDenied", "API key inválida");
    }

    // ---- account codes ----

    private StubServer.Reply passwordRequest(StubServer.Call c) {
        key(c, "api");
        String email = str(c.json(), "email");
        if (email == null || email.isBlank()) throw bad("email is required");
        for (JsonElement e : rest.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (email.trim().equalsIgnoreCase(str(u, "email"))) {
                int id = u.get("id").getAsInt();
                String code = newCode("password", id);
                s.send("email", str(u, "email"), id, "password", code, "Tu código para restablecer la contraseña es: " + code);
                return new StubServer.Reply(200, null, null);
            }
        }
        throw new StubServer.HttpError(404, "UserNotFound", "No hay un usuario con ese correo");
    }

    private StubServer.Reply sendCode(StubServer.Call c, String channel) {
        key(c, "api");
        JsonObject u = user(c.intParam("userId"));
        String to = str(u, channel.equals("sms") ? "phone" : "email");
        if (to == null || to.isBlank()) throw bad(channel.equals("sms") ? "El usuario no tiene teléfono" : "El usuario no tiene correo");
        String code = newCode(channel, u.get("id").getAsInt());
        s.send(channel, to, u.get("id").getAsInt(), "verify", code, "Tu código de verificación HOS es: " + code);
        if (channel.equals("email")) return new StubServer.Reply(200, null, null);
        return message("Código enviado a " + to);
    }

    private StubServer.Reply verifyCode(StubServer.Call c, String channel) {
        key(c, "api");
        JsonObject u = user(c.intParam("userId"));
        String code = str(c.json(), "code");
        if (code == null || code.isBlank()) throw bad("code is required");
        if (!takeCode(channel, u.get("id").getAsInt(), code.trim()))
            throw new StubServer.HttpError(400, "AuthenticatorCodeInvalid", "El código no es válido o ha vencido");
        u.getAsJsonObject("configuration").addProperty(channel.equals("sms") ? "verifiedPhone" : "verifiedEmail", true);
        if (channel.equals("email")) return new StubServer.Reply(200, null, null);
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "Teléfono verificado");
        return StubServer.Reply.json(o);
    }

    private String newCode(String purpose, int userId) {
        String code = String.format("%04d", s.random.nextInt(10000));
        codes.put(purpose + "/" + userId, new String[]{code, Long.toString(System.currentTimeMillis())});
        return code;
    }

    private boolean takeCode(String purpose, int userId, String code) {
        String[] pending = codes.get(purpose + "/" + userId);
        if (pending == null || System.currentTimeMillis() - Long.parseLong(pending[1]) > CODE_TTL_MS || !pending[0].equals(code)) return false;
        codes.remove(purpose + "/" + userId);
        return true;
    }

    // ---- users ----

    private JsonObject sameClientUser(StubServer.Call c) {
        key(c, "api");
        JsonObject me = caller(c), u = user(c.intParam("userId"));
        if (!me.get("clientId").equals(u.get("clientId"))) throw new StubServer.HttpError(403, "AccessDenied", "Sin acceso a este usuario");
        return u;
    }

    private StubServer.Reply getUser(StubServer.Call c) {
        JsonObject u = sameClientUser(c);
        int clientId = u.get("clientId").getAsInt();
        JsonObject client = client(clientId), o = new JsonObject();
        o.add("user", userView(u));
        JsonObject fb = fbDriverOfUser(clientId, u.get("id").getAsInt());
        o.add("driver", fb == null ? JsonNull.INSTANCE : driverView(clientId, fb));
        JsonArray groups = new JsonArray();
        for (JsonElement g : client.getAsJsonArray("groups")) {
            JsonObject id = new JsonObject();
            id.add("id", g.getAsJsonObject().get("id"));
            groups.add(id);
        }
        o.add("groups", groups);
        o.add("platforms", client.get("platforms"));
        return StubServer.Reply.json(o);
    }

    private JsonObject userView(JsonObject u) {
        JsonObject client = client(u.get("clientId").getAsInt()), o = new JsonObject();
        o.add("id", u.get("id"));
        for (String k : new String[]{"username", "name", "lastName", "email", "phone", "homePhone", "charge", "department", "statusId",
                "maxPasswordAge", "clientId", "avatar", "address", "configuration"})
            o.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        o.add("business", client.get("business"));
        o.add("regionalConfiguration", client.get("regionalConfiguration"));
        return o;
    }

    private StubServer.Reply patchUser(StubServer.Call c) {
        JsonObject u = sameClientUser(c), b = c.json(), conf = u.getAsJsonObject("configuration");
        if (has(b, "email")) {
            String email = b.get("email").getAsString().trim();
            if (!email.matches("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$")) throw bad("Correo no válido");
            for (JsonElement e : rest.getAsJsonArray("users"))
                if (e != u && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email")))
                    throw new StubServer.HttpError(409, "InvalidRequest", "El correo ya está registrado");
            if (!email.equalsIgnoreCase(str(u, "email"))) conf.addProperty("verifiedEmail", false);
            u.addProperty("email", email);
        }
        if (has(b, "phoneNumber")) {
            String phone = b.get("phoneNumber").getAsString().replaceAll("[\\s-]", "");
            if (!phone.matches("^\\+?[0-9]{8,15}$")) throw bad("Teléfono no válido");
            if (!phone.equals(str(u, "phone"))) conf.addProperty("verifiedPhone", false);
            u.addProperty("phone", phone);
        }
        if (has(b, "logout")) conf.add("logout", b.get("logout"));
        if (has(b, "startPage")) conf.add("startPageId", b.get("startPage"));
        if (has(b, "timezone")) u.add("timezoneId", b.get("timezone"));
        return StubServer.Reply.json(userView(u));
    }

    private StubServer.Reply mustDoLogout(StubServer.Call c) {
        JsonObject u = sameClientUser(c), o = new JsonObject();
        o.addProperty("mustDoLogout", bool(u, "mustDoLogout"));
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply useConditions(StubServer.Call c) {
        JsonObject u = sameClientUser(c), b = c.json();
        if (!b.has("useConditions") || !b.get("useConditions").isJsonPrimitive()) throw bad("useConditions is required");
        u.addProperty("useConditions", b.get("useConditions").getAsBoolean());
        JsonObject o = new JsonObject();
        o.addProperty("useConditions", bool(u, "useConditions"));
        return StubServer.Reply.json(o);
    }

    // ---- drivers and images ----

    private StubServer.Reply getDriver(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonArray list = new JsonArray();
        list.add(driverView(clientId, fbDriver(clientId, c.intParam("driverId"))));
        return StubServer.Reply.json(list);
    }

    private JsonObject driverView(int clientId, JsonObject fb) {
        int driverId = fb.get("driverId").getAsInt();
        JsonObject extra = client(clientId).getAsJsonObject("drivers").getAsJsonObject(Integer.toString(driverId));
        JsonObject o = extra == null ? new JsonObject() : extra.deepCopy();
        o.addProperty("driverId", driverId);
        o.add("driverType", fb.get("type"));
        o.add("driverKey", fb.get("driverKey"));
        o.add("licenseNumber", fb.get("licenseNumber"));
        // The app reads this date with the pattern yyyy-MM-dd'T'HH:mm:ssZ (an offset such as -0600): the seed's
        // wall time, in the zone the app gives every driver.
        JsonElement validity = fb.get("licenseValidity");
        o.addProperty("licenseExpirationDate", validity == null || validity.isJsonNull() ? null
                : LocalDateTime.parse(validity.getAsString(), ISO).atZone(ZoneId.of("America/Mexico_City"))
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
        o.add("nfc", fb.get("nfc"));
        o.add("nfcId", fb.get("nfcId"));
        o.add("pin", fb.get("pin"));
        o.add("imagePath", driverImages.containsKey(clientId + "/" + driverId)
                ? new com.google.gson.JsonPrimitive("clients/" + clientId + "/drivers/" + driverId + "/images-profile") : JsonNull.INSTANCE);
        if (!o.has("documents")) o.add("documents", new JsonArray());
        return o;
    }

    private StubServer.Reply uploadDriverImage(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject fb = fbDriver(clientId, c.intParam("driverId"));
        Object[] image = Multipart.firstFile(c);
        setImage(clientId, fb, fb.has("userId") ? user(fb.get("userId").getAsInt()) : null, image);
        JsonObject o = new JsonObject();
        o.addProperty("imagePath", "clients/" + clientId + "/drivers/" + fb.get("driverId").getAsInt() + "/images-profile");
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply deleteDriverImage(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject fb = fbDriver(clientId, c.intParam("driverId"));
        boolean had = driverImages.containsKey(clientId + "/" + fb.get("driverId").getAsInt());
        setImage(clientId, fb, fb.has("userId") ? user(fb.get("userId").getAsInt()) : null, null);
        JsonObject o = new JsonObject();
        o.addProperty("deleted", had);
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply downloadDriverImage(StubServer.Call c) {
        int clientId = c.intParam("clientId");
        fbDriver(clientId, c.intParam("driverId"));
        Object[] image = driverImages.get(clientId + "/" + c.intParam("driverId"));
        if (image == null) throw new StubServer.HttpError(404, "NotFound", "El operador no tiene imagen");
        return new StubServer.Reply(200, (String) image[0], (byte[]) image[1]);
    }

    private StubServer.Reply uploadAvatar(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject u = user(c.intParam("memberId"));
        if (u.get("clientId").getAsInt() != clientId) throw new StubServer.HttpError(404, "UserNotFound", "El usuario no pertenece al cliente");
        setImage(clientId, fbDriverOfUser(clientId, u.get("id").getAsInt()), u, Multipart.firstFile(c));
        return new StubServer.Reply(200, "text/plain; charset=utf-8", str(u, "avatar").getBytes(StandardCharsets.UTF_8));
    }

    private StubServer.Reply deleteAvatar(StubServer.Call c) {
        key(c, "api");
        JsonObject me = caller(c), b = c.json();
        if (!has(b, "userId")) throw bad("userId is required");
        JsonObject u = user(b.get("userId").getAsInt());
        int clientId = u.get("clientId").getAsInt();
        if (me.get("clientId").getAsInt() != clientId) throw new StubServer.HttpError(403, "AccessDenied", "Sin acceso a este usuario");
        boolean had = str(u, "avatar") != null;
        setImage(clientId, fbDriverOfUser(clientId, u.get("id").getAsInt()), u, null);
        JsonObject o = new JsonObject();
        o.addProperty("deleted", had);
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply downloadAvatar(StubServer.Call c) {
        JsonObject u = user(c.intParam("memberId"));
        Object[] image = c.params.get("name").equals(str(u, "avatar")) ? avatars.get(str(u, "avatar")) : null;
        if (image == null || u.get("clientId").getAsInt() != c.intParam("clientId"))
            throw new StubServer.HttpError(404, "NotFound", "No existe la imagen");
        return new StubServer.Reply(200, (String) image[0], (byte[]) image[1]);
    }

    /** A driver's profile image and its user's avatar are one picture: set (or clear, with null) both. */
    private void setImage(int clientId, JsonObject fbDriver, JsonObject user, Object[] image) {
        if (fbDriver != null) {
            String k = clientId + "/" + fbDriver.get("driverId").getAsInt();
            if (image == null) driverImages.remove(k); else driverImages.put(k, image);
        }
        if (user == null) return;
        String old = str(user, "avatar");
        if (old != null) avatars.remove(old);
        if (image == null) { user.add("avatar", JsonNull.INSTANCE); return; }
        String type = (String) image[0];
        String name = "avatar-" + user.get("id").getAsInt() + "-" + Long.toHexString(s.random.nextLong() & 0xffffffffL)
                + (type.contains("png") ? ".png" : ".jpg");
        avatars.put(name, image);
        user.addProperty("avatar", name);
    }

    // ---- alerts ----

    private StubServer.Reply alertClassifications(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject o = new JsonObject();
        o.add("alertClassificationCatalog", client(clientId).get("alertClassifications"));
        return StubServer.Reply.json(o);
    }

    private JsonObject member(StubServer.Call c, int clientId) {
        JsonObject u = user(c.intParam("memberId"));
        if (u.get("clientId").getAsInt() != clientId) throw new StubServer.HttpError(404, "UserNotFound", "El usuario no pertenece al cliente");
        if (c.intParam("appId") != HOS_APP_ID) throw new StubServer.HttpError(404, "NotFound", "Aplicación desconocida");
        return u;
    }

    private StubServer.Reply notificationSettings(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId"), classification = c.intParam("classificationId");
        caller(c, clientId);
        JsonObject u = member(c, clientId);
        boolean known = false;
        for (JsonElement e : client(clientId).getAsJsonArray("alertClassifications"))
            known |= e.getAsJsonObject().get("alertClassificationId").getAsInt() == classification;
        if (!known) throw new StubServer.HttpError(404, "NotFound", "Clasificación desconocida");
        JsonArray list = new JsonArray();
        for (JsonElement e : client(clientId).getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("alertClassificationId").getAsInt() != classification) continue;
            JsonObject item = new JsonObject();
            item.add("alertId", a.get("alertId"));
            item.add("alertName", a.get("alertName"));
            item.addProperty("alertUserSettingsId", settingId(u, a));
            item.addProperty("active", active(u, a));
            list.add(item);
        }
        return StubServer.Reply.json(list);
    }

    private StubServer.Reply updateNotificationSettings(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject u = member(c, clientId);
        String tm = c.header("tm-user-id");
        if (tm == null || !tm.trim().matches("\\d+")) throw bad("tm-user-id header is required");
        if (user(Integer.parseInt(tm.trim())).get("clientId").getAsInt() != clientId) throw new StubServer.HttpError(403, "AccessDenied", "Usuario ajeno al cliente");
        JsonObject b = c.json();
        if (!b.has("alertNotificationSettings") || !b.get("alertNotificationSettings").isJsonArray()) throw bad("alertNotificationSettings is required");
        Map<JsonObject, Boolean> changes = new LinkedHashMap<>();
        for (JsonElement e : b.getAsJsonArray("alertNotificationSettings")) {
            if (!e.isJsonObject() || !has(e.getAsJsonObject(), "alertUserSettingsId") || !has(e.getAsJsonObject(), "active")) throw bad("Invalid setting");
            int id = e.getAsJsonObject().get("alertUserSettingsId").getAsInt();
            JsonObject alert = null;
            for (JsonElement a : client(clientId).getAsJsonArray("alerts"))
                if (settingId(u, a.getAsJsonObject()) == id) alert = a.getAsJsonObject();
            if (alert == null) throw bad("Configuración desconocida: " + id);
            changes.put(alert, e.getAsJsonObject().get("active").getAsBoolean());
        }
        if (!u.has("alertSettings")) u.add("alertSettings", new JsonObject());
        JsonArray out = new JsonArray();
        for (Map.Entry<JsonObject, Boolean> ch : changes.entrySet()) {
            u.getAsJsonObject("alertSettings").addProperty(ch.getKey().get("alertId").getAsString(), ch.getValue());
            JsonObject item = new JsonObject();
            item.addProperty("alertUserSettingsId", settingId(u, ch.getKey()));
            item.addProperty("active", active(u, ch.getKey()));
            out.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("alertNotificationSettings", out);
        return StubServer.Reply.json(o);
    }

    private static int settingId(JsonObject user, JsonObject alert) {
        return user.get("id").getAsInt() * 1000 + alert.get("alertId").getAsInt();
    }

    private static boolean active(JsonObject user, JsonObject alert) {
        JsonObject mine = user.getAsJsonObject("alertSettings");
        String k = alert.get("alertId").getAsString();
        return mine != null && mine.has(k) ? mine.get(k).getAsBoolean() : bool(alert, "active");
    }

    // ---- versions and configuration ----

    private StubServer.Reply appVersion(StubServer.Call c) {
        key(c, "api");
        int id = c.intParam("id");
        for (JsonElement e : rest.getAsJsonArray("appVersions"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return StubServer.Reply.json(e);
        throw new StubServer.HttpError(404, "NotFound", "Aplicación desconocida");
    }

    private StubServer.Reply hosConfiguration(StubServer.Call c) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId);
        o.addProperty("autoHos", bool(client(clientId).getAsJsonObject("hosConfiguration"), "autoHos"));
        return StubServer.Reply.json(o);
    }

    // ---- vehicles: positions come from the asset's seeded route (driven in a loop) and any added fixes ----

    private JsonObject assetOf(StubServer.Call c, String userParam) {
        key(c, "api");
        int clientId = c.intParam("clientId");
        caller(c, clientId);
        JsonObject u = user(c.intParam(userParam));
        if (u.get("clientId").getAsInt() != clientId) throw new StubServer.HttpError(404, "UserNotFound", "El usuario no pertenece al cliente");
        fbAsset(clientId, c.intParam("assetId"));
        JsonObject a = client(clientId).getAsJsonObject("assets").getAsJsonObject(c.params.get("assetId"));
        if (a == null) throw new StubServer.HttpError(404, "NotFound", "El vehículo no reporta posiciones");
        return a;
    }

    private StubServer.Reply assetDetails(StubServer.Call c) {
        JsonObject a = assetOf(c, "memberId");
        int clientId = c.intParam("clientId");
        if (!Integer.toString(clientId).equals(c.query.get("clientAcsess"))) throw new StubServer.HttpError(403, "AccessDenied", "clientAcsess no corresponde");
        JsonObject fb = fbAsset(clientId, c.intParam("assetId")), o = new JsonObject();
        long now = System.currentTimeMillis();
        List<double[]> fixes = fixes(a, now - 24 * 3600_000L, now);
        o.add("odometer", a.get("odometer"));
        o.add("satellites", a.get("satellites"));
        o.addProperty("serverTimestamp", ISO.format(Instant.ofEpochMilli(now)));
        o.add("groups", client(clientId).get("groups"));
        o.add("sensors", new JsonArray());
        if (!fixes.isEmpty()) {
            double[] f = fixes.get(fixes.size() - 1);
            JsonObject p = new JsonObject();
            String when = ISO.format(Instant.ofEpochMilli((long) f[0]));
            p.addProperty("date", when);
            p.addProperty("timestamp", when);
            p.addProperty("time", when.substring(11, 19));
            p.addProperty("lat", f[1]);
            p.addProperty("lng", f[2]);
            p.addProperty("speed", (int) Math.round(f[3]));
            p.addProperty("directionGrade", f[4]);
            p.addProperty("cardinalDirection", new String[]{"N", "NE", "E", "SE", "S", "SO", "O", "NO"}[(int) Math.round(f[4] / 45) % 8]);
            p.addProperty("ignitionStatus", f[5] > 0 ? "Encendido" : "Apagado");
            p.addProperty("stoppedMotorStatus", status(f));
            p.addProperty("location", streetText(clientId, f[1], f[2]));
            p.addProperty("signal", true);
            p.addProperty("signalSource", "GPS");
            o.add("position", p);
        }
        JsonObject v = new JsonObject();
        v.add("plates", fb.get("plateNumber"));
        v.add("model", fb.get("modelName"));
        v.add("brUand", fb.get("brandName"));
        if (has(fb, "year")) v.addProperty("year", Integer.parseInt(fb.get("year").getAsString()));
        o.add("vehicle", v);
        return StubServer.Reply.json(o);
    }

    private StubServer.Reply traveledRoute(StubServer.Call c) {
        JsonObject a = assetOf(c, "userId");
        long[] range = range(c, "startDate", "endDate");
        List<double[]> fixes = fixes(a, range[0], range[1]);
        JsonArray list = new JsonArray();
        double total = 0;
        for (int i = 0; i < fixes.size(); i++) {
            double[] f = fixes.get(i);
            if (i > 0) total += meters(fixes.get(i - 1)[1], fixes.get(i - 1)[2], f[1], f[2]) / 1000;
            JsonObject p = new JsonObject();
            p.addProperty("id", i + 1);
            p.addProperty("datePoint", (long) f[0]);
            p.addProperty("lat", f[1]);
            p.addProperty("lng", f[2]);
            p.addProperty("speed", f[3]);
            p.addProperty("direction", f[4]);
            p.addProperty("ignition", f[5] > 0);
            p.addProperty("color", f[5] <= 0 ? "#9E9E9E" : f[3] > 0 ? "#43A047" : "#FB8C00");
            p.addProperty("manufId", c.intParam("assetId"));
            p.addProperty("totalDistance", Math.round(total * 1000) / 1000.0);
            p.addProperty("totalFuel", Math.round(total * 0.35 * 1000) / 1000.0);
            list.add(p);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        return StubServer.Reply.json(newestFirst);
    }

    private StubServer.Reply travelDetails(StubServer.Call c) {
        JsonObject a = assetOf(c, "memberId");
        long[] range = range(c, "start", "end");
        JsonArray timeline = new JsonArray();
        String last = null;
        for (double[] f : fixes(a, range[0], range[1])) {
            String status = status(f);
            if (status.equals(last)) continue;
            last = status;
            JsonObject p = new JsonObject();
            p.addProperty("date", ISO.format(Instant.ofEpochMilli((long) f[0])));
            p.addProperty("vehicularStatus", status);
            p.addProperty("operationalStatus", f[5] > 0 ? "En operación" : "Fuera de operación");
            p.addProperty("streetReference", streetText(c.intParam("clientId"), f[1], f[2]));
            p.addProperty("coordinates", f[1] + "," + f[2]);
            timeline.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("timeline", timeline);
        return StubServer.Reply.json(o);
    }

    private static String status(double[] f) {
        return f[5] <= 0 ? "Apagado detenido" : f[3] > 0.5 ? "Encendido en movimiento" : "Encendido detenido";
    }

    void addFix(int clientId, int assetId, long at, double lat, double lng, double speed, boolean ignition) {
        synchronized (s) {
            JsonObject a = client(clientId).getAsJsonObject("assets").getAsJsonObject(Integer.toString(assetId));
            if (a == null) throw new IllegalArgumentException("Unknown asset " + assetId);
            if (!a.has("fixes")) a.add("fixes", new JsonArray());
            JsonObject f = new JsonObject();
            f.addProperty("at", at);
            f.addProperty("lat", lat);
            f.addProperty("lng", lng);
            f.addProperty("speed", speed);
            f.addProperty("ignition", ignition);
            a.getAsJsonArray("fixes").add(f);
        }
    }

    /** Positions in [from, to] as {millis, lat, lng, km/h, heading, ignition 1/0}, oldest first. */
    private List<double[]> fixes(JsonObject asset, long from, long to) {
        List<double[]> out = new ArrayList<>();
        JsonArray route = asset.getAsJsonArray("route");
        long step = num(asset, "reportSeconds", 60);
        if (route != null && route.size() > 1) {
            long period = route.get(route.size() - 1).getAsJsonObject().get("t").getAsLong();
            for (long t = Math.floorDiv(from / 1000 + step - 1, step) * step; t * 1000 <= to; t += step) {
                long phase = Math.floorMod(t, period);
                int i = 0;
                while (i < route.size() - 2 && route.get(i + 1).getAsJsonObject().get("t").getAsLong() <= phase) i++;
                JsonObject w0 = route.get(i).getAsJsonObject(), w1 = route.get(i + 1).getAsJsonObject();
                double t0 = w0.get("t").getAsDouble(), t1 = w1.get("t").getAsDouble(), k = (phase - t0) / (t1 - t0);
                double lat0 = w0.get("lat").getAsDouble(), lng0 = w0.get("lng").getAsDouble();
                double lat1 = w1.get("lat").getAsDouble(), lng1 = w1.get("lng").getAsDouble();
                double d = meters(lat0, lng0, lat1, lng1);
                out.add(new double[]{t * 1000.0, round6(lat0 + (lat1 - lat0) * k), round6(lng0 + (lng1 - lng0) * k),
                        d == 0 ? 0 : Math.round(d / (t1 - t0) * 3.6 * 10) / 10.0, d == 0 ? 0 : Math.round(bearing(lat0, lng0, lat1, lng1)),
                        bool(w0, "ignition") ? 1 : 0});
            }
        }
        if (asset.has("fixes")) for (JsonElement e : asset.getAsJsonArray("fixes")) {
            JsonObject f = e.getAsJsonObject();
            long at = f.get("at").getAsLong();
            if (at >= from && at <= to)
                out.add(new double[]{at, f.get("lat").getAsDouble(), f.get("lng").getAsDouble(), f.get("speed").getAsDouble(), 0, bool(f, "ignition") ? 1 : 0});
        }
        out.sort((x, y) -> Double.compare(x[0], y[0]));
        return out;
    }

    private static long[] range(StubServer.Call c, String start, String end) {
        long from = time(c.query.get(start), start), to = time(c.query.get(end), end);
        if (to < from) throw bad(end + " is before " + start);
        if (to - from > 8L * 24 * 3600_000) throw bad("The range may span 8 days at most");
        return new long[]{from, to};
    }

    private static long time(String text, String name) {
        if (text == null || text.isBlank()) throw bad(name + " is required");
        String t = text.trim();
        try { return Instant.parse(t).toEpochMilli(); } catch (RuntimeException ignored) { }
        try { return OffsetDateTime.parse(t).toInstant().toEpochMilli(); } catch (RuntimeException ignored) { }
        try { return LocalDateTime.parse(t.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli(); } catch (RuntimeException ignored) { }
        try { return Long.parseLong(t); } catch (RuntimeException ignored) { }
        throw bad(name + " is not a date: " + text);
    }

    // ---- geography ----

    private StubServer.Reply locationSingle(StubServer.Call c) {
        key(c, "videntegeo");
        double lat = coordinate(c, "latitude", 90), lng = coordinate(c, "longitude", 180);
        String cid = c.query.get("clientId");
        if (cid == null || !cid.matches("-?\\d+")) throw bad("clientId is required");
        JsonObject client = client(Integer.parseInt(cid)), o = new JsonObject();
        JsonArray pois = new JsonArray();
        for (JsonElement e : client.getAsJsonArray("pointsOfInterest")) {
            JsonObject p = e.getAsJsonObject();
            double d = meters(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble());
            if (!bool(p, "active") || d > p.get("radius").getAsDouble()) continue;
            JsonObject item = p.deepCopy();
            item.remove("lat"); item.remove("lng"); item.remove("radius");
            item.add("client_id", new com.google.gson.JsonPrimitive(Integer.parseInt(cid)));
            item.addProperty("distance", Math.round(d * 10) / 10.0);
            pois.add(item);
        }
        o.add("poi_list", pois);
        JsonObject street = nearestStreet(client, lat, lng);
        if (street != null) {
            JsonObject ref = street.deepCopy();
            ref.addProperty("street_distance", Math.round(meters(lat, lng, street.get("lat").getAsDouble(), street.get("lng").getAsDouble()) * 10) / 10.0);
            ref.remove("lat"); ref.remove("lng");
            o.add("street_reference", ref);
        }
        JsonArray list = new JsonArray();
        list.add(o);
        return StubServer.Reply.json(list);
    }

    private static double coordinate(StubServer.Call c, String name, double max) {
        try {
            double v = Double.parseDouble(c.query.get(name));
            if (Math.abs(v) <= max) return v;
        } catch (RuntimeException ignored) { }
        throw bad(name + " is required");
    }

    private static JsonObject nearestStreet(JsonObject client, double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonElement e : client.getAsJsonArray("streets")) {
            JsonObject st = e.getAsJsonObject();
            double d = meters(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble());
            if (d < bestD) { bestD = d; best = st; }
        }
        return best;
    }

    private String streetText(int clientId, double lat, double lng) {
        JsonObject st = nearestStreet(client(clientId), lat, lng);
        return st == null ? lat + ", " + lng : str(st, "street_type") + " " + str(st, "street") + ", " + str(st, "level_3") + ", " + str(st, "level_2");
    }

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2), x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static double round6(double v) { return Math.round(v * 1e6) / 1e6; }

    // ---- usage ranking ----

    private StubServer.Reply ranking(StubServer.Call c) {
        key(c, "api");
        JsonObject me = caller(c), b = c.json();
        if (!has(b, "activityID") || !has(b, "userId")) throw bad("activityID and userId are required");
        int activity = b.get("activityID").getAsInt(), userId = b.get("userId").getAsInt();
        if (user(userId).get("clientId").getAsInt() != me.get("clientId").getAsInt()) throw new StubServer.HttpError(403, "AccessDenied", "Usuario ajeno al cliente");
        if (!rest.has("rankings")) rest.add("rankings", new JsonArray());
        JsonObject rec = new JsonObject();
        rec.addProperty("activityID", activity);
        rec.addProperty("userId", userId);
        rec.addProperty("date", ISO.format(Instant.now()));
        rest.getAsJsonArray("rankings").add(rec);
        int times = 0;
        for (JsonElement e : rest.getAsJsonArray("rankings"))
            if (e.getAsJsonObject().get("activityID").getAsInt() == activity && e.getAsJsonObject().get("userId").getAsInt() == userId) times++;
        JsonObject o = new JsonObject();
        o.addProperty("salida", String.format(Locale.ROOT, "Actividad %d registrada para el usuario %d (%d veces)", activity, userId, times));
        return StubServer.Reply.json(o);
    }

    // ---- data look-ups ----

    JsonObject user(int id) {
        for (JsonElement e : rest.getAsJsonArray("users"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new StubServer.HttpError(404, "UserNotFound", "El usuario no existe");
    }

    JsonObject client(int id) {
        JsonObject c = rest.getAsJsonObject("clients").getAsJsonObject(Integer.toString(id));
        if (c == null) throw new StubServer.HttpError(404, "NotFound", "El cliente no existe");
        return c;
    }

    private JsonObject catalog(int clientId, String name) {
        JsonObject cat = catalogs.getAsJsonObject("client" + clientId);
        return cat == null || !cat.has(name) ? new JsonObject() : cat.getAsJsonObject(name);
    }

    private JsonObject fbDriver(int clientId, int driverId) {
        client(clientId);
        for (Map.Entry<String, JsonElement> e : catalog(clientId, "drivers").entrySet())
            if (e.getValue().getAsJsonObject().get("driverId").getAsInt() == driverId) return e.getValue().getAsJsonObject();
        throw new StubServer.HttpError(404, "NotFound", "El operador no existe");
    }

    private JsonObject fbDriverOfUser(int clientId, int userId) {
        for (Map.Entry<String, JsonElement> e : catalog(clientId, "drivers").entrySet()) {
            JsonObject d = e.getValue().getAsJsonObject();
            if (has(d, "userId") && d.get("userId").getAsInt() == userId) return d;
        }
        return null;
    }

    private JsonObject fbAsset(int clientId, int assetId) {
        for (Map.Entry<String, JsonElement> e : catalog(clientId, "assets").entrySet())
            if (e.getValue().getAsJsonObject().get("assetId").getAsInt() == assetId) return e.getValue().getAsJsonObject();
        throw new StubServer.HttpError(404, "NotFound", "El vehículo no existe");
    }

    // ---- small helpers ----

    private static boolean has(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull(); }

    static String str(JsonObject o, String k) { return o != null && has(o, k) ? o.get(k).getAsString() : null; }

    private static boolean bool(JsonObject o, String k) { return o != null && has(o, k) && o.get(k).getAsBoolean(); }

    private static long num(JsonObject o, String k, long dflt) { return o != null && has(o, k) ? o.get(k).getAsLong() : dflt; }

    private static StubServer.HttpError bad(String message) { return new StubServer.HttpError(400, "InvalidRequest", message); }

    private static StubServer.Reply message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return StubServer.Reply.json(o);
    }
}
