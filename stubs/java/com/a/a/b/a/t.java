// Stand-in for the JSON library's bound field (Gson's own is private to its package): its JSON name g,
// and whether it is serialized (h) and deserialized (i).
package com.a.a.b.a;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class t {
    final String g;
    final boolean h;
    final boolean i;

    protected t(String name, boolean serialized, boolean deserialized) {
        this.g = name;
        this.h = serialized;
        this.i = deserialized;
    }

    abstract void a(JsonReader reader, Object object) throws IOException, IllegalAccessException;

    abstract void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

    public abstract boolean a(Object value) throws IllegalAccessException;
}
