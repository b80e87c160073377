/*
 * Parses Matroska input into samples on per-track outputs. sniff only peeks at the start of the
 * input to check for a well-formed EBML header. read drives ebmlReader, whose listener is built
 * with this reader, until commitBlock marks a sample ready, a seek is requested or input ends. For
 * each block, processBlock copies payload to the track's output and adds an encryption signal and
 * partition table, NAL start codes, a codec-private prefix or a trailing Vorbis field as needed.
 * commitBlock then writes the sample metadata. Per-block progress lives in fields that resetState
 * clears after each commit and on seek.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * Extracts data from the Matroska container format.
 */
public final class MatroskaReader implements Extractor {

    /**
     * Copied into subtitle samples when subtitleTimeUs is unset; its length matches the 12-byte
     * slot that commitBlock fills.
     */
    public static final byte[] BLANK_TIMECODE = {32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32, 32};
    public static final byte[] EMPTY_BYTES = {};
    public static final UUID SYSTEM_ID_UUID = new UUID(72057594037932032L, -9223371306706625679L);
    public final boolean sampleAppendable;
    public final VarintReader varintReader;
    public final SparseArray<Track> trackTable;
    /**
     * Shared scratch buffer that holds the signal byte, then the partition offsets, and is the
     * buffer readIntoSignalBuffer grows and fills.
     */
    public final ParsableByteArray signalBuffer;
    /**
     * Four bytes set from the int -1 in the constructor, appended after each A_VORBIS sample's
     * data.
     */
    public final ParsableByteArray vorbisHeaderBuffer;
    public final ParsableByteArray partitionBuffer;
    /**
     * Starts as NalUnitUtil.NAL_START_CODE and is written as four bytes in place of each NAL
     * length field for AVC and HEVC tracks.
     */
    public final ParsableByteArray frameLengthBuffer;
    /**
     * Prefix bytes that appendSample emits before any input bytes; a limit of 0, which resetState
     * restores, means there is no prefix.
     */
    public final ParsableByteArray codecPrivateBuffer;
    /**
     * Length field assembled in its last nalLengthSize bytes after the leading bytes are zeroed,
     * so readUnsignedInt returns just the field's value.
     */
    public final ParsableByteArray nalLengthBuffer;
    public final ParsableByteArray subtitleTextBuffer;
    public final ParsableByteArray sampleHeaderBuffer;
    public final ParsableByteArray lacingBuffer;

    public final EbmlReader ebmlReader;
    public long segmentEnd;
    public long timecodeScale;
    public long durationUs;
    public long firstTimecode;
    public long seekPosition;

    public long clusterTime;

    public ExtractorOutput extractorOutput;
    public boolean seekFlag;
    public boolean seekPending;
    public long pendingPosition;
    public long lastSeekTime;
    public int pendingSeekCount;

    public Track currentTrack;
    public int blockState;
    public int blockTrackNumber;
    public int blockLacing;
    public long blockDuration;
    public int blockFlags;
    public long subtitleTimeUs;
    /**
     * Bytes consumed for the current block, counting bytes taken from codecPrivateBuffer; the copy
     * loops run until this reaches contentSize.
     */
    public int bytesRead;
    /**
     * Bytes sent to the track output for the current block, counting synthesized headers, so it
     * can exceed bytesRead; commitBlock passes it as the sample size.
     */
    public int sampleBytesWritten;
    /**
     * Bytes still to copy of the current NAL unit; 0 means the next length field must be read.
     */
    public int laceRemaining;
    /**
     * Set once the per-block header step has run, so a later processBlock call for the same block
     * skips it.
     */
    public boolean headerWritten;
    /**
     * These flags record which parts of the encryption header were already read, so a repeated
     * processBlock call for the same block does not read them a second time.
     */
    public boolean signalByteRead;
    public boolean partitionCountRead;
    public int partitionCount;
    public byte signalByte;
    public boolean sampleHeaderWritten;
    /**
     * Set by commitBlock; it ends the loop in read.
     */
    public boolean sampleReady;
    public CryptoInfo encryptionInfo;
    /**
     * Holds the partition size table that processBlock builds; it is reused and reallocated only
     * when too small.
     */
    public ByteBuffer subtitleBuffer;

