/*
 * Converts a string whose characters hold byte values 128 to 255, treating each one as a single
 * windows-1251 byte. Other characters are copied as they are, and the result keeps the input's
 * length.
 */
package privovel.util;

import java.nio.charset.Charset;

public class FixString {
    private static final Charset WINDOWS_1251 = Charset.forName("windows-1251");

    public static String Ascii2UTF(String ascii) {
        int len = ascii.length();
        char[] chars = new char[len];
        ascii.getChars(0, len, chars, 0);
        char[] utf = new char[len];
        for (int i = 0; i < len; i++) {
            // Only characters 128 to 255 are decoded as windows-1251, so 192 becomes 1040 and 168
            // becomes 1025.
            if ((chars[i] > 127) && (chars[i] < 256)) {
                utf[i] = new String(new byte[] {(byte) chars[i]}, WINDOWS_1251).charAt(0);
            } else {
                // Characters below 128 or above 255 pass through unchanged.
                utf[i] = chars[i];
            }
        }
        return new String(utf);
    }
}
