/*
 * Reads and holds the fixed 27-byte header and the segment table of one Ogg page. readPageHeader
 * clears the scalar fields, checks the capture pattern and revision, and decodes the little-endian
 * fields. It then reads the lacing values to fill segmentSizes and sum payloadSize. With quiet
 * set, a short input, a wrong pattern or a nonzero revision returns false instead of throwing.
 */
package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.Util;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {
  public static final int CAPTURE_PATTERN = Util.getIntegerCodeForString("OggS");
  public static final int HEADER_SIZE = 27;
  /**
   * 255 segments of at most 255 bytes each give 65025.
   */
  public static final int MAX_PAYLOAD_SIZE = 65025;
  public static final int MAX_SEGMENT_COUNT = 255;
  /**
   * A 27-byte header plus a 255-byte segment table plus 65025 payload bytes gives 65307.
   */
  public static final int PAGE_SIZE_LIMIT = 65307;

  public long checksum;
  public long granulePosition;
  public int headerSize;
  public int headerType;
  public long pageSequenceNumber;
  public int pageSegmentCount;
  public int payloadSize;
  /**
   * Created with size 255, enough for the 27-byte header and for a full segment table.
   */
  public final ParsableBytes scratch = new ParsableBytes(MAX_SEGMENT_COUNT);
  public final int[] segmentSizes = new int[MAX_SEGMENT_COUNT];
  public long streamSerialNumber;
  public int revision;

  public OggPageHeader() {
  }

  /**
   * segmentSizes is not cleared; only its first pageSegmentCount entries are valid after a read.
   */
  public void reset() {
    revision = 0;
    headerType = 0;
    streamSerialNumber = 0;
    granulePosition = 0;
    pageSequenceNumber = 0;
    checksum = 0;
    pageSegmentCount = 0;
    headerSize = 0;
    payloadSize = 0;
  }

  public boolean readPageHeader(ExtractorInput input, boolean quiet) throws IOException, InterruptedException {
    scratch.reset();
    reset();

    // An unknown length lets the read be tried; a known length with fewer than 27 bytes left fails
    // without reading.
    boolean hasEnoughBytes = input.getLength() == C.LENGTH_UNSET || input.getLength() - input.getPosition() >= HEADER_SIZE;
    if (!hasEnoughBytes || !input.readFully(scratch.data, 0, HEADER_SIZE, true)) {
      if (quiet) {
        return false;
      } else {
        throw new EOFException();
      }
    }

    int captured = scratch.readInt();
    if (captured != CAPTURE_PATTERN) {
      if (quiet) {
        return false;
      } else {
        throw new ParserException("expected OggS capture pattern at begin of page");
      }
    }
    this.revision = scratch.readUnsignedByte();
    if (revision != 0) {
      if (quiet) {
        return false;
      } else {
        throw new ParserException("unsupported bit stream revision");
      }
    }
    headerType = scratch.readUnsignedByte();
    granulePosition = scratch.readLittleEndianLong();
    streamSerialNumber = scratch.readLittleEndianUnsignedInt();
    pageSequenceNumber = scratch.readLittleEndianUnsignedInt();
    checksum = scratch.readLittleEndianUnsignedInt();
    pageSegmentCount = scratch.readUnsignedByte();
    // Example: 3 segments give a headerSize of 30.
    headerSize = pageSegmentCount + HEADER_SIZE;
    scratch.reset();
    // This read does not allow end of input, so a truncated segment table fails even in quiet
    // mode.
    input.readFully(scratch.data, 0, pageSegmentCount);
    // Example: lacing values 255, 255 and 10 give a payloadSize of 520.
    for (int i = 0; i < pageSegmentCount; i++) {
      segmentSizes[i] = scratch.readUnsignedByte();
      payloadSize += segmentSizes[i];
    }
    return true;
  }

}
