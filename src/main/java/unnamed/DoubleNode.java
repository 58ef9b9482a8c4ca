/*
 * Wraps a single double as a JSON float node, exposing it as BigDecimal, BigInteger, int, long and
 * a boxed Number, and writes it with the generator's numeric writer.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public class DoubleNode extends xr0 {

    public final double value;

    public DoubleNode(double value) {
        this.value = value;
    }

    public static DoubleNode valueOf(double value) {
        return new DoubleNode(value);
    }

    @Override
    public boolean B() {
        // True for NaN and for both infinities.
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    @Override
    public JsonParser.NumberType a() {
        return JsonParser.NumberType.DOUBLE;
    }

    @Override
    public JsonToken b() {
        return JsonToken.VALUE_NUMBER_FLOAT;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof DoubleNode) {
            // Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, which
            // matches the bit-based hashCode.
            return Double.compare(this.value, ((DoubleNode) o).value) == 0;
        }
        return false;
    }

    @Override
    public String f() {
        return jm0.s(value);
    }

    @Override
    public BigInteger g() {
        // Truncates toward zero through BigDecimal, so non-finite values throw
        // NumberFormatException from BigDecimal.valueOf.
        return m().toBigInteger();
    }

    @Override
    public int hashCode() {
        long v = Double.doubleToLongBits(value);
        // XORs the high and low 32 bits of the raw IEEE bit pattern, as Double.hashCode does.
        return ((int) v) ^ ((int) (v >> 32));
    }

    @Override
    public BigDecimal m() {
        return BigDecimal.valueOf(value);
    }

    @Override
    public double n() {
        return value;
    }

    @Override
    public int s() {
        // Narrowing cast: 3.9 gives 3, -3.9 gives -3, NaN gives 0, and out-of-range values clamp
        // to the int bounds.
        return (int) value;
    }

    @Override
    public final void serialize(JsonGenerator jg, yn0 provider) throws IOException {
        jg.writeNumber(value);
    }


    @Override
    public long y() {
        return (long) value;
    }

    @Override
    public Number z() {
        return Double.valueOf(value);
    }
}
