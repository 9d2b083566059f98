/*
 * Tests the reflective adapter on small classes. A Phone with renamed, transient, list and nested
 * fields over a Device superclass is written and read back. A subclass that reuses a superclass
 * JSON name is rejected as soon as the adapter is created.
 */
package com.a.a.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class JsonBindingTest {
	static class Device {
		int id;
		String mac;
	}

	static class Phone extends Device {
		@SerializedName("full_name")
		String name;
		transient String secret = "kept";
		List<String> tags;
		Device router;
	}

	static class Twice extends Device {
		@SerializedName("mac")
		String address;
	}

	/**
	 * Field::getName as the naming strategy keeps Java names unless SerializedName overrides them;
	 * Excluder.DEFAULT drops the transient field.
	 */
	private final ReflectiveTypeAdapterFactory factory = new ReflectiveTypeAdapterFactory(new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()),
			Field::getName, Excluder.DEFAULT);

	private <T> TypeAdapter<T> adapter(Class<T> type) {
		// A fresh Gson supplies the adapters for the field types, such as the list and the nested
		// Device.
		return factory.create(new Gson(), TypeToken.get(type));
	}

	@Test
	public void writesAndReadsFieldsOfTheClassAndItsSuperclasses() throws Exception {
		Phone phone = new Phone();
		phone.id = 7;
		phone.mac = "00:11:22:33:44:55";
		phone.name = "Kitchen";
		phone.secret = "hidden";
		phone.tags = Arrays.asList("a", "b");
		phone.router = new Device();
		phone.router.id = 1;
		StringWriter json = new StringWriter();
		adapter(Phone.class).write(new JsonWriter(json), phone);
		// Phone's own fields come before Device's because the subclass is walked first; secret is
		// absent, and the router's unset mac appears as null.
		assertEquals("{\"full_name\":\"Kitchen\",\"tags\":[\"a\",\"b\"],\"router\":{\"id\":1,\"mac\":null},\"id\":7,"
				+ "\"mac\":\"00:11:22:33:44:55\"}", json.toString());

		Phone read = adapter(Phone.class).read(new JsonReader(new StringReader(json + "")));
		assertEquals(7, read.id);
		assertEquals("00:11:22:33:44:55", read.mac);
		assertEquals("Kitchen", read.name);
		// secret keeps its initializer value because the field is never read, even though the
		// source object held hidden.
		assertEquals("kept", read.secret);
		assertEquals(Arrays.asList("a", "b"), read.tags);
		assertEquals(1, read.router.id);

		// unknown names are skipped, and the excluded field is not read
		read = adapter(Phone.class).read(new JsonReader(new StringReader("{\"other\":[1],\"secret\":\"x\",\"name\":\"y\"}")));
		assertEquals("kept", read.secret);
		// name stays null because its JSON name is full_name, so the key name is just another
		// unknown key.
		assertEquals(null, read.name);
	}

	@Test
	public void rejectsAJsonNameDeclaredTwice() {
		try {
			// The collision is found while the bound fields are built, so create itself throws.
			adapter(Twice.class);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("declares multiple JSON fields named mac"));
		}
	}
}
