/*
 * Binds one reflected Java field to JSON for the reflective adapter. The constructor picks the
 * field's TypeAdapter once, through the factory. read stores whatever that adapter parses into the
 * target object, and write passes the field's current value to a wrapper around the same adapter.
 * writeField decides whether the field is written at all.
 */
package com.a.a.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

class ReflectiveBoundField extends BoundField
{
  final ReflectiveTypeAdapterFactory factory;
  final Gson context;
  final Field field;
  final TypeToken<?> fieldType;
  final TypeAdapter<?> typeAdapter;
  final boolean isPrimitive;

  ReflectiveBoundField(ReflectiveTypeAdapterFactory factory, String name, boolean serialized, boolean deserialized, Gson context, Field field, TypeToken<?> fieldType, boolean isPrimitive)
  {
    super(name, serialized, deserialized);
    this.factory = factory;
    this.context = context;
    this.field = field;
    this.fieldType = fieldType;
    this.isPrimitive = isPrimitive;
    // Resolved once here, so the JsonAdapter annotation or the Gson context is consulted once per
    // bound field, not once per value.
    this.typeAdapter = this.factory.getFieldAdapter(this.context, this.field, this.fieldType);
  }

  @Override
  void read(JsonReader reader, Object object)
    throws IOException, IllegalAccessException
  {
    Object fieldValue = this.typeAdapter.read(reader);
    // A JSON null read for a primitive field such as int is dropped, so the field keeps its
    // current value instead of the set call failing.
    if ((fieldValue != null) || (!this.isPrimitive))
      this.field.set(object, fieldValue);
  }

  @Override
  void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
    Object fieldValue = this.field.get(value);
    new TypeAdapterRuntimeTypeWrapper<>(this.context, this.typeAdapter, this.fieldType.getType()).write(writer, fieldValue);
  }

  @Override
  public boolean writeField(Object value) throws IllegalAccessException {
    // False when the field is not serialized, or when it refers back to the very object being
    // written.
    return (this.serialized) && (this.field.get(value) != value);
  }
}
