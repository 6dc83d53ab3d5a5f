package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.IOException;
import java.util.Arrays;

/**
 * Receives track level data extracted from a media stream.
 */
public interface TrackOutput {

    /**
     * Called once the format of the samples in the output is known.
     *
     * @param format The format.
     */
    void format(Format format);

    /**
     * Called to write sample data to the output.
     *
     * @param input An {@link ExtractorInput} from which to read the sample data.
     * @param length The maximum length to read from {@code input}.
     * @param allowEndOfInput Whether reaching the end of the input is allowed.
     * @return The number of bytes appended.
     * @throws IOException If an error occurs reading from the input.
     * @throws InterruptedException If the thread is interrupted.
     */
    int read(ExtractorInput input, int length, boolean allowEndOfInput) throws IOException,
                                                                           InterruptedException;

    /**
     * Called to write sample data to the output.
     *
     * @param data A {@link ParsableBytes} from which to read the sample data.
     * @param length The number of bytes to read.
     */
    void sampleData(ParsableBytes data, int length);

    /**
     * Called once metadata associated with a sample has been determined.
     *
     * @param timeUs The media timestamp associated with the sample, in microseconds.
     * @param flags Flags associated with the sample.
     * @param size The size of the sample, in bytes.
     * @param offset The number of bytes that have been written since the last sample metadata.
     * @param cryptoData Encryption data for the sample, or null.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset,
                        @Nullable CryptoData cryptoData);

    /**
     * Holds cryptographic data for each sample.
     */
    final class CryptoData {
        public final int clearBlocks;
        public final int encryptedBlocks;
        public final int encryptionMode;
        /**
         * keyId is stored as given, not copied. Changing the array later changes equals() and
         * hashCode().
         */
        public final byte[] keyId;

        /**
         * The parameter order differs from the field order: mode, keyId, encrypted blocks, then
         * clear blocks.
         */
        public CryptoData(int encryptionMode, byte[] keyId, int encryptedBlocks, int clearBlocks) {
            this.encryptionMode = encryptionMode;
            this.keyId = keyId;
            this.encryptedBlocks = encryptedBlocks;
            this.clearBlocks = clearBlocks;
        }

        /**
         * Equality is by value. The same reference is always equal, and keyId is compared by
         * content.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this != obj) {
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                CryptoData cryptoData = (CryptoData) obj;
                if (this.encryptionMode != cryptoData.encryptionMode || this.encryptedBlocks != cryptoData.encryptedBlocks || this.clearBlocks != cryptoData.clearBlocks || !Arrays.equals(this.keyId, cryptoData.keyId)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals(), combined with factor 31 and wrapping on overflow.
            // Example: mode 1, keyId hash h, 1 encrypted block and 9 clear blocks give
            // ((1*31+h)*31+1)*31+9.
            return (((((this.encryptionMode * 31) + Arrays.hashCode(this.keyId)) * 31) + this.encryptedBlocks) * 31) + this.clearBlocks;
        }
    }
}
