// Stand-in for the app's identity service, which can't be had: connect/token and the second
// factor's User/getUserPhoneList and User/sendConfirmCode. It holds the app's client credentials,
// the users and their phones in stubs/data/auth/users.json and answers from them in the gateway's
// envelope {success, messageCode, message, userMessage, data}; a refusal is success false (HTTP 200,
// as the app reads it), but a refused refresh token is HTTP 400 (invalid_grant), as a token endpoint
// answers it; a missing or invalid guest token on User/* gets 401.
// Grants: password (a user with phones first gets the code-required answer with the user id, then
// logs in with the otpId and code sent to a phone), client_credentials (the guest token) and
// refresh_token. sendConfirmCode makes a random six-digit code; the log line and lastCodeSentTo
// stand in for the SMS. Wrong codes are counted, a user is locked after maxWrongCodes, an expired
// code is refused. Tokens are stubserver.Tokens JWTs whose "sub" is the user id. A system property
// stub.auth.<setting> overrides that setting of the data file, read at each request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthRoutes {

    private static final Gson GSON = new Gson();
    /** The last code sent to each phone number: the SMS this stand-in doesn't send. */
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();

    private final JsonObject data = read();
    private final SecureRandom random = new SecureRandom();
    /** The codes sent and not yet used, by otpId. */
    private final Map<String, Otp> codes = new ConcurrentHashMap<>();
    private final Map<String, Integer> wrongCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> lockedUntil = new ConcurrentHashMap<>();

    private static final class Otp {
        final String userId;
        final String code;
        final long expiresAt;

        Otp(String userId, String code, long expiresAt) {
            this.userId = userId;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private AuthRoutes() {
    }

    public static void register(StubServer s) {
        AuthRoutes routes = new AuthRoutes();
        s.route("POST", "/connect/token", routes::token)
                .route("POST", "/User/getUserPhoneList", routes::phones)
                .route("POST", "/User/sendConfirmCode", routes::sendCode);
    }

    /** The Authorization value of the first client of the data file ("Basic " id:secret). */
    public static String clientCredential() {
        JsonObject client = read().getAsJsonArray("clients").get(0).getAsJsonObject();
        return basic(client);
    }

    /** The last code sent to that phone number (or to its masked form, as the app shows it), or null. */
    public static String lastCodeSentTo(String phoneNumber) {
        return SMS.get(phoneNumber);
    }

    /** POST connect/token (form): the grant that grant_type names, for a known client. */
    private StubServer.Reply token(StubServer.Request r) {
        Map<String, String> form = r.form();
        String client = null;
        for (JsonElement c : data.getAsJsonArray("clients")) {
            if (basic(c.getAsJsonObject()).equals(r.header("Authorization"))) client = c.getAsJsonObject().get("id").getAsString();
        }
        if (client == null) return refuse("IDT-CLIENT", "invalid_client", "Uygulama tanınmadı.", null);
        switch (form.getOrDefault("grant_type", "")) {
            case "password":
                return password(form);
            case "client_credentials":
                JsonObject guest = new JsonObject();
                guest.addProperty("accessToken", Tokens.issue(client, "guest", setting("guestTokenSeconds")));
                guest.addProperty("expiresIn", setting("guestTokenSeconds"));
                guest.addProperty("tokenType", "Bearer");
                return ok(guest);
            case "refresh_token":
                JsonObject user = user("id", Tokens.subject(form.get("refresh_token"), "refresh"));
                if (user == null) {
                    StubServer.Reply refused = refuse("IDT-TOKEN", "invalid_grant", "Oturumunuzun süresi doldu. Lütfen yeniden giriş yapın.", null);
                    return new StubServer.Reply(400, refused.contentType, refused.body);
                }
                return ok(session(user));
            default:
                return refuse("IDT-GRANT", "unsupported_grant_type", "Desteklenmeyen giriş türü.", null);
        }
    }

    private StubServer.Reply password(Map<String, String> form) {
        JsonObject user = user("email", form.get("username"));
        if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
            return refuse("IDT1", "invalid_username_or_password", "E-posta adresiniz veya şifreniz hatalı.", null);
        }
        String id = user.get("id").getAsString();
        if (user.has("agreements")) {
            JsonObject pending = session(user);
            pending.add("agreements", user.get("agreements"));
            return refuse("IDT-300", "missed_agreements", "Onaylamanız gereken sözleşmeler var.", pending);
        }
        if (user.has("phones")) {
            String otpId = form.getOrDefault("otpId", "");
            if (otpId.isEmpty()) {
                JsonObject needed = new JsonObject();
                needed.addProperty("userId", id);
                return refuse("IDT3", "otp_required", "Telefonunuza gönderilecek doğrulama kodu ile giriş yapın.", needed);
            }
            if (locked(id)) return locked();
            Otp otp = codes.get(otpId);
            if (otp == null || !otp.userId.equals(id) || otp.expiresAt < System.currentTimeMillis()) {
                codes.remove(otpId);
                return refuse("IDT2", "Doğrulama kodunun süresi doldu. Lütfen yeniden giriş yapın.", null, null);
            }
            if (!otp.code.equals(form.get("otpCode"))) {
                int wrong = wrongCodes.merge(id, 1, Integer::sum);
                long max = setting("maxWrongCodes");
                if (wrong < max) {
                    return refuse("IDT21", "Girdiğiniz kod hatalı. Kalan deneme hakkınız: " + (max - wrong), null, null);
                }
                codes.remove(otpId);
                wrongCodes.remove(id);
                lockedUntil.put(id, System.currentTimeMillis() + setting("lockSeconds") * 1000);
                return refuse("IDT5", "Kodu " + max + " kez hatalı girdiniz. Hesabınız " + setting("lockSeconds") / 60
                        + " dakika kilitlendi.", null, null);
            }
            codes.remove(otpId);
            wrongCodes.remove(id);
        }
        return ok(session(user));
    }

    /** POST User/getUserPhoneList {UserId} with the guest token: the user's phones, masked, with their keys. */
    private StubServer.Reply phones(StubServer.Request r) {
        if (Tokens.subject(r.header("Authorization"), "guest") == null) return unauthorized();
        JsonObject user = user("id", body(r).get("UserId"));
        if (user == null || !user.has("phones")) {
            return refuse("IDT-PHONE", "no_phone", "Kayıtlı telefon numaranız bulunamadı.", null);
        }
        JsonArray operators = new JsonArray();
        for (JsonElement p : user.getAsJsonArray("phones")) {
            JsonObject operator = new JsonObject();
            operator.addProperty("phone", mask(p.getAsJsonObject().get("number").getAsString()));
            operator.addProperty("key", p.getAsJsonObject().get("key").getAsString());
            operators.add(operator);
        }
        JsonObject list = new JsonObject();
        list.add("operators", operators);
        list.addProperty("text", "Doğrulama kodunun gönderileceği telefon numarasını seçin.");
        return ok(list);
    }

    /** POST /User/sendConfirmCode {UserId, SelectedPhone (a phone's key)} with the guest token: sends a new code. */
    private StubServer.Reply sendCode(StubServer.Request r) {
        if (Tokens.subject(r.header("Authorization"), "guest") == null) return unauthorized();
        Map<String, String> sent = body(r);
        JsonObject user = user("id", sent.get("UserId"));
        JsonObject phone = null;
        for (JsonElement p : user == null || !user.has("phones") ? new JsonArray() : user.getAsJsonArray("phones")) {
            if (p.getAsJsonObject().get("key").getAsString().equals(sent.get("SelectedPhone"))) phone = p.getAsJsonObject();
        }
        if (phone == null) return refuse("IDT-PHONE", "no_phone", "Seçilen telefon numarası bulunamadı.", null);
        String id = user.get("id").getAsString();
        if (locked(id)) return locked();
        codes.values().removeIf(otp -> otp.userId.equals(id));
        String code = String.format("%06d", random.nextInt(1_000_000));
        String otpId = UUID.randomUUID().toString();
        long expire = setting("otpExpireSeconds");
        codes.put(otpId, new Otp(id, code, System.currentTimeMillis() + expire * 1000));
        String number = phone.get("number").getAsString();
        SMS.put(number, code);
        SMS.put(mask(number), code);
        System.out.println("[stub SMS] to " + number + ": code " + code + " (otpId " + otpId + ", valid " + expire + " s)");
        JsonObject answer = new JsonObject();
        answer.addProperty("otpId", otpId);
        answer.addProperty("selectedPhoneNumber", mask(number));
        answer.addProperty("selectedPhoneId", phone.get("key").getAsString());
        answer.addProperty("phoneText", "Doğrulama kodu " + mask(number) + " numarasına gönderildi.");
        answer.addProperty("otpExpire", expire);
        return ok(answer);
    }

    private JsonObject session(JsonObject user) {
        String id = user.get("id").getAsString();
        JsonObject tokens = new JsonObject();
        tokens.addProperty("accessToken", Tokens.issue(id, "access", setting("accessTokenSeconds")));
        tokens.addProperty("refreshToken", Tokens.issue(id, "refresh", setting("refreshTokenSeconds")));
        tokens.addProperty("expiresIn", setting("accessTokenSeconds"));
        tokens.addProperty("tokenType", "Bearer");
        return tokens;
    }

    private boolean locked(String userId) {
        return lockedUntil.getOrDefault(userId, 0L) > System.currentTimeMillis();
    }

    private StubServer.Reply locked() {
        return refuse("IDT20", "Hesabınız hatalı kod girişleri nedeniyle kilitli. Lütfen daha sonra tekrar deneyin.", null, null);
    }

    private JsonObject user(String field, String value) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (value != null && user.get(field).getAsString().equalsIgnoreCase(value)) return user;
        }
        return null;
    }

    private long setting(String key) {
        String value = System.getProperty("stub.auth." + key);
        return value != null ? Long.parseLong(value) : data.getAsJsonObject("settings").get(key).getAsLong();
    }

    /** The number with all but its first six and last two characters hidden. */
    static String mask(String number) {
        return number.substring(0, 6) + "*".repeat(number.length() - 8) + number.substring(number.length() - 2);
    }

    private static Map<String, String> body(StubServer.Request r) {
        Map<String, String> map = new ConcurrentHashMap<>();
        JsonObject json = GSON.fromJson(r.body, JsonObject.class);
        if (json != null) json.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        return map;
    }

    private static String basic(JsonObject client) {
        String pair = client.get("id").getAsString() + ":" + client.get("secret").getAsString();
        return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }

    private static StubServer.Reply ok(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", true);
        body.add("data", data);
        return StubServer.Reply.json(200, body.toString());
    }

    private static StubServer.Reply refuse(String code, String message, String userMessage, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("messageCode", code);
        body.addProperty("message", message);
        body.addProperty("userMessage", userMessage != null ? userMessage : message);
        if (data != null) body.add("data", data);
        return StubServer.Reply.json(200, body.toString());
    }

    private static StubServer.Reply unauthorized() {
        JsonObject body = new JsonObject();
        body.addProperty("success", false);
        body.addProperty("messageCode", "IDT-401");
        body.addProperty("userMessage", "Oturum doğrulanamadı.");
        return StubServer.Reply.json(401, body.toString());
    }

    private static JsonObject read() {
        try {
            return GSON.fromJson(Files.readString(Paths.get("stubs", "data", "auth", "users.json")), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException("can't read the auth data", e);
        }
    }
}
