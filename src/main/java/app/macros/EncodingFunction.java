/*
 * The opCode selects one of three behaviours: 0 percent-decodes a string but leaves reserved URI
 * characters escaped, 1 slices a list, and any other value hashes a string with MessageDigest and
 * returns hex. Decoding walks the text once, reading each %XX triple with decodeHexByte and
 * rebuilding multi-byte UTF-8 sequences before deciding whether to keep the escape. Malformed
 * escapes raise UnsupportedEncodingException, which opCode 0 turns into UNDEFINED.
 */
package app.macros;

import com.google.common.base.Preconditions;
import util.Hex;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public final class EncodingFunction extends Function {
  public final int opCode;

  public EncodingFunction(int opCode) {
    this.opCode = opCode;
  }

  /**
   * Escapes whose decoded character appears in reserved are copied through unchanged, so with "/"
   * reserved "%2F" stays "%2F" while "%41" becomes "A". For a single byte, the byte value is
   * looked up in reserved as a character code.
   */
  public static String percentDecodeExcept(String text, String reserved) throws UnsupportedEncodingException {
    boolean invalid;
    Charset utf8 = Charset.forName("UTF-8");
    StringBuilder sb = new StringBuilder();
    int i = 0;
    while (i < text.length()) {
      char ch = text.charAt(i);
      if (ch != '%') {
        sb.append(ch);
        i++;
      } else {
        byte first = decodeHexByte(i, text);
        int next = i + 3;
        if ((first & 128) == 0) {
          if (reserved.indexOf(first) == -1) {
            sb.append((char) first);
            i = next;
          } else {
            sb.append(text.substring(next - 3, next));
            i = next;
          }
        } else {
          // Count the leading one bits to get the UTF-8 sequence length
          int byteCount = 0;
          // Counts the leading one bits of the lead byte, so 0xC3 gives 2 and 0xE2 gives 3.
          while (true) {
            if (((first << byteCount) & 128) != 0) {
              byteCount++;
            } else {
              // Set to true on exit and cleared only if every continuation byte passes. A break
              // from the inner loop therefore leaves it true and triggers the throw.
              invalid = true;
              break;
            }
          }
          // A count of 1 is a stray continuation byte, and counts above 4 are not valid UTF-8 lead
          // bytes. Both throw.
          if (byteCount >= 2) {
            if (byteCount <= 4) {
              byte[] bytes = new byte[byteCount];
              bytes[0] = first;
              int k = 1;
              while (true) {
                if (k < byteCount) {
                  byte continuation = decodeHexByte(next, text);
                  next += 3;
                  // Each continuation byte must have the form 10xxxxxx.
                  if ((continuation & 192) != 128) {
                    break;
                  }
                  bytes[k] = continuation;
                  k++;
                } else {
                  invalid = false;
                  break;
                }
              }
              if (invalid) {
                throw new UnsupportedEncodingException();
              }
              CharBuffer decoded = utf8.decode(ByteBuffer.wrap(bytes));
              // For %C3%A9 the two bytes decode to the single character é, which is appended
              // unless it appears in reserved.
              if (decoded.length() == 1 && reserved.indexOf(decoded.charAt(0)) != -1) {
                sb.append(text.substring(i, next));
                i = next;
              } else {
                sb.append(decoded);
                i = next;
              }
            } else {
              throw new UnsupportedEncodingException();
            }
          } else {
            throw new UnsupportedEncodingException();
          }
        }
      }
    }
    return sb.toString();
  }

  /**
   * Reads the two hex digits after a % at position i. It throws if the % is missing, the text is
   * too short or the digits are not hex. Values above 127 wrap to negative bytes, so C3 gives -61.
   */
  public static byte decodeHexByte(int i, String text) throws UnsupportedEncodingException {
    if (i + 3 <= text.length() && text.charAt(i) == '%') {
      String hex = text.substring(i + 1, i + 3);
      // Integer.parseInt accepts a leading sign, so "%-1" would otherwise parse as -1.
      if (hex.charAt(0) != '+' && hex.charAt(0) != '-') {
        try {
          return (byte) Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
        }
      }
    }
    throw new UnsupportedEncodingException();
  }

  @Override
  public final TemplateValue call(EvalContext evalContext, TemplateValue... args) {
    TemplateValue value;
    boolean validCount = false;
    boolean hasArgs = true;
    switch (this.opCode) {
      case 0:
        if (args.length > 0) {
          value = args[0];
          Preconditions.checkNotNull(value);
        } else {
          value = UndefinedValue.UNDEFINED;
        }
        String text = ValueCoercion.toText(value);
        try {
          return new StringValue(percentDecodeExcept(text, "#;/?:@&=+$,"));
        } catch (UnsupportedEncodingException e) {
          return UndefinedValue.UNDEFINED;
        }
      case 1:
        int length = args.length;
        if (length == 2 || length == 3) {
          validCount = true;
        }
        Preconditions.checkArgument(validCount);
        Preconditions.checkArgument(args[0] instanceof ListValue);
        ListValue listValue = (ListValue) args[0];
        // A negative start or end counts back from the size, and both are clamped into range, so
        // size 5 with 1 and -1 yields elements 1 to 3.
        int start = (int) ValueCoercion.toInteger(args[1]);
        if (start < 0) {
          start = Math.max(listValue.elements.size() + start, 0);
        } else {
          start = Math.min(start, listValue.elements.size());
        }
        int size = listValue.elements.size();
        if (length == 3) {
          size = (int) ValueCoercion.toInteger(args[2]);
          if (size < 0) {
            size = Math.max(listValue.elements.size() + size, 0);
          } else {
            size = Math.min(size, listValue.elements.size());
          }
        }
        // An end before start gives an empty slice. The sublist view is copied, so the result does
        // not share storage with the source.
        int endIndex = Math.max(start, size);
        return new ListValue(new ArrayList(listValue.elements.subList(start, endIndex)));
      default:
        int hashArgCount = args.length;
        if (hashArgCount <= 0) {
          hasArgs = false;
        }
        Preconditions.checkArgument(hasArgs);
        // An undefined input hashes to UNDEFINED. A missing or undefined algorithm defaults to
        // MD5, and a missing or undefined format defaults to text.
        if (args[0] == UndefinedValue.UNDEFINED) {
          return UndefinedValue.UNDEFINED;
        }
        String data = ValueCoercion.toText(args[0]);
        String algorithm = (hashArgCount <= 1 || args[1] == UndefinedValue.UNDEFINED) ? "MD5" : ValueCoercion.toText(args[1]);
        String format = (hashArgCount <= 2 || args[2] == UndefinedValue.UNDEFINED) ? "text" : ValueCoercion.toText(args[2]);
        byte[] bytes;
        if ("text".equals(format)) {
          // Text input uses String.getBytes with the platform default charset, while base16 input
          // is decoded from hex first.
          bytes = data.getBytes();
        } else if ("base16".equals(format)) {
          bytes = Hex.decodeHex(data);
        } else {
          String formatName = String.valueOf(format);
          throw new RuntimeException(formatName.length() != 0 ? "Hash: Unknown input format: ".concat(formatName) : new String("Hash: Unknown input format: "));
        }
        try {
          // An unknown algorithm is rethrown as RuntimeException with the NoSuchAlgorithmException
          // as its cause. The digest is returned hex-encoded.
          MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
          messageDigest.update(bytes);
          return new StringValue(Hex.encodeHex(messageDigest.digest()));
        } catch (NoSuchAlgorithmException e) {
          String algorithmName = String.valueOf(algorithm);
          throw new RuntimeException(algorithmName.length() != 0 ? "Hash: Unknown algorithm: ".concat(algorithmName) : new String("Hash: Unknown algorithm: "), e);
        }
    }
  }
}
