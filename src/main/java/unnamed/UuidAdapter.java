/*
 * Gson TypeAdapter that writes a UUID as its string form and reads it back with UUID.fromString; a
 * JSON null maps to a Java null in both directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.UUID;

public final class UuidAdapter extends TypeAdapter<UUID> {
    @Override
    public UUID read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed with nextNull, or the reader would stay on it.
            reader.nextNull();
            return null;
        }
        // A string that is not a valid UUID makes fromString throw IllegalArgumentException.
        return UUID.fromString(reader.nextString());
    }
    
    @Override
    public void write(final JsonWriter writer, final UUID uuid) throws IOException {
        writer.value((uuid == null) ? null : uuid.toString());
    }
}
