package com.a.a.b.a;

import java.io.IOException;
import java.lang.reflect.Field;

class r extends t
{
  final q f;
  final com.a.a.j b;
  final Field c;
  final com.a.a.c.a<?> d;
  final com.a.a.ae<?> a;
  final boolean e;

  r(q factory, String name, boolean serialized, boolean deserialized, com.a.a.j context, Field field, com.a.a.c.a<?> fieldType, boolean isPrimitive)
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
  void a(com.a.a.d.a reader, Object object)
    throws IllegalAccessException
  {
    Object fieldValue = this.a.b(reader);
    if ((fieldValue != null) || (!this.e))
      this.c.set(object, fieldValue);
  }

  @Override
  void a(com.a.a.d.d writer, Object value) throws IOException, IllegalAccessException {
    Object fieldValue = this.c.get(value);
    new y<>(this.b, this.a, this.d.b()).a(writer, fieldValue);
  }

  @Override
  public boolean a(Object value) throws IllegalAccessException {
    return (this.h) && (this.c.get(value) != value);
  }
}
