// Stand-in for the JSON library's type token: wraps Gson's TypeToken.
package com.a.a.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class a<T> {
    public final TypeToken<T> c;

    private a(TypeToken<T> token) {
        this.c = token;
    }

    public static a<?> a(Type type) {
        return new a<>(TypeToken.get(type));
    }

    /** The raw class. */
    public Class<? super T> a() {
        return c.getRawType();
    }

    /** The type. */
    public Type b() {
        return c.getType();
    }
}
