// Stand-in for the JSON library's object constructor (Gson's ObjectConstructor): a() makes a new instance.
package com.a.a.b;

public interface ae<T> {
    T a();
}
