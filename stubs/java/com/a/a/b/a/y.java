// Stand-in for the JSON library's runtime type wrapper: writes a value declared as Object or as a
// type variable with the adapter of its runtime class, else with the field's adapter.
package com.a.a.b.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class y<T> {
    private final com.a.a.j context;
    private final com.a.a.ae<?> delegate;
    private final Type type;

    y(com.a.a.j context, com.a.a.ae<?> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    void a(com.a.a.d.d writer, T value) throws IOException {
        com.a.a.ae<?> adapter = delegate;
        if (value != null && (type == Object.class || type instanceof TypeVariable)) {
            adapter = context.a(com.a.a.c.a.a(value.getClass()));
        }
        ((com.a.a.ae<Object>) adapter).a(writer, value);
    }
}
