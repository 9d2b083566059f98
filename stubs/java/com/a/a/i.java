// Stand-in for the JSON library's field naming policy (Gson's FieldNamingStrategy).
package com.a.a;

import java.lang.reflect.Field;

public interface i {
    String a(Field field);
}
