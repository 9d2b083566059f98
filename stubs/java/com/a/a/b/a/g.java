// Stand-in for the JSON library's annotation adapter factory: turns a field's adapter annotation
// (com.a.a.a.b) into an adapter, from an adapter or a factory class.
package com.a.a.b.a;

final class g {
    static com.a.a.ae<?> a(com.a.a.b.f constructors, com.a.a.j context, com.a.a.c.a<?> fieldType, com.a.a.a.b annotation) {
        Object adapter = constructors.a(com.a.a.c.a.a(annotation.a())).a();
        if (adapter instanceof com.a.a.af) {
            return ((com.a.a.af) adapter).a(context, fieldType);
        }
        return (com.a.a.ae<?>) adapter;
    }
}
