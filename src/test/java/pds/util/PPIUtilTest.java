/*
 * Checks PPIUtil's text conversions: numbers, yes/no words, strict date parsing, and replacing
 * $name variables with values from a PPIVariable list.
 */
package pds.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PPIUtilTest {
	@Test
	public void convertsNumbers () {
		assertEquals(-42,PPIUtil.toInt("-42"));
		assertEquals(2.5,PPIUtil.toDouble("2.5"),0.0);
	}

	@Test
	public void toBooleanRules () {
		assertFalse(PPIUtil.toBoolean(null));
		// Empty text counts as true, and case is ignored for y, yes, t and true.
		for (String value : new String[] {"","y","Yes","t","TRUE"}) {
			assertTrue(value,PPIUtil.toBoolean(value));
		}
		// Only whole words count, so the digit 1 or a word with extra letters gives false.
		for (String value : new String[] {"N","1","yess"}) {
			assertFalse(value,PPIUtil.toBoolean(value));
		}
	}

	@Test
	public void convertsTime () {
		PPITime time = PPIUtil.toTime("2026/12/16 03:24","yyyy/MM/dd HH:mm");
		assertEquals(new GregorianCalendar(2026,Calendar.DECEMBER,16,3,24).getTime(),time.getTime());
	}

	@Test
	public void toTimeIsNullWhereTextDoesNotFit () {
		// Month 13 doesn't fit the pattern, so null is expected rather than a rolled-over date.
		assertNull(PPIUtil.toTime("2026/13/01","yyyy/MM/dd"));
	}

	@Test
	public void replacesVariables () {
		ArrayList<PPIVariable> variables = new ArrayList<PPIVariable>();
		variables.add(new PPIVariable("who","Ann"));
		variables.add(new PPIVariable("say_2","\"hi\""));
		// With false, double quotes in values get a backslash, a name ends at the first character
		// that is not a letter, digit or underscore, and the unknown $none is replaced by nothing.
		assertEquals("Ann: \\\"hi\\\" .",PPIUtil.replaceVariable("$who: $say_2 $none.",variables,false));
		assertEquals("\"hi\"!",PPIUtil.replaceVariable("$say_2!",variables,true));

		assertEquals("Ann",PPIUtil.getValue(variables,"who",false));
		// The flag picks the result for a missing name: an empty string when true, null when
		// false.
		assertEquals("",PPIUtil.getValue(variables,"none",true));
		assertNull(PPIUtil.getValue(variables,"none",false));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream saved = System.out;
		// dump prints to System.out, so output is captured here, and the finally block restores
		// the stream even if dump throws.
		System.setOut(new PrintStream(bytes,true));
		try {
			variables.get(0).dump();
		}
		finally {
			System.setOut(saved);
		}
		assertEquals("who = Ann\n",bytes.toString());
	}
}
