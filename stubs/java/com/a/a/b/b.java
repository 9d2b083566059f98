// Stand-in for the JSON library's type resolver: hands on to Gson's GsonTypes.
package com.a.a.b;

import com.google.gson.internal.GsonTypes;

import java.lang.reflect.Type;

public final class b {
    public static Type a(Type context, Class<?> contextRawType, Type toResolve) {
        return GsonTypes.resolve(context, contextRawType, toResolve);
    }
}
