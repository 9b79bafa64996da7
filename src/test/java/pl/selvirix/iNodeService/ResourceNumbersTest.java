/*
 * Checks that every field of R's nested classes appears with the same value, as eight hex digits,
 * in the R.java that aapt generated under target, so that file must be built first.
 */
package pl.selvirix.iNodeService;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class ResourceNumbersTest {
	@Test
	public void aaptNumbersTheResourcesAsTheGivenR() throws Exception {
		String generated = Files.readString(Path.of("target/generated-sources/aapt/pl/selvirix/iNodeService/R.java"));
		for (Class<?> c : R.class.getClasses())
			for (Field f : c.getFields())
				assertTrue(f.getName(), generated.contains(String.format("int %s=0x%08x;", f.getName(), f.getInt(null))));
	}
}
