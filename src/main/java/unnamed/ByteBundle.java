/*
 * Holds two optional byte arrays, a flag and a version, and serializes them in a length-prefixed
 * binary layout. The nested serializer writes the flag, then the header length and bytes, then the
 * body length and bytes, then the version, and deserialize reads them back in that same order. A
 * null or empty array is written as length 0 and read back as null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteBundle {
    public byte[] body;
    public boolean flag;
    public byte[] header;
    public int version;

    static final class ByteBundleSerializer implements Sink {
        public ByteBundleSerializer() {
        }

        @Override
        public final void serialize(OutputStream outputStream, Object obj) throws IOException {
            ByteBundle byteBundle = (ByteBundle) obj;
            // A null stream or bundle writes nothing and throws nothing.
            if (outputStream != null && byteBundle != null) {
                // The wrapper is flushed at the end but never closed in this method.
                DataOutputStream dataOutputStream = new NonClosingDataOutputStream(this, outputStream);
                dataOutputStream.writeBoolean(byteBundle.flag);
                // Example: a true flag, a 3-byte header, a null body and version 2 take 1 + 4 + 3
                // + 4 + 4 = 16 bytes.
                if (byteBundle.header == null) {
                    dataOutputStream.writeInt(0);
                } else {
                    dataOutputStream.writeInt(byteBundle.header.length);
                    dataOutputStream.write(byteBundle.header);
                }
                if (byteBundle.body == null) {
                    dataOutputStream.writeInt(0);
                } else {
                    dataOutputStream.writeInt(byteBundle.body.length);
                    dataOutputStream.write(byteBundle.body);
                }
                dataOutputStream.writeInt(byteBundle.version);
                dataOutputStream.flush();
            }
        }

        @Override
        public final Object deserialize(InputStream inputStream) throws IOException {
            if (inputStream == null) {
                return null;
            }
            DataInputStream dataInputStream = new NonClosingDataInputStream(this, inputStream);
            // Starts from a bundle with null arrays, a false flag and version 0; every field is
            // then filled from the stream.
            ByteBundle byteBundle = new ByteBundle((byte) 0);
            byteBundle.flag = dataInputStream.readBoolean();
            int headerLength = dataInputStream.readInt();
            // Zero or negative lengths both give null, so an empty array does not come back as an
            // empty array.
            if (headerLength > 0) {
                byteBundle.header = new byte[headerLength];
                // readFully throws EOFException if the stream ends before headerLength bytes
                // arrive.
                dataInputStream.readFully(byteBundle.header, 0, headerLength);
            } else {
                byteBundle.header = null;
            }
            int bodyLength = dataInputStream.readInt();
            if (bodyLength > 0) {
                byteBundle.body = new byte[bodyLength];
                dataInputStream.readFully(byteBundle.body, 0, bodyLength);
            } else {
                byteBundle.body = null;
            }
            byteBundle.version = dataInputStream.readInt();
            return byteBundle;
        }
    }

    /**
     * The argument order puts body before header.
     */
    public ByteBundle(byte[] body, byte[] header, boolean flag, int version) {
        this.header = header;
        this.body = body;
        this.flag = flag;
        this.version = version;
    }

    public ByteBundle() {
    }

    public ByteBundle(byte b) {
        this();
    }
}