    public boolean lacingPending;
    public int[] laceSizes;
    public int sampleCount;
    public int frameCount;
    public long blockTimecode;

    public CryptoInfo cryptoInfo;
    public boolean blockPending;

    public MatroskaReader() {
        // Long.MIN_VALUE + 1 marks times and the scale as unset, and scaleTimecode refuses to run
        // while timecodeScale still holds it; -1 marks positions not yet known.
        this.timecodeScale = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.firstTimecode = -9223372036854775807L;
        this.segmentEnd = -1L;
        this.seekPosition = -1L;
        this.pendingPosition = -1L;
        this.lastSeekTime = -9223372036854775807L;
        this.ebmlReader = new EbmlReader();
        this.ebmlReader.listener = new EbmlListener(this, null);
        this.sampleAppendable = true;
        this.varintReader = new VarintReader();
        this.trackTable = new SparseArray<>();
        this.signalBuffer = new ParsableByteArray(4);
        this.vorbisHeaderBuffer = new ParsableByteArray(ByteBuffer.allocate(4).putInt(-1).array());
        this.partitionBuffer = new ParsableByteArray(4);
        this.frameLengthBuffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        this.nalLengthBuffer = new ParsableByteArray(4);
        this.codecPrivateBuffer = new ParsableByteArray();
        this.subtitleTextBuffer = new ParsableByteArray();
        this.sampleHeaderBuffer = new ParsableByteArray(8);
        this.lacingBuffer = new ParsableByteArray();
    }

    /**
     * Peeks without consuming input, at most 1024 bytes or the whole input if shorter, to find the
     * EBML header ID. It then walks the header's child elements and accepts only when they end
     * exactly at the declared header size.
     */
    @Override
    public final boolean sniff(ExtractorInput input) throws IOException, InterruptedException {
        SniffState state = new SniffState();
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        long length = defaultInput.length;
        // A 600-byte input gives a limit of 600; an unknown length (-1) or anything over 1024
        // gives 1024.
        int limit = length != -1 && length <= 1024L ? (int) length : 1024;
        defaultInput.peekFully(state.buffer.data, 0, 4);
        long value = state.buffer.readUnsignedLong();
        state.position = 4;
        // Scan byte by byte for the EBML header element ID.
        while (value != 440786851) {
            // position counts the bytes peeked so far; stopping at limit keeps the scan inside the
            // first limit bytes.
            ++state.position;
            if (state.position == limit) {
                return false;
            }
            defaultInput.peekFully(state.buffer.data, 0, 1);
            // Shifts in the next byte; the mask keeps the low 32 bits, so value always holds the
            // last four bytes peeked.
            value = value << 8 & 0xFFFFFF00L | (long) (state.buffer.data[0] & 255);
        }
        long headerSize = state.readVarint(input);
        long headerPosition = state.position;
        // Rejects input whose header size is unreadable, or whose header would reach or pass the
        // end of a known-length input.
        if (headerSize != Long.MIN_VALUE && (length == -1 || headerPosition + headerSize < length)) {
            while (state.position < headerPosition + headerSize) {
                // This is the child element ID, and only whether it can be read matters.
                if (state.readVarint(input) == Long.MIN_VALUE) {
                    return false;
                }

                long size = state.readVarint(input);
                // Sizes outside 0 to Integer.MAX_VALUE are rejected because the skip below takes
                // an int.
                if (size < 0L || size > 2147483647L) {
                    return false;
                }

                if (size != 0L) {
                    defaultInput.advancePeekPosition((int) size);
                    state.position = (int) ((long) state.position + size);
                }
            }
            // An element that runs past the header end leaves position beyond it, so the check
            // fails.
            return state.position == headerPosition + headerSize;
        } else {
            return false;
        }
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.extractorOutput = extractorOutput;
    }

