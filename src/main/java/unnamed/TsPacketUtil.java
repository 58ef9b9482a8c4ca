package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class TsPacketUtil
{

    /**
     * 71 is the transport stream sync byte 0x47; endOffset is returned when none is found.
     */
    public static int findSyncByte(byte buffer[], int startOffset, int endOffset)
    {
        int index;
        for(index = startOffset; index < endOffset && buffer[index] != 71; index++) { }
        return index;
    }

    public static boolean isSyncAligned(byte buffer[], int startOffset, int endOffset, int syncBytePosition)
    {
        int syncByteCount = 0;
        // Checks the same offset in the four packets before and after, 188 bytes apart; a sync at
        // 1000 checks 248 to 1752.
        for(int position = syncBytePosition - 4 * 188; position <= syncBytePosition + 4 * 188; position += 188)
        {
            if(position >= startOffset && position < endOffset && buffer[position] == 71)
            {
                syncByteCount++;
                // Five sync bytes in a row are needed; an out-of-range or mismatched position
                // resets the run.
                if(syncByteCount == 5)
                    return true;
            } else
            {
                syncByteCount = 0;
            }
        }

        return false;
    }

    /**
     * Returns the PCR value read from the provided {@link ParsableByteArray}.
     *
     * @param pcrBuffer   The buffer holding the packet.
     * @param pcrPosition Position of the packet start.
     * @param pcrPid      PID of the PCR.
     * @return The PCR value, or -9223372036854775807 if none could be read.
     */
    public static long readPcr(ParsableByteArray pcrBuffer, int pcrPosition, int pcrPid) {
        pcrBuffer.setPosition(pcrPosition);
        // Needs the four header bytes plus the adaptation field length byte.
        if (pcrBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int pcrTsHeaderBytes = pcrBuffer.readInt();
        // transport error indicator
        if ((0x800000 & pcrTsHeaderBytes) != 0) {
            return -9223372036854775807L;
        }
        // The 13-bit PID sits in the second and third header bytes.
        if ((0x1fff00 & pcrTsHeaderBytes) >> 8 != pcrPid) {
            return -9223372036854775807L;
        }
        // adaptation field present
        if ((0x20 & pcrTsHeaderBytes) == 0) {
            return -9223372036854775807L;
        }
        // adaptation field long enough and PCR flag set
        if (pcrBuffer.readUnsignedByte() >= 7
                && pcrBuffer.bytesLeft() >= 7
                && ((pcrBuffer.readUnsignedByte() & 0x10) == 0x10)) {
            // Of the six PCR bytes only the 33-bit base is decoded.
            byte[] pcrBytes = new byte[6];
            pcrBuffer.readBytes(pcrBytes, 0, pcrBytes.length);
            return parsePcrValue(pcrBytes);
        } else {
            return -9223372036854775807L;
        }
    }

    /**
     * Parses encoded PCR data and returns the value.
     * @param pcrData The encoded PCR data.
     * @return The parsed value.
     */
    public static long parsePcrValue(byte[] pcrData) {
        // The top bit of byte 4 is the lowest base bit; bytes 00 00 00 01 80 give 3.
        return ((pcrData[0] & 0xffL) << 25)
                | ((pcrData[1] & 0xffL) << 17)
                | ((pcrData[2] & 0xffL) << 9)
                | ((pcrData[3] & 0xffL) << 1)
                | ((pcrData[4] & 0xffL) >> 7);
    }
}
