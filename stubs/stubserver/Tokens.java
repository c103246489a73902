// Part of the backend stand-in (stub server): the access and refresh tokens it issues are JWTs
// (base64url JSON header and payload, HMAC-SHA256 signature with a key made at start), so the app
// can read the user id from the payload ("sub") and every route can check a bearer token.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Tokens {
    private static final byte[] KEY = new byte[32];
    private static final Gson GSON = new Gson();

    static {
        new SecureRandom().nextBytes(KEY);
    }

    private Tokens() {
    }

    /** A signed token for the subject, of the given kind ("access", "refresh", "guest"), valid for ttlSeconds. */
    public static String issue(String subject, String kind, long ttlSeconds) {
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", subject);
        payload.addProperty("typ", kind);
        // The user's role, which the app reads from its token: a guest token's is Guest, a user's Member.
        payload.addProperty("role", "guest".equals(kind) ? "Guest" : "Member");
        payload.addProperty("exp", System.currentTimeMillis() / 1000 + ttlSeconds);
        payload.addProperty("jti", Long.toHexString(new SecureRandom().nextLong()));
        String unsigned = encode("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + encode(GSON.toJson(payload));
        return unsigned + "." + sign(unsigned);
    }

    /** The subject of a valid, unexpired token of that kind; null for any other token. */
    public static String subject(String token, String kind) {
        if (token == null) return null;
        if (token.startsWith("Bearer ")) token = token.substring(7);
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        String unsigned = parts[0] + "." + parts[1];
        if (!MessageDigest.isEqual(sign(unsigned).getBytes(StandardCharsets.US_ASCII), parts[2].getBytes(StandardCharsets.US_ASCII))) return null;
        JsonObject payload = GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), JsonObject.class);
        if (!kind.equals(payload.get("typ").getAsString())) return null;
        if (payload.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
        return payload.get("sub").getAsString();
    }

    private static String encode(String json) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
