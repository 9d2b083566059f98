// Stand-in for the JSON library's runtime type wrapper (Gson's own is private to its package): writes
// a value declared as Object or as a type variable with the adapter of its runtime class, else with
// the field's adapter.
package com.a.a.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> {
    private final Gson context;
    private final TypeAdapter<?> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<?> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    void write(JsonWriter writer, T value) throws IOException {
        TypeAdapter<?> adapter = delegate;
        // Unlike Gson, a subclass value of a declared class keeps the field's adapter, not that of
        // its runtime class.
        if (value != null && (type == Object.class || type instanceof TypeVariable)) {
            adapter = context.getAdapter(TypeToken.get(value.getClass()));
        }
        ((TypeAdapter<Object>) adapter).write(writer, value);
    }
}
