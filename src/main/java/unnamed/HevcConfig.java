package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

/**
 * H.265 HEVC configuration data.
 */
public final class HevcConfig {

  /**
   * Initialization data for the decoder, or null.
   */
  @Nullable
  public final List<byte[]> initializationData;

  /**
   * The length of the NAL unit length field in the bitstream's container, in bytes.
   */
  public final int nalUnitLengthFieldLength;

  /**
   * A codecs string representing the video format.
   */
  @Nullable
  public final String codecs;

  /**
   * Creates a new instance.
   *
   * @param initializationData Initialization data for the decoder, or null. See {@link
   *     #initializationData}.
   * @param nalUnitLengthFieldLength The length of the NAL unit length field in the bitstream's
   *     container, in bytes.
   * @param codecs A codecs string representing the video format.
   */
  public HevcConfig(@Nullable List<byte[]> initializationData, int nalUnitLengthFieldLength,
      @Nullable String codecs) {
    this.initializationData = initializationData;
    this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
    this.codecs = codecs;
  }

  /**
   * Parses the HEVC configuration data.
   *
   * @param data The data, whose position is set to the start of the HEVC configuration data.
   * @return A parsed representation of the HEVC configuration data.
   * @throws ParserException If the HEVC configuration data could not be parsed.
   */
  public static HevcConfig parse(poc data) throws ParserException {
    // Reading past the end of the data is reported as a malformed container.
    try {
      // The length-size byte follows 21 bytes of the configuration record.
      data.Q(21);
      // The low two bits hold the NAL length field size minus one, so it is 1 to 4 bytes.
      int lengthSizeMinusOne = data.D() & 3;
      int numberOfArrays = data.D();
      int csdLength = 0;
      // The first pass only measures; the data is rewound below and read again to copy.
      int csdStartPosition = data.e();
      for (int i = 0; i < numberOfArrays; i++) {
        data.Q(1);
        int numberOfNalUnits = data.J();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.J();
          // With two units of 20 and 30 bytes, csdLength is 24 + 34 = 58.
          csdLength += 4 + nalUnitLength; // Start code and NAL unit.
          data.Q(nalUnitLength); // NAL unit
        }
      }
      data.P(csdStartPosition);

      byte[] buffer = new byte[csdLength];
      String codecs = null;
      int bufferPosition = 0;
      for (int i = 0; i < numberOfArrays; i++) {
        // The top bit is masked off, leaving the NAL unit type.
        int nalUnitHeader = data.D() & 0x7F;
        int numberOfNalUnits = data.J();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.J();
          // The first pass reserves 4 bytes per unit for loc.a, so its length must stay 4.
          System.arraycopy(loc.a, 0, buffer,
              bufferPosition, loc.a.length);
          bufferPosition += loc.a.length;
          System.arraycopy(data.d(), data.e(), buffer, bufferPosition, nalUnitLength);
          // Build the codecs string from the first NAL unit of an array of type 33.
          if (nalUnitHeader == 33 && j == 0) {
            codecs = unc.c(new qoc(buffer, bufferPosition,
                bufferPosition + nalUnitLength));
          }
          bufferPosition += nalUnitLength;
          data.Q(nalUnitLength);
        }
      }
      // When there are no NAL units, initialization data is null rather than an empty buffer.
      List<byte[]> initializationData = csdLength == 0 ? null : Collections.singletonList(buffer);
      return new HevcConfig(initializationData, lengthSizeMinusOne + 1, codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
    }
  }

}
