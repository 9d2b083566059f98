package com.a.a.b.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a per-type adapter from the raw class's declared fields and those of every superclass
 * below Object.
 */
public final class q implements com.a.a.af
{
    private final com.a.a.b.f a_3;
    private final com.a.a.i b_3;
    private final com.a.a.b.s c;

    public q(com.a.a.b.f constructorConstructor, com.a.a.i fieldNamingPolicy, com.a.a.b.s excluder)
    {
        this.a_3 = constructorConstructor;
        this.b_3 = fieldNamingPolicy;
        this.c = excluder;
    }

    @Override
    public <T> com.a.a.ae<T> a(final com.a.a.j context, com.a.a.c.a<T> type) {
        final Class<? super T> raw = type.a();
        // Primitive classes are not assignable to Object, so no adapter is built for them and null
        // is returned.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        com.a.a.b.ae<T> constructor = this.a_3.a(type);
        return new s<T>(constructor, a(context, type, raw));
    }

    static boolean a(Field field, boolean serialize, com.a.a.b.s excluder)
    {
        // A field is kept for a direction only if excluder rejects neither its declared type nor
        // the field itself.
        return !excluder.a(field.getType(), serialize) && !excluder.a(field, serialize);
    }

    public boolean a(Field field, boolean serialize)
    {
        return a(field, serialize, this.c);
    }

    private String a(Field field) {
        return a(this.b_3, field);
    }

    static String a(com.a.a.i fieldNamingPolicy, Field field) {
        com.a.a.a.c annot = field.getAnnotation(com.a.a.a.c.class);
        // A com.a.a.a.c annotation overrides the name from fieldNamingPolicy.
        return annot == null ? fieldNamingPolicy.a(field) : annot.a();
    }

    private t a(com.a.a.j context, Field field, String name, com.a.a.c.a<?> fieldType, boolean serialize, boolean deserialize) {
        boolean isPrimitive = com.a.a.b.af.a((Type) fieldType.a());
        return new r(this, name, serialize, deserialize, context, field, fieldType, isPrimitive);
    }

    private Map<String, t> a(com.a.a.j context, com.a.a.c.a<?> type, Class<?> raw) {
        Map<String, t> result = new LinkedHashMap<String, t>();
        // Interfaces declare no instance fields, so they give an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.b();
        // Walks from the subclass up; the LinkedHashMap keeps subclass fields before superclass
        // fields.
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                // Fields excluded in both directions are skipped and never made accessible.
                if ((!serialize) && (!deserialize)) { continue; }
                field.setAccessible(true);
                Type fieldType = com.a.a.b.b.a(type.b(), raw, field.getGenericType());
                final com.a.a.c.a<?> fieldTypeToken = com.a.a.c.a.a(fieldType);
                t boundField = a(context, field, a(field), fieldTypeToken, serialize, deserialize);
                t previous = result.put(boundField.g, boundField);
                // The same JSON name in two fields, even across subclass and superclass, is an
                // error rather than a silent overwrite.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
                }
            }
            // Steps to the superclass, its type resolved against the current type.
            type = com.a.a.c.a.a(com.a.a.b.b.a(type.b(), raw, raw.getGenericSuperclass()));
            raw = type.a();
        }

        return result;
    }

    com.a.a.ae<?> a(com.a.a.j context, Field field, com.a.a.c.a<?> fieldType) {
        com.a.a.a.b annot = field.getAnnotation(com.a.a.a.b.class);
        // A com.a.a.a.b annotation takes precedence; if g.a gives null, the adapter comes from
        // context.
        if (annot != null) {
            com.a.a.ae<?> adapter = g.a(this.a_3, context, fieldType, annot);
            if (adapter != null) {
                return adapter;
            }
        }
        return context.a(fieldType);
    }
}
