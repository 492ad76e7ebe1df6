/*
 * Runs XMLProcess through main, with standard output captured or in a separate JVM, and as an
 * object set up in code. Each test writes its XML into a temporary folder that JUnit deletes
 * afterward. The expected strings fix how tags are rewritten, and show that an error in one file
 * is reported before the run moves on to the next.
 */
package pds.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLProcessTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file (String name,String text) throws Exception {
		File file = new File(folder.getRoot(),name);
		Files.writeString(file.toPath(),text);
		return file;
	}
	/**
	 * Swaps System.out for a buffer while main runs and always restores it, so the printed result
	 * can be compared as a string.
	 */
	private String runMain (String... args) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		System.setOut(new PrintStream(bytes,true));
		try {
			XMLProcess.main(args);
		}
		finally {
			System.setOut(saved);
		}
		return bytes.toString();
	}

	@Test
	public void convertsDocument () throws Exception {
		File doc = file("doc.xml","<DOC a=\"1\">text<DITDOS>x</DITDOS><BR/><HR/><content/></DOC>");
		// DITDOS content is set off by newlines, BR and HR come out as HTML tags, content becomes
		// fixed text, and DOC keeps its attribute.
		assertEquals("<DOC a=\"1\">text\nx\n<BR>\n\n<HR>\n\nThis is content\n\n</DOC>",runMain(doc.getPath()));
	}

	@Test
	public void includesFilesOfDocumentNamedWithoutFolder () throws Exception {
		file("part.txt","included text");
		File absolute = file("abs.txt","absolute text");
		File doc = file("doc.xml","<DITDOS>before<INCLUDE REF=\"part.txt\"/>|<INCLUDE REF=\"" + absolute.getPath()
			+ "\"/>|<INCLUDE REF=\"\"/>after</DITDOS>");
		// A child JVM lets the working directory be the temp folder, so the bare name doc.xml and
		// the REF part.txt are found there. The class path is where XMLProcess was loaded from.
		String classes = new File(XMLProcess.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java","-cp",classes,"pds.xml.XMLProcess","doc.xml",doc.toURI().toString())
			.directory(folder.getRoot()).redirectErrorStream(true).start();
		String output = new String(java.getInputStream().readAllBytes());
		assertEquals(0,java.waitFor());
		// The document is named twice, once bare and once as a file URI, so the same output
		// appears twice, and the empty REF adds nothing.
		assertEquals("\nbeforeincluded text|absolute text|after\n".repeat(2),output);
	}

	@Test
	public void reportsErrorsAndGoesOn () throws Exception {
		assertEquals("Usage: java XMLPrint URL1 [URL2 ...]\n",runMain());

		File bad = file("bad.xml","\n<DOC a=1/>");
		File missing = new File(folder.getRoot(),"missing.xml");
		File good = file("good.xml","<BR/>");
		String[] lines = runMain(bad.getPath(),missing.getPath(),good.getPath()).split("\n");
		assertEquals(bad.getPath() + " is not well formed.",lines[0]);
		assertTrue(lines[1],lines[1].matches(".+ at line 2, column \\d+"));
		assertTrue(lines[2],lines[2].startsWith("Could not report on " + missing.getPath()
			+ " because of the IOException java.io.FileNotFoundException"));
		assertEquals("<BR>",lines[3]);
	}

	@Test
	public void processFromCode () throws Exception {
		File doc = file("doc.xml","<R><A/><B/><C/><D/><E>e</E><SKIP>s</SKIP></R>");
		XMLProcess process = new XMLProcess();
		StringWriter text = new StringWriter();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		process.setWriter(new PrintWriter(text,true));
		process.setWriter(new PrintStream(bytes,true));
		process.setTag("A");
		process.setTag("B","b");
		process.setTag("C",3);
		process.setTag("D",4L);
		process.setTag("E","[","]");
		process.setReserve("SKIP",1);
		process.message("m");
		process.write("wx".toCharArray(),1);
		process.process(doc.getPath());
		// m is the message line and w the single written character. B, C and D print their values,
		// E is wrapped in its two strings, and the reserved SKIP leaves only its text.
		String expected = "m\nw<R>\n\nb\n\n3\n\n4\n\n[\ne]\ns</R>";
		assertEquals(expected,text.toString());
		assertEquals(expected,bytes.toString());

		process.reset();
		StringWriter after = new StringWriter();
		process.setWriter(new PrintWriter(after,true));
		process.process(doc.getPath());
		// After reset, every element is copied as plain XML and the earlier writer receives
		// nothing more.
		assertEquals("<R><A></A><B></B><C></C><D></D><E>e</E>s</R>",after.toString());
		assertEquals(expected,text.toString());
	}
}
