/*
 * Creates reflective TypeAdapters. create returns null for primitive raw types; otherwise it pairs
 * an ObjectConstructor with a map of BoundFields keyed by JSON name. getBoundFields walks the
 * class chain and filters each field through the Excluder once per direction. It names the field
 * by SerializedName or the naming strategy, resolves its generic type against the concrete type,
 * and builds a ReflectiveBoundField, which calls back into getFieldAdapter for its adapter. Two
 * fields with the same JSON name anywhere in the chain fail with IllegalArgumentException.
 */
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
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory
{
    /**
     * Supplies the ObjectConstructor for each created adapter, and is handed to
     * JsonAdapterAnnotations when a field carries a JsonAdapter annotation.
     */
    private final ConstructorConstructor constructorConstructor;
    /**
     * Gives a field's JSON name when it has no SerializedName; the tests pass Field::getName, so
     * names there equal the Java names.
     */
    private final FieldNamingStrategy fieldNamingPolicy;
    /**
     * Decides per direction which fields take part; with Excluder.DEFAULT a transient field is
     * neither written nor read, as JsonBindingTest shows.
     */
    private final Excluder excluder;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingPolicy, Excluder excluder)
    {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson context, TypeToken<T> type) {
        final Class<? super T> raw = type.getRawType();
        // Primitive classes are not assignable to Object, so no adapter is built for them and null
        // is returned.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = this.constructorConstructor.get(type);
        // The bound fields are worked out again on every create call; nothing here caches them per
        // type.
        return new ReflectiveAdapter<T>(constructor, getBoundFields(context, type, raw));
    }

    static boolean includeField(Field field, boolean serialize, Excluder excluder)
    {
        // A field is kept for a direction only if excluder rejects neither its declared type nor
        // the field itself.
        return !excluder.excludeClass(field.getType(), serialize) && !excluder.excludeField(field, serialize);
    }

    /**
     * Instance form used while collecting fields; it applies the static rule with the factory's
     * own Excluder.
     */
    public boolean includeField(Field field, boolean serialize)
    {
        return includeField(field, serialize, this.excluder);
    }

    private String getFieldName(Field field) {
        return getFieldName(this.fieldNamingPolicy, field);
    }

    /**
     * For a field annotated SerializedName("full_name") the result is full_name, whatever the
     * strategy would return.
     */
    static String getFieldName(FieldNamingStrategy fieldNamingPolicy, Field field) {
        SerializedName annot = field.getAnnotation(SerializedName.class);
        // A SerializedName annotation overrides the name from fieldNamingPolicy.
        return annot == null ? fieldNamingPolicy.translateName(field) : annot.value();
    }

    private BoundField createBoundField(Gson context, Field field, String name, TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        // Recorded so that ReflectiveBoundField.read can skip storing a JSON null into a primitive
        // field.
        boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        return new ReflectiveBoundField(this, name, serialize, deserialize, context, field, fieldType, isPrimitive);
    }

    private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<String, BoundField>();
        // Interfaces declare no instance fields, so they give an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.getType();
        // Walks from the subclass up; the LinkedHashMap keeps subclass fields before superclass
        // fields.
        while (raw != Object.class) {
            // getDeclaredFields returns only this class's own fields, private ones included, which
            // is why each superclass is visited in turn.
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = includeField(field, true);
                boolean deserialize = includeField(field, false);
                // Fields excluded in both directions are skipped and never made accessible.
                if ((!serialize) && (!deserialize)) { continue; }
                // Needed so that private fields can be read and set through reflection later.
                field.setAccessible(true);
                // Resolves type variables against the concrete type, so a field declared as T in a
                // generic superclass gets the actual argument type of the subclass.
                Type fieldType = GsonTypes.resolve(type.getType(), raw, field.getGenericType());
                final TypeToken<?> fieldTypeToken = TypeToken.get(fieldType);
                BoundField boundField = createBoundField(context, field, getFieldName(field), fieldTypeToken, serialize, deserialize);
                // For JsonBindingTest.Twice, the subclass field address, named mac, goes in first,
                // and Device.mac collides with it one level up.
                BoundField previous = result.put(boundField.name, boundField);
                // The same JSON name in two fields, even across subclass and superclass, is an
                // error rather than a silent overwrite.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Steps to the superclass, its type resolved against the current type.
            type = TypeToken.get(GsonTypes.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            // The loop ends once the superclass resolves to Object; for Phone extends Device the
            // order is Phone, then Device.
            raw = type.getRawType();
        }

        return result;
    }

    /**
     * Called from the ReflectiveBoundField constructor, so it runs while getBoundFields is still
     * building the map.
     */
    TypeAdapter<?> getFieldAdapter(Gson context, Field field, TypeToken<?> fieldType) {
        JsonAdapter annot = field.getAnnotation(JsonAdapter.class);
        // A JsonAdapter annotation takes precedence; if JsonAdapterAnnotations.getTypeAdapter gives
        // null, the adapter comes from context.
        if (annot != null) {
            TypeAdapter<?> adapter = JsonAdapterAnnotations.getTypeAdapter(this.constructorConstructor, context, fieldType, annot);
            if (adapter != null) {
                return adapter;
            }
        }
        return context.getAdapter(fieldType);
    }
}
