// Stand-in for the JSON library's type adapter factory (Gson's TypeAdapterFactory).
package com.a.a;

public interface af {
    <T> ae<T> a(j context, com.a.a.c.a<T> type);
}
