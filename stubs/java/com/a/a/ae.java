// Stand-in for the JSON library's type adapter (Gson's TypeAdapter): b reads a value, a writes one.
package com.a.a;

import java.io.IOException;

public abstract class ae<T> {
    public abstract T b(com.a.a.d.a reader);

    public abstract void a(com.a.a.d.d writer, T value) throws IOException;
}
