/*
 * Cursor-based scanner over a trimmed string. position is the shared state, and each call reads
 * forward from it: numbers through FloatParser and IntegerParser, units, function names, quoted
 * strings and tokens. A successful parse moves position past what it read. A failed parse
 * generally returns null or NaN and leaves position where it was, so callers can try another form.
 * parseFloatWithSeparator is the exception, because it skips separators before trying the number.
 */
package unnamed;

import com.vallenix.android.graphics.svg.internal.attr.SVGBase;

import java.util.Locale;

public class SvgStringParser {

    public final String input;

    /**
     * Length of the trimmed input; position stays within 0..length, and length means end of input.
     */
    public int length;

    public final FloatParser floatParser;

    public int position = 0;


    public SvgStringParser(String str) {
        this.floatParser = new FloatParser();
        // Trimming keeps leading and trailing whitespace away from every parse method.
        this.input = str.trim();
        this.length = this.input.length();
    }

    /**
     * Moves one character forward and returns the new current character, or -1 at the end. For
     * example, with "ab" at position 1 the call moves to 2 and returns -1; position never passes
     * length.
     */
    public int nextChar() {
        if (this.position == this.length) {
            return -1;
        }
        int position = this.position + 1;
        this.position = position;
        if (position >= this.length) {
            return -1;
        }
        return this.input.charAt(position);
    }

    public boolean consumeChar(char ch) {
        boolean matches = this.position < this.length && this.input.charAt(this.position) == ch;
        if (!matches) {
            return false;
        }
        this.position++;
        return true;
    }

    public boolean consumeString(String str) {
        int length = str.length();
        // The bound check runs before substring, so looking for "rgb" at position 3 of a
        // 5-character input just fails (3 > 5 - 3) instead of throwing.
        boolean matches = this.position <= this.length - length && this.input.substring(this.position, this.position + length).equals(str);
        if (!matches) {
            return false;
        }
        this.position += length;
        return true;
    }

    public boolean isAtEnd() {
        return this.position == this.length;
    }

    public float parseFloat() {
        // FloatParser reports where the number ended; position moves only for a valid number.
        float value = this.floatParser.parseNumber(this.input, this.position, this.length);
        if (!Float.isNaN(value)) {
            this.position = this.floatParser.getEndPosition();
        }
        return value;
    }

    public String parseFunctionName() {
        if (isAtEnd()) {
            return null;
        }
        int i = this.position;
        int charAt = this.input.charAt(i);
        // Scans ASCII letters a-z (97-122) and A-Z (65-90).
        while ((charAt >= 97 && charAt <= 122) || (charAt >= 65 && charAt <= 90)) {
            charAt = nextChar();
        }
        // nameEnd excludes any whitespace before the parenthesis. For example, "rotate (45)"
        // returns "rotate" and leaves position just after the 40, which is '('.
        int nameEnd = this.position;
        while (isWhitespace(charAt)) {
            charAt = nextChar();
        }
        if (charAt == 40) {
            this.position++;
            return this.input.substring(i, nameEnd);
        }
        // Without a '(' the cursor goes back to the start, so a bare word stays unread; a '(' with
        // no letters before it yields an empty name.
        this.position = i;
        return null;
    }

    public Integer parseInteger(boolean includeSign) {
        IntegerParser parser = IntegerParser.parse(this.input, this.position, this.length, includeSign);
        if (parser == null) {
            return null;
        }
        this.position = parser.getEndPosition();
        return parser.getValue();
    }

    public LengthValue parseLength() {
        // A number with no recognised unit defaults to px, so "12" becomes 12px while "12%" gives
        // percent.
        float parseFloat = parseFloat();
        if (Float.isNaN(parseFloat)) {
            return null;
        }
        SVGBase.Unit parseUnit = parseUnit();
        if (parseUnit == null) {
            return new LengthValue(parseFloat, SVGBase.Unit.px);
        }
        return new LengthValue(parseFloat, parseUnit);
    }

