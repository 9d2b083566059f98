package com.a.a.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

class r extends t
{
  final q f;
  final Gson b;
  final Field c;
  final TypeToken<?> d;
  final TypeAdapter<?> a;
  final boolean e;

  r(q factory, String name, boolean serialized, boolean deserialized, Gson context, Field field, TypeToken<?> fieldType, boolean isPrimitive)
  {
    super(name, serialized, deserialized);
    this.f = factory;
    this.b = context;
    this.c = field;
    this.d = fieldType;
    this.e = isPrimitive;
    this.a = this.f.a(this.b, this.c, this.d);
  }

  @Override
  void a(JsonReader reader, Object object)
    throws IOException, IllegalAccessException
  {
    Object fieldValue = this.a.read(reader);
    if ((fieldValue != null) || (!this.e))
      this.c.set(object, fieldValue);
  }

  @Override
  void a(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
    Object fieldValue = this.c.get(value);
    new y<>(this.b, this.a, this.d.getType()).a(writer, fieldValue);
  }

  @Override
  public boolean a(Object value) throws IllegalAccessException {
    return (this.h) && (this.c.get(value) != value);
  }
}
