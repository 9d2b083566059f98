// Stand-in for the JSON library's reflective adapter (Gson's own is private to its package): reads and
// writes a JSON object through ReflectiveTypeAdapterFactory's bound fields.
package com.a.a.b.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

final class ReflectiveAdapter<T> extends TypeAdapter<T> {
    private final ObjectConstructor<T> constructor;
    private final Map<String, BoundField> boundFields;

    ReflectiveAdapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
        this.constructor = constructor;
        this.boundFields = boundFields;
    }

    @Override
    public T read(JsonReader reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            T instance = constructor.construct();
            reader.beginObject();
            while (reader.hasNext()) {
                BoundField field = boundFields.get(reader.nextName());
                if (field == null || !field.deserialized) {
                    reader.skipValue();
                } else {
                    field.read(reader, instance);
                }
            }
            reader.endObject();
            return instance;
        } catch (IOException | IllegalStateException e) {
            throw new JsonSyntaxException(e);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {
            for (BoundField field : boundFields.values()) {
                if (field.writeField(value)) {
                    writer.name(field.name);
                    field.write(writer, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        writer.endObject();
    }
}