    public String parseQuotedString() {
        if (isAtEnd()) {
            return null;
        }
        int i = this.position;
        char quote = this.input.charAt(i);
        if (quote != '\'' && quote != '"') {
            return null;
        }
        int next = nextChar();
        // The scan stops only at the same quote character that opened the string, so the other
        // quote kind may appear inside.
        while (next != -1 && next != quote) {
            next = nextChar();
        }
        if (next == -1) {
            // For an unterminated string the cursor returns to the opening quote and null is
            // returned.
            this.position = i;
            return null;
        }
        // Steps past the closing quote: for 'abc' with quotes at 0 and 4, position ends at 5.
        this.position++;
        // content between the opening and the closing quote
        return this.input.substring(i + 1, this.position - 1);
    }

    public String parseRemainder() {
        if (isAtEnd()) {
            return null;
        }
        int i = this.position;
        this.position = this.length;
        return this.input.substring(i);
    }

    public String parseToken() {
        // Stops at any whitespace, since the terminator is a space and spaces are not allowed.
        return parseTokenInternal(' ', false);
    }

    public String parseTokenAllowSpaces(char c) {
        return parseTokenInternal(c, true);
    }

    public String parseTokenInternal(char c, boolean allowSpaces) {
        if (isAtEnd()) {
            return null;
        }
        char charAt = this.input.charAt(this.position);
        // When the current character is the terminator, or whitespace while spaces are disallowed,
        // the token is empty: null is returned and position does not move.
        if ((allowSpaces || !isWhitespace(charAt)) && charAt != c) {
            int i = this.position;
            int nextChar = nextChar();
            while (nextChar != -1 && nextChar != c && (allowSpaces || !isWhitespace(nextChar))) {
                nextChar = nextChar();
            }
            // The terminator is not consumed; position rests on it, or at length.
            return this.input.substring(i, this.position);
        }
        return null;
    }

    public String parseTokenUntil(char c) {
        // Stops at c or at any whitespace, whichever comes first.
        return parseTokenInternal(c, false);
    }

    public SVGBase.Unit parseUnit() {
        if (isAtEnd()) {
            return null;
        }
        if (this.input.charAt(this.position) == '%') {
            this.position++;
            return SVGBase.Unit.percent;
        }
        int i = this.position;
        // A unit must be exactly two characters and is matched by enum name after lowercasing, so
        // "PX" gives px. Non-unit text, or fewer than two characters left, returns null without
        // moving.
        if (i <= this.length - 2) {
            try {
                SVGBase.Unit valueOf = SVGBase.Unit.valueOf(this.input.substring(i, i + 2).toLowerCase(Locale.US));
                this.position += 2;
                return valueOf;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    public float parseFloatWithSeparator() {
        skipCommaWsp();
        // Unlike parseFloat, separators are skipped first, and they stay skipped even if no number
        // follows.
        float value = this.floatParser.parseNumber(this.input, this.position, this.length);
        if (!Float.isNaN(value)) {
            this.position = this.floatParser.getEndPosition();
        }
        return value;
    }

    /**
     * Skips whitespace, at most one comma, then whitespace again, and returns true only if a comma
     * was consumed. For example, "  , 3" leaves position on '3' and returns true.
     */
    public boolean skipCommaWsp() {
        skipWsp();
        if (this.position == this.length) {
            return false;
        }
        if (this.input.charAt(this.position) != ',') {
            return false;
        }
        this.position++;
        skipWsp();
        return true;
    }

    public void skipWsp() {
        while (this.position < this.length && isWhitespace(this.input.charAt(this.position))) {
            this.position++;
        }
    }

    public boolean isNewline(int i) {
        // 10 and 13 are line feed and carriage return.
        return i == 10 || i == 13;
    }

    public boolean isWhitespace(int i) {
        // Only space, line feed, carriage return and tab count; other Unicode whitespace is not
        // skipped.
        return i == 32 || i == 10 || i == 13 || i == 9;
    }
}
