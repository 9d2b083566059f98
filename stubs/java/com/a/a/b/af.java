// Stand-in for the JSON library's primitive check: hands on to Gson's Primitives.
package com.a.a.b;

import com.google.gson.internal.Primitives;

import java.lang.reflect.Type;

public final class af {
    public static boolean a(Type type) {
        return Primitives.isPrimitive(type);
    }
}
