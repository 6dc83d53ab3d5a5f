package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES/CTR cipher that manages its own counter, so it can start at any byte offset.
public final class AesCtrCipher {
  public final Cipher cipher;
  public final int blockSize;

  public final byte[] input;
  public final byte[] keystream;
  /**
   * Unused keystream bytes from the last partial block. The next one to use is keystream[blockSize
   * - remaining].
   */
  public int remaining;

  public AesCtrCipher(int mode, byte[] key, long iv, long offset) {
    try {
      cipher = Cipher.getInstance("AES/CTR/NoPadding");
      blockSize = cipher.getBlockSize();
      input = new byte[blockSize];
      keystream = new byte[blockSize];
      // Example with 16-byte blocks: offset 35 gives counter block 2 and skips 3 bytes into it.
      long blockNumber = offset / blockSize;
      int blockOffset = (int) (offset % blockSize);
      cipher.init(mode, new SecretKeySpec(key, Util.split(cipher.getAlgorithm(), "/")[0]),
          new IvParameterSpec(makeIv(iv, blockNumber)));
      if (blockOffset != 0) {
        // Encrypts throwaway bytes to consume the first blockOffset keystream bytes, leaving
        // remaining = blockSize - blockOffset for the first real call.
        cryptInPlace(new byte[blockOffset], 0, blockOffset);
      }
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    } catch (NoSuchPaddingException e) {
      throw new RuntimeException(e);
    } catch (InvalidKeyException e) {
      throw new RuntimeException(e);
    } catch (InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
  }

  private int updateCipher(byte[] input, int inputOffset, int inputLength, byte[] output,
      int outputOffset) {
    try {
      return cipher.update(input, inputOffset, inputLength, output, outputOffset);
    } catch (ShortBufferException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Calls crypt. Allows for in-place crypting.
   */
  public void cryptInPlace(byte[] buffer, int offset, int count) {
    crypt(buffer, offset, count, buffer, offset);
  }

  /**
   * Encrypts count bytes from input at inputOffset writing the result to output starting at
   * outputOffset.
   */
  public void crypt(byte[] input, int inputOffset, int count, byte[] output, int outputOffset) {
    // Drain the bytes we have left from the keystream
    while (remaining > 0 && count > 0) {
      output[outputOffset++] = (byte) (input[inputOffset++] ^ keystream[blockSize - remaining]);
      --count;
      --remaining;
    }
    if (count == 0) {
      return;
    }
    int bytesUpdated = updateCipher(input, inputOffset, count, output, outputOffset);
    if (count == bytesUpdated) {
      return;
    }
    // Handle partial blocks.
    count -= bytesUpdated;
    // The cipher only emits whole blocks, so fewer than blockSize bytes can be left over here.
    Assertions.checkState(count < blockSize);
    outputOffset += bytesUpdated;
    remaining = blockSize - count;
    // The cipher holds the count leftover bytes, and remaining zero bytes complete the block. The
    // first count output bytes are the real result; the rest are pure keystream kept for the next
    // call.
    Assertions.checkState(updateCipher(this.input, 0, remaining, keystream, 0) == blockSize);
    for (int i = 0; i < count; i++) {
      output[outputOffset++] = keystream[i];
    }
  }

  /**
   * Concatenates the 8-byte iv and the 8-byte counter into a 16-byte initialization vector.
   *
   * @param iv The 8-byte iv value.
   * @param count The value of the block counter to start at.
   * @return A 16-byte iv-counter value.
   */
  private byte[] makeIv(long iv, long count) {
    // Big-endian: iv fills bytes 0-7 and the block counter fills bytes 8-15.
    return ByteBuffer.allocate(16).putLong(iv).putLong(count).array();
  }
}
