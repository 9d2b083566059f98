// Stand-in for the JSON library's annotation adapter factory (Gson's own method is private to its
// package): turns a field's JsonAdapter annotation into an adapter, from an adapter or a factory class.
package com.a.a.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

final class JsonAdapterAnnotations {
    static TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructors, Gson context, TypeToken<?> fieldType, JsonAdapter annotation) {
        Object adapter = constructors.get(TypeToken.get(annotation.value())).construct();
        if (adapter instanceof TypeAdapterFactory) {
            return ((TypeAdapterFactory) adapter).create(context, fieldType);
        }
        // Unlike Gson, this ignores nullSafe and rejects JsonSerializer or JsonDeserializer
        // classes through a failed cast.
        return (TypeAdapter<?>) adapter;
    }
}
