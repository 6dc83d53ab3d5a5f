/*
 * Turns a scrambled, compressed byte payload into an object. decode first reverses a keyed XOR in
 * place, then decompresses the bytes with a GzipCodec through a ByteDecoder, logs the text and
 * hands it to the Sink's parse method. XORing with the same key and mask twice restores the input,
 * so scramble works in both directions.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class XorDecoder<ObjectType> {

	public static final String TAG = "\u057d";

	public String label;
	public Sink<ObjectType> parser;

	public XorDecoder(String label, Sink<ObjectType> parser) {
		this.label = label;
		this.parser = parser;
	}

	public final ObjectType decode(byte[] bytes) throws IOException {
		if (bytes != null) {
			// This changes the caller's array in place, so the array holds the unscrambled bytes
			// afterwards.
			scramble(bytes);
			ByteDecoder<byte[]> byteDecoder = new ByteDecoder<>(new GzipCodec());
			byte[] decodedData = byteDecoder.decodeStream(new ByteArrayInputStream(bytes));
			// The whole decompressed payload is logged as text at level 3.
			Logger.log(3, TAG, "Decoding: " + label + ": " +
					new String(decodedData));
			return parser.parse(new ByteArrayInputStream(decodedData));
		} else {
			throw new IOException("Decoding: " + label + ": Nothing to decode");
		}
	}

	// XORs each byte in place with the key and a position-dependent value
	public static void xorTransform(byte[] bytes) {
		if (bytes == null) {
			return;
		}
		int totalBytes = bytes.length;
		int keyLength = KEY.length;
		for (int idx = 0; idx < totalBytes; idx++) {
			// For idx 9 the mask is 279 % 251 = 28. The mask ranges from 0 to 250, and the byte
			// cast keeps only the low eight bits of the XOR.
			int positionMask = (idx * 31) % 251;
			byte inputByte = bytes[idx];
			// The key repeats every KEY.length bytes, so byte 32 uses KEY[0] again.
			int keyByte = KEY[idx % keyLength];
			bytes[idx] = (byte) (inputByte ^ keyByte ^ positionMask);
		}
	}

	public static int checksum(byte[] bytes) {
		if (bytes == null) {
			// Null input returns 0 rather than throwing.
			return 0;
		}
		Checksum crc32Checksum = new Checksum();
		crc32Checksum.update(bytes);
		return crc32Checksum.getValue();
	}

	public static void scramble(byte[] bytes) {
		xorTransform(bytes);
	}

	// 32-byte key; fill in the real values
	public static final byte[] KEY = new byte[32];
}
