package com.a.a.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JsonBindingTest {
	static class Device {
		int id;
		String mac;
	}

	static class Phone extends Device {
		@com.a.a.a.c(a = "full_name")
		String name;
		transient String secret = "kept";
		List<String> tags;
		Device router;
	}

	static class Twice extends Device {
		@com.a.a.a.c(a = "mac")
		String address;
	}

	private final q factory = new q(new com.a.a.b.f(), java.lang.reflect.Field::getName, new com.a.a.b.s());
	private final com.a.a.j context = new com.a.a.j(factory);

	@SuppressWarnings("unchecked")
	private <T> com.a.a.ae<T> adapter(Class<T> type) {
		return factory.a(context, (com.a.a.c.a<T>) com.a.a.c.a.a(type));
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
		adapter(Phone.class).a(new com.a.a.d.d(json), phone);
		assertEquals("{\"full_name\":\"Kitchen\",\"tags\":[\"a\",\"b\"],\"router\":{\"id\":1,\"mac\":null},\"id\":7,"
				+ "\"mac\":\"00:11:22:33:44:55\"}", json.toString());

		Phone read = adapter(Phone.class).b(new com.a.a.d.a(new StringReader(json + "")));
		assertEquals(7, read.id);
		assertEquals("00:11:22:33:44:55", read.mac);
		assertEquals("Kitchen", read.name);
		assertEquals("kept", read.secret);
		assertEquals(Arrays.asList("a", "b"), read.tags);
		assertEquals(1, read.router.id);

		// unknown names are skipped, and the excluded field is not read
		read = adapter(Phone.class).b(new com.a.a.d.a(new StringReader("{\"other\":[1],\"secret\":\"x\",\"name\":\"y\"}")));
		assertEquals("kept", read.secret);
		assertEquals(null, read.name);
	}

	@Test
	public void rejectsAJsonNameDeclaredTwice() {
		try {
			adapter(Twice.class);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("declares multiple JSON fields named mac"));
		}
	}
}
