/*
 * Checks that MultiWriter copies each character, string and line to both a writer and a byte
 * stream, and that after reset nothing reaches either.
 */
package pds.xml;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class MultiWriterTest {
	@Test
	public void writesToStreamAndWriter () {
		MultiWriter out = new MultiWriter();
		StringWriter text = new StringWriter();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out.setWriter(new PrintWriter(text,true));
		out.setStream(new PrintStream(bytes,true));
		out.print('a');
		out.print("bc");
		out.println("d");
		// Only the first 2 characters of the array are written, giving ef.
		out.write("efg".toCharArray(),2);
		assertEquals("abcd\nef",text.toString());
		assertEquals("abcd\nef",bytes.toString());

		out.reset();
		out.println("dropped");
		assertEquals("abcd\nef",text.toString());
		assertEquals("abcd\nef",bytes.toString());
	}
}
