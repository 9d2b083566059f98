// Stand-in for the JSON library's reflective adapter: reads and writes a JSON object through q's bound fields.
package com.a.a.b.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Map;

final class s<T> extends com.a.a.ae<T> {
    private final com.a.a.b.ae<T> constructor;
    private final Map<String, t> boundFields;

    s(com.a.a.b.ae<T> constructor, Map<String, t> boundFields) {
        this.constructor = constructor;
        this.boundFields = boundFields;
    }

    @Override
    public T b(com.a.a.d.a reader) {
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            T instance = constructor.a();
            reader.beginObject();
            while (reader.hasNext()) {
                t field = boundFields.get(reader.nextName());
                if (field == null || !field.i) {
                    reader.skipValue();
                } else {
                    field.a(reader, instance);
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
    public void a(com.a.a.d.d writer, T value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {
            for (t field : boundFields.values()) {
                if (field.a(value)) {
                    writer.name(field.g);
                    field.a(writer, value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        writer.endObject();
    }
}