    /**
     * Clears the EBML reader's element state and stack, both varint readers and the per-block
     * progress, so the next read starts from a fresh element; position and timeUs are not used.
     */
    @Override
    public final void seek(long position, long timeUs) {
        this.lastSeekTime = -9223372036854775807L;
        this.pendingSeekCount = 0;
        this.ebmlReader.elementState = 0;
        this.ebmlReader.elementStack.clear();
        this.ebmlReader.varintReader.state = 0;
        this.ebmlReader.varintReader.length = 0;
        this.varintReader.state = 0;
        this.varintReader.length = 0;
        this.resetState();
    }

    @Override
    public final void release() {
    }

    /**
     * Feeds elements through ebmlReader until commitBlock sets sampleReady or input ends. It
     * returns 0 when a sample is ready, -1 once readElement reports no more input, and 1 with
     * seekPosition.position filled in when a seek is wanted.
     */
    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, InterruptedException {
        this.sampleReady = false;

        boolean continueReading = true;
        while (continueReading && !this.sampleReady) {
            continueReading = this.ebmlReader.readElement(input);
            if (continueReading) {
                long position = ((DefaultExtractorInput) input).position;
                boolean performSeek;
                if (this.seekFlag) {
                    performSeek = true;
                    // Remembers where reading stopped, so that once seekPending is set, the second
                    // branch can seek back to this position.
                    this.pendingPosition = position;
                    seekPosition.position = this.seekPosition;
                    this.seekFlag = false;
                } else if (this.seekPending && this.pendingPosition != -1L) {
                    performSeek = true;
                    seekPosition.position = this.pendingPosition;
                    this.pendingPosition = -1L;
                } else {
                    performSeek = false;
                }

                if (performSeek) {
                    return 1;
                }
            }
        }

        return continueReading ? 0 : -1;
    }

    /**
     * Returns the same array when it is already long enough. Otherwise it allocates the larger of
     * double the old length and requiredLength: length 4 with 5 required gives 8, length 4 with 20
     * required gives 20, and null with 3 required gives 3.
     */
    public static int[] growIntArray(int[] array, int requiredLength) {
        if (array != null && array.length >= requiredLength) {
            return array;
        } else {
            int allocationLength = array != null ? array.length << 1 : requiredLength;
            return new int[Math.max(allocationLength, requiredLength)];
        }
    }

