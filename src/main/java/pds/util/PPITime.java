/*
 * Calendar that is set from text parsed strictly against a date pattern, returning false on
 * failure instead of throwing.
 */
package pds.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class PPITime extends GregorianCalendar {
	public boolean convert (String time,String format) {
		SimpleDateFormat parser = new SimpleDateFormat(format);
		// Strict parsing rejects fields that are out of range, such as month 13, instead of
		// rolling them forward.
		parser.setLenient(false);
		try {
			setTime(parser.parse(time));
		}
		catch (ParseException exception) {
			return false;
		}
		return true;
	}
}
