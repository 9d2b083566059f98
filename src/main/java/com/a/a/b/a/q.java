package com.a.a.b.a;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a per-type adapter from the raw class's declared fields and those of every superclass
 * below Object.
 */
public final class q implements TypeAdapterFactory
{
    private final ConstructorConstructor a_3;
    private final FieldNamingStrategy b_3;
    private final Excluder c;

    public q(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingPolicy, Excluder excluder)
    {
        this.a_3 = constructorConstructor;
        this.b_3 = fieldNamingPolicy;
        this.c = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson context, TypeToken<T> type) {
        final Class<? super T> raw = type.getRawType();
        // Primitive classes are not assignable to Object, so no adapter is built for them and null
        // is returned.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = this.a_3.get(type);
        return new s<T>(constructor, a(context, type, raw));
    }

    static boolean a(Field field, boolean serialize, Excluder excluder)
    {
        // A field is kept for a direction only if excluder rejects neither its declared type nor
        // the field itself.
        return !excluder.excludeClass(field.getType(), serialize) && !excluder.excludeField(field, serialize);
    }

    public boolean a(Field field, boolean serialize)
    {
        return a(field, serialize, this.c);
    }

    private String a(Field field) {
        return a(this.b_3, field);
    }

    static String a(FieldNamingStrategy fieldNamingPolicy, Field field) {
        SerializedName annot = field.getAnnotation(SerializedName.class);
        // A SerializedName annotation overrides the name from fieldNamingPolicy.
        return annot == null ? fieldNamingPolicy.translateName(field) : annot.value();
    }

    private t a(Gson context, Field field, String name, TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        boolean isPrimitive = Primitives.isPrimitive((Type) fieldType.getRawType());
        return new r(this, name, serialize, deserialize, context, field, fieldType, isPrimitive);
    }

    private Map<String, t> a(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, t> result = new LinkedHashMap<String, t>();
        // Interfaces declare no instance fields, so they give an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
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
                Type fieldType = GsonTypes.resolve(type.getType(), raw, field.getGenericType());
                final TypeToken<?> fieldTypeToken = TypeToken.get(fieldType);
                t boundField = a(context, field, a(field), fieldTypeToken, serialize, deserialize);
                t previous = result.put(boundField.g, boundField);
                // The same JSON name in two fields, even across subclass and superclass, is an
                // error rather than a silent overwrite.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
                }
            }
            // Steps to the superclass, its type resolved against the current type.
            type = TypeToken.get(GsonTypes.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            raw = type.getRawType();
        }

        return result;
    }

    TypeAdapter<?> a(Gson context, Field field, TypeToken<?> fieldType) {
        JsonAdapter annot = field.getAnnotation(JsonAdapter.class);
        // A JsonAdapter annotation takes precedence; if g.a gives null, the adapter comes from
        // context.
        if (annot != null) {
            TypeAdapter<?> adapter = g.a(this.a_3, context, fieldType, annot);
            if (adapter != null) {
                return adapter;
            }
        }
        return context.getAdapter(fieldType);
    }
}