    /**
     * Copies one block's payload of contentSize input bytes. UTF-8 subtitles are only buffered for
     * commitBlock. Other tracks first get, at most once per block, an encryption header or a
     * codec-private prefix, and then the payload, with AVC and HEVC length fields rewritten as
     * start codes.
     */
    public final void processBlock(ExtractorInput input,
                                   Track track,
                                   int contentSize) throws IOException, InterruptedException {
        int limit;
        int partitionBytes;
        if ("S_TEXT/UTF8".equals(track.codecId)) {
            // Subtitle text goes after the EMPTY_BYTES prefix. When the buffer is too small, a new
            // one of limit + contentSize bytes is made, holding the prefix followed by zeros.
            limit = EMPTY_BYTES.length + contentSize;
            if (this.subtitleTextBuffer.capacity() < limit) {
                this.subtitleTextBuffer.data = Arrays.copyOf(EMPTY_BYTES, limit + contentSize);
            }

            ((DefaultExtractorInput) input).readFully(this.subtitleTextBuffer.data, EMPTY_BYTES.length, contentSize, false);
            this.subtitleTextBuffer.setPosition(0);
            this.subtitleTextBuffer.setLimit(limit);
        } else {
            TrackOutput trackOutput = track.output;
            if (!this.headerWritten) {
                if (track.encrypted) {
                    // Clears bit 30 of blockFlags; it is set again below only when the signal byte
                    // requests a sample header.
                    this.blockFlags &= -1073741825;

                    if (!this.signalByteRead) {
                        ((DefaultExtractorInput) input).readFully(this.signalBuffer.data, 0, 1, false);
                        ++this.bytesRead;
                        // The high bit of the signal byte must be clear.
                        if ((this.signalBuffer.data[0] & 128) == 128) {
                            throw new ParserException("Extension bit is set in signal byte");
                        }

                        this.signalByte = this.signalBuffer.data[0];
                        this.signalByteRead = true;
                    }

                    // Bit 0 of the signal byte selects the 8-byte sample header, and bit 1 selects
                    // the partition list read below.
                    boolean requiresSampleHeader = (this.signalByte & 1) == 1;

                    if (requiresSampleHeader) {
                        boolean originalFrameSize = (this.signalByte & 2) == 2;
                        this.blockFlags |= 1073741824;

                        if (!this.sampleHeaderWritten) {
                            ((DefaultExtractorInput) input).readFully(this.sampleHeaderBuffer.data, 0, 8, false);
                            this.bytesRead += 8;
                            this.sampleHeaderWritten = true;
                            // The output receives a rebuilt signal byte, 8 plus 128 when
                            // partitions follow, and then the 8 header bytes.
                            this.signalBuffer.data[0] = (byte) ((originalFrameSize ? 128 : 0) | 8);
                            this.signalBuffer.setPosition(0);
                            trackOutput.sampleData(this.signalBuffer, 1);
                            ++this.sampleBytesWritten;
                            this.sampleHeaderBuffer.setPosition(0);
                            trackOutput.sampleData(this.sampleHeaderBuffer, 8);
                            this.sampleBytesWritten += 8;
                        }

                        if (originalFrameSize) {
                            if (!this.partitionCountRead) {
                                ((DefaultExtractorInput) input).readFully(this.signalBuffer.data, 0, 1, false);
                                ++this.bytesRead;
                                this.signalBuffer.setPosition(0);
                                this.partitionCount = this.signalBuffer.readUnsignedByte();
                                this.partitionCountRead = true;
                            }

                            // Each partition offset takes four bytes, and signalBuffer is reset to
                            // hold all of them.
                            partitionBytes = this.partitionCount << 2;
                            this.signalBuffer.reset(partitionBytes);
                            ((DefaultExtractorInput) input).readFully(this.signalBuffer.data, 0, partitionBytes, false);
                            this.bytesRead += partitionBytes;
                            // Table layout is a short entry count of partitionCount / 2 + 1, then
                            // a short and an int of sizes per entry, 6 bytes each. For two
                            // partitions at offsets 10 and 40 the table is: count 2, short 10, int
                            // 30, a short for the remainder and an int 0, 14 bytes in all.
                            short offset = (short) (this.partitionCount / 2 + 1);
                            int sampleOffset = offset * 6 + 2;
                            if (this.subtitleBuffer == null || this.subtitleBuffer.capacity() < sampleOffset) {
                                this.subtitleBuffer = ByteBuffer.allocate(sampleOffset);
                            }

                            ((Buffer) this.subtitleBuffer).position(0);
                            this.subtitleBuffer.putShort(offset);
                            int partitionOffset = 0;

                            int i;
                            for (i = 0; i < this.partitionCount; ++i) {
                                int previousPartitionOffset = partitionOffset;
                                partitionOffset = this.signalBuffer.readUnsignedInt();
                                if (i % 2 == 0) {
                                    this.subtitleBuffer.putShort((short) (partitionOffset - previousPartitionOffset));
                                } else {
                                    this.subtitleBuffer.putInt(partitionOffset - previousPartitionOffset);
                                }
                            }

                            // The last size is the content left after the bytes read so far and
                            // the last partition offset. An odd count ends the table on an int,
                            // while an even count adds a short and a zero int to complete the
                            // final entry.
                            i = contentSize - this.bytesRead - partitionOffset;
                            if (this.partitionCount % 2 == 1) {
                                this.subtitleBuffer.putInt(i);
                            } else {
                                this.subtitleBuffer.putShort((short) i);
                                this.subtitleBuffer.putInt(0);
                            }

                            // Wraps the table's backing array so that exactly sampleOffset bytes
                            // go to the output.
                            this.lacingBuffer.setData(this.subtitleBuffer.array(), sampleOffset);
                            trackOutput.sampleData(this.lacingBuffer, sampleOffset);
                            this.sampleBytesWritten += sampleOffset;
                        }
                    }
                } else if (track.codecPrivate != null) {
                    // Codec-private bytes become a prefix that appendSample emits before reading
                    // any input.
                    byte[] codecPrivate = track.codecPrivate;
                    this.codecPrivateBuffer.data = codecPrivate;
                    this.codecPrivateBuffer.limit = codecPrivate.length;
                    this.codecPrivateBuffer.position = 0;
                }

                this.headerWritten = true;
            }

            // Prefix bytes also advance bytesRead, so the target grows by the prefix length. The
            // prefix length is 0 when no prefix was set, because resetState clears the limit.
            contentSize += this.codecPrivateBuffer.limit;
            int nalUnitLengthFieldLength;
            int writingHeaderBytes;
            if (!"V_MPEG4/ISO/AVC".equals(track.codecId) && !"V_MPEGH/ISO/HEVC".equals(track.codecId)) {
                while (this.bytesRead < contentSize) {
                    this.appendSample(input, trackOutput, contentSize - this.bytesRead);
                }
            } else {
                // Each NAL length field is read into the end of this four-byte buffer after its
                // leading bytes are zeroed. With nalLengthSize 2, the bytes land at indices 2 and
                // 3, so the bytes 0x01 0x2C read as 300.
                byte[] nalLength = this.nalLengthBuffer.data;
                nalLength[0] = 0;
                nalLength[1] = 0;
                nalLength[2] = 0;
                nalUnitLengthFieldLength = track.nalLengthSize;
                writingHeaderBytes = 4 - nalUnitLengthFieldLength;

                while (this.bytesRead < contentSize) {
                    if (this.laceRemaining == 0) {
                        // Length bytes come first from the codec-private prefix and the rest from
                        // input; the prefix bytes are placed ahead of the input bytes.
                        int bytesFromPrivate = Math.min(nalUnitLengthFieldLength, this.codecPrivateBuffer.bytesLeft());
                        ((DefaultExtractorInput) input).readFully(nalLength, writingHeaderBytes + bytesFromPrivate, nalUnitLengthFieldLength - bytesFromPrivate, false);
                        if (bytesFromPrivate > 0) {
                            System.arraycopy(this.codecPrivateBuffer.data, this.codecPrivateBuffer.position, nalLength, writingHeaderBytes, bytesFromPrivate);
                            this.codecPrivateBuffer.position += bytesFromPrivate;
                        }

                        this.bytesRead += nalUnitLengthFieldLength;
                        this.nalLengthBuffer.setPosition(0);
                        this.laceRemaining = this.nalLengthBuffer.readUnsignedInt();
                        this.frameLengthBuffer.setPosition(0);
                        // The start code takes the place of the length field, so four bytes go out
                        // whatever nalLengthSize is.
                        trackOutput.sampleData(this.frameLengthBuffer, 4);
                        this.sampleBytesWritten += 4;
                    } else {
                        // appendSample may copy fewer bytes than asked, so the loop repeats until
                        // the NAL unit is complete.
                        this.laceRemaining -= this.appendSample(input, trackOutput, this.laceRemaining);
                    }
                }
            }

            if ("A_VORBIS".equals(track.codecId)) {
                // Vorbis samples end with four extra bytes, which are counted in the sample size.
                this.vorbisHeaderBuffer.setPosition(0);
                trackOutput.sampleData(this.vorbisHeaderBuffer, 4);
                this.sampleBytesWritten += 4;
            }
        }
    }

