package unnamed;

import java.util.zip.CRC32;

/**
 * A CRC-32 whose value is given as an int.
 */
public final class Checksum {
    public final CRC32 crc32 = new CRC32();

    public void update(byte[] bytes) {
        crc32.update(bytes);
    }

    public int getValue() {
        return (int) crc32.getValue();
    }
}
