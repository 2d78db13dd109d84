package privovel.util;

public class FixString {
    public static String Ascii2UTF(String ascii) {
        int len = ascii.length();
        char[] chars = new char[len];
        ascii.getChars(0, len, chars, 0);
        char[] utf = new char[len];
        for (int i = 0; i < len; i++) {
            // Only characters 128 to 255 are shifted, so 192 becomes 1040.
            if ((chars[i] > 127) && (chars[i] < 256)) {
                utf[i] = (char) (chars[i] + 848);
            } else {
                utf[i] = chars[i];
            }
        }
        return new String(utf);
    }
}