    /**
     * Copies up to requiredLength bytes, draining codecPrivateBuffer before touching input, and
     * returns how many were copied, which may be fewer than asked. bytesRead and
     * sampleBytesWritten both advance by that count.
     */
    public final int appendSample(ExtractorInput input,
                                  TrackOutput trackOutput,
                                  int requiredLength) throws IOException, InterruptedException {
        int bytesLeftInSampleHeader = this.codecPrivateBuffer.bytesLeft();
        int bytesAppended;
        if (bytesLeftInSampleHeader > 0) {
            bytesAppended = Math.min(requiredLength, bytesLeftInSampleHeader);
            trackOutput.sampleData(this.codecPrivateBuffer, bytesAppended);
        } else {
            bytesAppended = trackOutput.appendFromInput(input, requiredLength);
        }

        this.bytesRead += bytesAppended;
        this.sampleBytesWritten += bytesAppended;
        return bytesAppended;
    }

    /**
     * Finishes the current block. Subtitle samples get their timecode filled in and the buffered
     * text written out. Then the sample metadata goes out with the accumulated flags and size,
     * sampleReady stops read, and per-block state is cleared.
     */
    public final void commitBlock(Track track, long timecode) {
        if ("S_TEXT/UTF8".equals(track.codecId)) {
            byte[] subtitleData = this.subtitleTextBuffer.data;
            long timeUs = this.subtitleTimeUs;
            byte[] timecodeBytes;
            if (timeUs == -9223372036854775807L) {
                timecodeBytes = BLANK_TIMECODE;
            } else {
                // A timeUs of 3,723,456,000 splits into 1 hour, 2 minutes, 3 seconds and 456
                // milliseconds.
                int hours = (int) (timeUs / 3600000000L);
                long remainder = timeUs - hours * 3600000000L;
                int minutes = (int) (remainder / 60000000L);
                remainder -= 60000000L * minutes;
                int seconds = (int) (remainder / 1000000L);
                int millis = (int) ((remainder - 1000000 * seconds) / 1000L);
                String timecodeFormatted = String.format(Locale.US, "", Integer.valueOf(hours), Integer.valueOf(minutes),
                        Integer.valueOf(seconds), Integer.valueOf(millis));
                timecodeBytes = timecodeFormatted.getBytes(Charset.defaultCharset());
            }

            // The timecode fills a fixed 12-byte slot starting at index 19 of the subtitle data.
            System.arraycopy(timecodeBytes, 0, subtitleData, 19, 12);
            TrackOutput output = track.output;
            output.sampleData(this.subtitleTextBuffer, this.subtitleTextBuffer.limit);
            this.sampleBytesWritten += this.subtitleTextBuffer.limit;
        }

        track.output.sampleMetadata(timecode, this.blockFlags, this.sampleBytesWritten, track.sampleOffset);
        this.sampleReady = true;
        this.resetState();
    }

