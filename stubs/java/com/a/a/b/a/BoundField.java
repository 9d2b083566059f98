// Stand-in for the JSON library's bound field (Gson's own is private to its package): its JSON name,
// and whether it is serialized and deserialized.
package com.a.a.b.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class BoundField {
    final String name;
    final boolean serialized;
    final boolean deserialized;

    protected BoundField(String name, boolean serialized, boolean deserialized) {
        this.name = name;
        this.serialized = serialized;
        this.deserialized = deserialized;
    }

    abstract void read(JsonReader reader, Object object) throws IOException, IllegalAccessException;

    abstract void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

    public abstract boolean writeField(Object value) throws IllegalAccessException;
}
