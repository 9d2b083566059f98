// Stand-in for the JSON library's bound field: its JSON name g, and whether it is serialized (h) and deserialized (i).
package com.a.a.b.a;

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

    abstract void a(com.a.a.d.a reader, Object object) throws IllegalAccessException;

    abstract void a(com.a.a.d.d writer, Object value) throws IOException, IllegalAccessException;

    public abstract boolean a(Object value) throws IllegalAccessException;
}