    /**
     * Clears only per-block progress; tracks, timing fields and blockFlags keep their values. It
     * runs after each committed block and from seek.
     */
    public final void resetState() {
        this.bytesRead = 0;
        this.sampleBytesWritten = 0;
        this.laceRemaining = 0;
        this.headerWritten = false;
        this.signalByteRead = false;
        this.partitionCountRead = false;
        this.partitionCount = 0;
        this.signalByte = 0;
        this.sampleHeaderWritten = false;
        this.codecPrivateBuffer.position = 0;
        this.codecPrivateBuffer.limit = 0;
    }

    /**
     * Returns timecode × timecodeScale / 1000 through Util.scaleLargeTimestamp; with a
     * timecodeScale of 1,000,000, a timecode of 1,500 gives 1,500,000. It throws while
     * timecodeScale still holds the unset value.
     */
    public final long scaleTimecode(long timecode) throws ParserException {
        if (this.timecodeScale == -9223372036854775807L) {
            throw new ParserException("Can't scale timecode prior to timecodeScale being set.");
        } else {
            return Util.scaleLargeTimestamp(timecode, this.timecodeScale, 1000L);
        }
    }

    /**
     * Makes signalBuffer hold at least requiredLength bytes by reading only the bytes past its
     * current limit; if enough bytes are already present, it does nothing.
     */
    public final void readIntoSignalBuffer(ExtractorInput input, int requiredLength) throws IOException, InterruptedException {
        if (this.signalBuffer.limit < requiredLength) {
            if (this.signalBuffer.capacity() < requiredLength) {
                // Grows to the larger of double the array length and requiredLength while keeping
                // the bytes already read: capacity 4 with requiredLength 10 gives 10.
                this.signalBuffer.setData(Arrays.copyOf(this.signalBuffer.data, Math.max(this.signalBuffer.data.length << 1, requiredLength)), this.signalBuffer.limit);
            }

            ((DefaultExtractorInput) input).readFully(this.signalBuffer.data, this.signalBuffer.limit, requiredLength - this.signalBuffer.limit, false);
            this.signalBuffer.setLimit(requiredLength);
        }
    }
}
