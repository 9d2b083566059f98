// Stand-in for the JSON library's constructor maker: hands on to Gson's ConstructorConstructor.
package com.a.a.b;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.util.Collections;

public class f {
    private final ConstructorConstructor constructors =
            new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

    public <T> ae<T> a(com.a.a.c.a<T> type) {
        ObjectConstructor<T> constructor = constructors.get(type.c);
        return constructor::construct;
    }
}
