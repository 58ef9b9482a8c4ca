/*
 * Case conversion and case-insensitive comparison limited to the ASCII letters A–Z and a–z,
 * leaving every other char as it is. The converters flip bit 0x20, the only bit that differs
 * between an uppercase letter and its lowercase one. equalsIgnoreCase uses letterIndex to map
 * either case of a letter to the same number from 0 to 25.
 */
package unnamed;

public final class AsciiCase {
    /**
     * Scans for the first lowercase letter and only then copies to a char array, so a string with
     * none comes back as the same instance; the inner loop resumes at that index, e.g. "aB1c"
     * becomes "AB1C" since 'a' (97) ^ 32 = 'A' (65).
     */
    public static String toUpperCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isLowerAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isLowerAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    /**
     * Chars that differ count as equal only when both are letters with the same index; a mismatch
     * involving a non-letter fails because letterIndex gives it 26 or more, e.g. '[' gives 26 and
     * '@' wraps to 65535.
     */
    public static boolean equalsIgnoreCase(CharSequence charSequence1, CharSequence charSequence2) {
        char c1;
        char c2;
        int length = charSequence1.length();
        if (charSequence1 == charSequence2) {
            return true;
        }
        if (length != charSequence2.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            c1 = charSequence1.charAt(i);
            c2 = charSequence2.charAt(i);
            if (c1 != c2) {
                char letterIndex = (char) (letterIndex(c1));
                if (letterIndex >= 26 || letterIndex != ((char) letterIndex(c2))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Maps 'a'/'A' to 0 through 'z'/'Z' to 25 by forcing bit 0x20 and subtracting 97; the char
     * cast keeps the result in 0–65535, so values below 'a' wrap high instead of going negative,
     * e.g. '1' gives 49 - 97 = -48, stored as 65488.
     */
    public static int letterIndex(char c) {
        return (char) ((c | 32) - 97);
    }

    public static boolean isLowerAscii(char c) {
        return c >= 'a' && c <= 'z';
    }

    /**
     * Mirror of toUpperCase: the same instance when there are no uppercase letters, otherwise each
     * of A–Z is flipped to a–z.
     */
    public static String toLowerCase(String str) {
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (isUpperAscii(str.charAt(i))) {
                char[] charArray = str.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (isUpperAscii(c)) {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return str;
    }

    public static char toUpperChar(char c) {
        if (isLowerAscii(c)) {
            return (char) (c ^ ' ');
        }
        return c;
    }

    public static boolean isUpperAscii(char c) {
        return c >= 'A' && c <= 'Z';
    }
}
