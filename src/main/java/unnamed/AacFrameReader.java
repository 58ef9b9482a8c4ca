/*
 * Splits a byte stream into frames that each begin with a 32-bit sync word and an 18-byte header,
 * and passes every whole frame, header included, to a TrackOutput with a running timestamp.
 * consume drives a three-state machine (find sync, read header, read body). Its position is held
 * in state, bytesRead and syncWord, so a header or frame can span several consume calls.
 * createTracks must run before consume. The first header sets the track Format, and later headers
 * only update frame size and duration, while packetStarted supplies timestamps and seek returns to
 * sync search with no time known.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AacFrameReader implements ElementaryStreamReader {

  @Nullable public final String language;
  public final ParsableByteArray scratch = new ParsableByteArray(new byte[18]);

  public String trackId;
  public TrackOutput trackOutput;

  public Format format;
  /**
   * -9223372036854775807L marks "no time known": packetStarted ignores it, and consume emits no
   * sample metadata while timeUs holds it.
   */
  public long timeUs = -9223372036854775807L;
  public long sampleDurationUs;
  /**
   * Counts the 18 header bytes too, since bytesRead keeps counting from 18 into the body.
   */
  public int frameSize;
  public int state = STATE_FINDING_SYNC;
  /**
   * findSyncWord sets this to 4 because the sync bytes are already copied into scratch, so the
   * header read fills only indexes 4 to 17.
   */
  public int bytesRead;

  // Bytes shifted in while searching for the sync word
  public int syncWord;

  public AacFrameReader(@Nullable String language) {
    this.language = language;
  }

  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SAMPLE = 2;

  @Override
  public void seek() {
    state = STATE_FINDING_SYNC;
    bytesRead = 0;
    syncWord = 0;
    timeUs = -9223372036854775807L;
  }

  @Override
  public void createTracks(ExtractorOutput extractorOutput, TrackIdGenerator.Generator uidGenerator) {
    uidGenerator.generateNewId();
    trackId = uidGenerator.getFormatId();
    trackOutput = extractorOutput.track(uidGenerator.getTrackId(), 1);
  }

  @Override
  public void packetFinished() {
    // Do nothing.
  }

  @Override
  public void packetStarted(long pesTimeUs, int flags) {
    if (pesTimeUs != -9223372036854775807L) {
      timeUs = pesTimeUs;
    }
  }

  @Override
  public void consume(ParsableByteArray data) {
    Assertions.checkNotNull(trackOutput);

    // Each pass consumes some input in the current state, so one call can finish several frames.
    while (data.bytesLeft() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (findSyncWord(data)) {
            state = STATE_READING_HEADER;
          }
          break;
        case STATE_READING_HEADER:
          if (readBytes(data, scratch.getData(), 18)) {
            parseHeader();
            scratch.setPosition(0);
            // The header is also written as sample data, so each sample starts with its own
            // header.
            trackOutput.sampleData(scratch, 18);
            state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_SAMPLE:
          // Example: with frameSize 100 the body needs 82 bytes after the header; if only 30
          // remain here, 30 are written and the rest wait for the next call.
          int bytesToRead = Math.min(data.bytesLeft(), frameSize - bytesRead);
          trackOutput.sampleData(data, bytesToRead);
          bytesRead += bytesToRead;
          if (bytesRead == frameSize) {
            if (timeUs != -9223372036854775807L) {
              trackOutput.sampleMetadata(timeUs, 1, frameSize, 0, null);
              // Until a new PES timestamp replaces it, each finished frame moves the clock on by
              // one frame's duration.
              timeUs += sampleDurationUs;
            }
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  @RequiresNonNull("output")
  public final void parseHeader() {
    byte[] frame = scratch.getData();
    // Only the first header builds and publishes the Format; seek does not clear it.
    if (format == null) {
      format = AudioFrameUtil.parseFormat(frame, trackId, language, null);
      trackOutput.format(format);
    }
    frameSize = AudioFrameUtil.getFrameSize(frame);
    long frameDurationUs = AudioFrameUtil.parseSampleCount(frame);
    // Converts samples to microseconds and truncates: 1024 samples at 48000 Hz give 1024000000 /
    // 48000 = 21333. A sampleRate of 0 would throw ArithmeticException.
    sampleDurationUs = (int) ((frameDurationUs * 1000000L) / format.sampleRate);
  }

  public final boolean findSyncWord(ParsableByteArray data) {
    while (data.bytesLeft() > 0) {
      // The int keeps only the last four bytes read; each shift drops the oldest.
      syncWord <<= 8;
      syncWord |= data.readUnsignedByte();
      if (AudioFrameUtil.isSyncWord(syncWord)) {
        byte[] scratchData = scratch.getData();
        scratchData[0] = (byte) ((syncWord >> 24) & 0xFF);
        scratchData[1] = (byte) ((syncWord >> 16) & 0xFF);
        scratchData[2] = (byte) ((syncWord >> 8) & 0xFF);
        scratchData[3] = (byte) (syncWord & 0xFF);
        bytesRead = 4;
        // Clearing it keeps the bytes just matched from matching again on the next search.
        syncWord = 0;
        return true;
      }
    }
    return false;
  }

  public final boolean readBytes(ParsableByteArray pesBuffer, byte[] buffer, int size) {
    // Writes at offset bytesRead so a partial read resumes in place: at bytesRead 4 with 10 bytes
    // left it copies 10, reaches 14 and returns false.
    int bytesToRead = Math.min(pesBuffer.bytesLeft(), size - bytesRead);
    pesBuffer.readBytes(buffer, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    return bytesRead == size;
  }
}
