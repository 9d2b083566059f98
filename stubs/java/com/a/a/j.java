// Stand-in for the JSON library's context (Gson): adapters of the JDK's types come from Gson,
// those of other classes from the factories given here.
package com.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;

import java.io.IOException;

public class j {
    private final Gson gson = new Gson();
    private final af[] factories;

    public j(af... factories) {
        this.factories = factories;
    }

    public <T> ae<T> a(com.a.a.c.a<T> type) {
        Class<? super T> raw = type.a();
        if (!raw.isPrimitive() && !raw.getName().startsWith("java.")) {
            for (af factory : factories) {
                ae<T> adapter = factory.a(this, type);
                if (adapter != null) {
                    return adapter;
                }
            }
        }
        final TypeAdapter<T> adapter = gson.getAdapter(type.c);
        return new ae<T>() {
            @Override
            public T b(com.a.a.d.a reader) {
                try {
                    return adapter.read(reader);
                } catch (IOException e) {
                    throw new JsonSyntaxException(e);
                }
            }

            @Override
            public void a(com.a.a.d.d writer, T value) throws IOException {
                adapter.write(writer, value);
            }
        };
    }
}
