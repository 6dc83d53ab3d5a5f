/*
 * Reads and writes lists as an int count followed by each element, with each element handled by
 * the element serializer. read and write hand off to the typed methods.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ListSerializer<T> implements Sink {
  public Sink<T> elementSerializer;

  public ListSerializer(Sink<T> elementSerializer) {
    super();
    this.elementSerializer = elementSerializer;
  }

  public final List<T> readList(InputStream inputStream) throws IOException {
    // A null stream yields a null list rather than an error.
    if (inputStream == null) {
        return null;
    }
    // Only the count goes through the data wrapper, and the elements are read straight from the
    // underlying stream.
    int listSize = new NonClosingDataInputStream(this, inputStream).readInt();
    List<T> list = new ArrayList<T>(listSize);
    for (int i = 0; i < listSize; ++i) {
      T element = this.elementSerializer.read(inputStream);
      // A null element aborts the whole read, so a partial list is never returned.
      if (element == null) {
          throw new IOException("Missing record.");
      }
      list.add(element);
    }
    return list;
  }

  public final void writeList(OutputStream outputStream, List<T> list) throws IOException {
    if (outputStream == null) {
      return;
    }
    // A null list is written as count 0, so reading it back gives an empty list, not null.
    int listSize = 0;
    DataOutputStream output = new NonClosingDataOutputStream(this, outputStream);
    if(list != null) {
      listSize = list.size();
    }
    output.writeInt(listSize);
    for (int i = 0; i < listSize; ++i) {
      this.elementSerializer.write(outputStream, list.get(i));
    }
    // The flush comes after all the elements have been written.
    output.flush();
  }

  @Override
  public final Object read(InputStream inputStream) throws IOException {
    return this.readList(inputStream);
  }

  @Override
  public final void write(OutputStream outputStream, Object obj) throws IOException {
    this.writeList(outputStream, (List) obj);
  }
}
