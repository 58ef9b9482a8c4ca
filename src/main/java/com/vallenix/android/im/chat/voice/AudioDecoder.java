/*
 * Decodes the first audio track of a media file into raw PCM and returns it as an in-memory WAV
 * file. decodeAudioFile pulls compressed samples with MediaExtractor, feeds them into a MediaCodec
 * decoder and collects each decoded chunk until the end-of-stream flag comes out. concatBuffers
 * then joins the chunks, and wrapAsWav puts the 44-byte header from createWavHeader in front of
 * them. Channel count, sample rate and bit depth for the header come from the track's format, with
 * fallbacks when keys are absent. A file with no track whose MIME type starts with "audio/" ends
 * in NoAudioTrackException.
 */
package com.vallenix.android.im.chat.voice;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AudioDecoder {

    /**
     * Extraction and decoding run synchronously on the calling thread, and the whole decoded
     * stream is held in memory before the WAV is built. The extractor and decoder are released in
     * the finally block on both normal and exceptional exit.
     */
    public static byte[] decodeAudioFile(String resourcePath) throws IOException, NoAudioTrackException {
        ArrayList<byte[]> encodedInputList = new ArrayList<>();
        // Filled only after decoding, from the track format; oBytesPerSample ends up holding a bit
        // count (8, 16 or 32, or the "bit-width" value).
        int outChannelCount = 0, outChannelSampleRate = 0, outChannelBitRate = 0, oBytesPerSample = 0;

        MediaExtractor extractor = new MediaExtractor();
        MediaFormat mediaFormat = null;
        MediaCodec decoder = null;
        try {
        extractor.setDataSource(resourcePath);
        // Only the first audio track is used; selecting it makes readSampleData return samples
        // from that track alone.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {//音频track
                extractor.selectTrack(i);
                mediaFormat = trackFormat;
                break;
            }
        }
        // The decoder is still null here, so the finally block releases just the extractor before
        // the exception leaves.
        if (mediaFormat == null)
            throw new NoAudioTrackException(resourcePath);

        decoder = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
        // No surface, no crypto and flag 0, so the codec decodes into its own output buffers.
        decoder.configure(mediaFormat, null, null, 0);
        decoder.start();

        // These arrays are indexed by the buffer indices the dequeue calls return; the output
        // array is fetched again when the codec reports INFO_OUTPUT_BUFFERS_CHANGED.
        ByteBuffer[] decoderInputBuffers = decoder.getInputBuffers();
        ByteBuffer[] decoderOutputBuffers = decoder.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // isInput stays true until the end-of-stream buffer is queued; the loop then keeps
        // draining output until a buffer carrying that flag comes back and sets isOutput.
        boolean isInput = true;
        boolean isOutput = false;

        while (!isOutput) {
            if (isInput) {
                // Waits at most DEQUEUE_TIMEOUT microseconds; a negative index means no input
                // buffer is free yet, so this round only drains output.
                int iBufferIndex = decoder.dequeueInputBuffer(DEQUEUE_TIMEOUT);
                if (iBufferIndex >= 0) {
                    int iSampleSize = extractor.readSampleData(decoderInputBuffers[iBufferIndex], 0);

                    // A negative size means the track is exhausted; the empty flagged buffer makes
                    // the codec flush what it still holds.
                    if (iSampleSize < 0) {//没有更多样本, 发送结束标志
                        decoder.queueInputBuffer(iBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        isInput = false;
                    } else {
                        // The sample's presentation time goes with it; advance must follow so the
                        // next read returns the next sample rather than the same one.
                        decoder.queueInputBuffer(iBufferIndex, 0, iSampleSize, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }

            //decoder从缓存区解码放入pcm缓存区
            int oBufferIndex = decoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT);
            // Every named case falls through to default, so the real branching is the if/else
            // below; format changes and try-again-later results do nothing and the loop just polls
            // again.
            switch (oBufferIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                default:
                    if (oBufferIndex >= 0) {
                        //codec私有buffer, 处理完之后也要释放
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            decoder.releaseOutputBuffer(oBufferIndex, false);
                            break;
                        }

                        if (bufferInfo.size != 0) {
                            // Position and limit restrict reading to the valid region from offset
                            // to offset + size, so get copies exactly size bytes into a fresh
                            // array that outlives the codec buffer.
                            ByteBuffer outBuf = decoderOutputBuffers[oBufferIndex];
                            ((Buffer) outBuf).position(bufferInfo.offset);
                            ((Buffer) outBuf).limit(bufferInfo.offset + bufferInfo.size);
                            byte[] data = new byte[bufferInfo.size];
                            outBuf.get(data);
                            encodedInputList.add(data);
                        }

                        // Each dequeued output buffer has to be handed back, or the codec soon has
                        // none left to decode into.
                        decoder.releaseOutputBuffer(oBufferIndex, false);

                        //检查音频数据是否结束
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            isOutput = true;
                        }
                    } else if (oBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        decoderOutputBuffers = decoder.getOutputBuffers();
                    }
                    break;
            }
        }

        // Reached only when the loop ends normally; release in finally runs on every path.
        decoder.stop();
        } finally {
            if (decoder != null)
                decoder.release();
            extractor.release();
        }
        // Values come from the extractor's track format; a missing channel count is taken as 1 and
        // a missing sample rate as DEFAULT_SAMPLE_RATE.
        if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT))
            outChannelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        else
            outChannelCount = 1;
        if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE))
            outChannelSampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        else
            outChannelSampleRate = DEFAULT_SAMPLE_RATE;
        // From API 24, KEY_PCM_ENCODING is mapped to bits: 8-bit PCM gives 8, float gives 32, and
        // any other encoding or an absent key gives 16. Older versions read the "bit-width" key,
        // else 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (mediaFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                int pcmEncoding = mediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                oBytesPerSample = pcmEncoding == AudioFormat.ENCODING_PCM_8BIT ? 8
                        : pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT ? 32 : 16;
            } else
                oBytesPerSample = 16;
        } else {
            if (mediaFormat.containsKey("bit-width"))
                oBytesPerSample = mediaFormat.getInteger("bit-width");
            else
                oBytesPerSample = 16;
        }
        // The byte rate is channels × sample rate × bits / 8 whether or not the format has a bit
        // rate; for example 2 × 44100 × 16 / 8 = 176400 bytes per second.
        if (mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
            outChannelBitRate = outChannelCount * outChannelSampleRate * oBytesPerSample / 8;
        } else {
            outChannelBitRate = outChannelCount * outChannelSampleRate * oBytesPerSample / 8;
        }

        // concatBuffers gives null when nothing was decoded, so an empty stream still yields a
        // 44-byte WAV holding only the header.
        byte[] inputByteArray = concatBuffers(encodedInputList);
        if (inputByteArray == null)
            inputByteArray = new byte[0];

        // outChannelBitRate is passed in the byteRate slot.
        byte[] outputWavBuffer = wrapAsWav(inputByteArray, outChannelCount, outChannelSampleRate, outChannelBitRate, oBytesPerSample);
        return outputWavBuffer;
    }

    /**
     * Returns null for a null or empty list; null entries add no bytes. Sizes are summed first so
     * the result is allocated once, e.g. chunks of 4096 and 1024 bytes give one 5120-byte array.
     */
    private static byte[] concatBuffers(List<byte[]> bufferList) {
        if (bufferList == null || bufferList.size() == 0) {
            return null;
        }
        int totalSize = 0;
        for (byte[] data : bufferList) {
            totalSize += data == null ? 0 : data.length;
        }
        byte[] bufferArray = new byte[totalSize];
        int iCurrentSize = 0;
        for (byte[] data : bufferList) {
            if (data == null) continue;
            for (byte ele : data)
                bufferArray[iCurrentSize++] = ele;
        }

        return bufferArray;
    }

    /**
     * The result is the header followed by the data, so its length is 44 + data.length; data must
     * not be null.
     */
    public static byte[] wrapAsWav(byte[] data, int channelsType, int sampleRate, int byteRate, int bitsPerSample) {
        byte[] wavHeaderByteArray = createWavHeader(data, channelsType, sampleRate, byteRate, bitsPerSample);
        byte[] wavByteArray = new byte[wavHeaderByteArray.length + data.length];
        System.arraycopy(wavHeaderByteArray, 0, wavByteArray, 0, wavHeaderByteArray.length);
        System.arraycopy(data, 0, wavByteArray, wavHeaderByteArray.length, data.length);

        return wavByteArray;
    }

    /**
     * Builds the 44-byte PCM WAV header: the RIFF chunk, a 16-byte fmt chunk and the data chunk
     * header. samples is the sample rate, bytes the byte rate and bits the bits per sample; every
     * multi-byte field is little-endian.
     */
    public static byte[] createWavHeader(byte[] data,int channels,int samples,int bytes,int bits){
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // The size is stored low byte first. For example, 1000 data bytes give 1036 = 0x40C, which
        // is written as 0C 04 00 00.
        int valueSize = data.length+36;
        header[4] = (byte) (valueSize & 0xff);
        header[5] = (byte) ((valueSize>>8) & 0xff);
        header[6] = (byte) ((valueSize>>16) & 0xff);
        header[7] = (byte) ((valueSize>>24) & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        // 'fmt '
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        // fmt chunk body length 16, followed by audio format 1, meaning uncompressed PCM.
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        // Only the low byte of channels is written; the high byte is fixed at 0.
        header[22] = (byte) channels;
        header[23] = 0;
        // Sample rate, low byte first: 16000 = 0x3E80 is stored as 80 3E 00 00.
        header[24] = (byte) (samples & 0xff);
        header[25] = (byte) ((samples>>8) & 0xff);
        header[26] = (byte) ((samples>>16) & 0xff);
        header[27] = (byte) ((samples>>24) & 0xff);
        header[28] = (byte) (bytes & 0xff);
        header[29] = (byte) ((bytes>>8) & 0xff);
        header[30] = (byte) ((bytes>>16) & 0xff);
        header[31] = (byte) ((bytes>>24) & 0xff);
        // Block align, the bytes per sample frame: 2 channels × 16 bits / 8 = 4.
        header[32] = (byte) ((channels * bits) / 8);
        header[33] = 0;
        header[34] = (byte) bits;
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // Data chunk size is the PCM byte count, 36 less than the RIFF size above.
        header[40] = (byte) (data.length & 0xff);
        header[41] = (byte) ((data.length>>8) & 0xff);
        header[42] = (byte) ((data.length>>16) & 0xff);
        header[43] = (byte) ((data.length>>24) & 0xff);

        return header;
    }

    /**
     * Checked exception whose message includes the path that had no audio track.
     */
    public static class NoAudioTrackException extends Exception {
        public NoAudioTrackException(String resourcePath) {
            super(String.format("File does not contain an audio track.\nResource path: %s", resourcePath));
        }
    }

    /**
     * Passed to both dequeue calls, which take microseconds, so each waits at most 5 ms.
     */
    private static final long DEQUEUE_TIMEOUT = 5000L;
    private static final int DEFAULT_SAMPLE_RATE = 8000;
}
