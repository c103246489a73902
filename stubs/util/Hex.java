// Stand-in for the tag manager runtime's hex helper (no registry serves the runtime); Guava's
// base16 does the work.
package util;

import com.google.common.io.BaseEncoding;

import java.util.Locale;

public final class Hex {
    private Hex() {
    }

    /** Either case is read; a bad digit or an odd length throws IllegalArgumentException. */
    public static byte[] decodeHex(String hex) {
        return BaseEncoding.base16().decode(hex.toUpperCase(Locale.ROOT));
    }

    public static String encodeHex(byte[] bytes) {
        return BaseEncoding.base16().lowerCase().encode(bytes);
    }
}
