/*
 * Holds one 16-bit integer as a JSON number node. It reports itself as an INT token and widens the
 * value without loss for every numeric accessor, so -3 gives -3L, -3.0 and BigDecimal -3.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public class ShortNode
    extends xr0
{
    public final short value;

    public ShortNode(short v) { value = v; }

    public static ShortNode valueOf(short v) {
        return new ShortNode(v);
    }

    @Override
    public JsonParser.NumberType a() {
        return JsonParser.NumberType.INT;
    }
    @Override public JsonToken b() { return JsonToken.VALUE_NUMBER_INT; }

    @Override
    public boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // Only another ShortNode can be equal, so a node of another numeric type holding the same
        // number compares unequal.
        if (o instanceof ShortNode) {
            return ((ShortNode) o).value == value;
        }
        return false;
    }

    @Override
    public String f() { return jm0.u(value); }

    @Override public BigInteger g() { return BigInteger.valueOf(value); }
    @Override public BigDecimal m() { return BigDecimal.valueOf(value); }
    @Override public long y() { return value; }
    @Override public double n() { return value; }
    @Override public Number z() { return Short.valueOf(value); }
    @Override public int s() { return value; }

    @Override
    public final void serialize(JsonGenerator g, yn0 provider)
        throws IOException, JsonProcessingException
    {
        g.writeNumber(value);
    }

    /**
     * Equal values give equal hashes, since the hash is just the short widened to int, so 7 hashes
     * to 7.
     */
    @Override
    public int hashCode() { return (int)value; }
}
