/*
 * Converts strings to numbers, times and booleans, and expands $name references in text from a
 * list of name/value pairs. replaceVariable walks the text and asks getValue for each name, so
 * every lookup uses getValue's rule: the first entry whose name matches exactly, case included.
 */
package pds.util;

import java.util.ArrayList;

public class PPIUtil {
	static public int toInt (String value) {
		return Integer.parseInt(value);
	}
	static public double toDouble (String value) {
		return Double.parseDouble(value);
	}
	/**
	 * Returns null when convert reports failure, so callers must check the result before using it.
	 */
	static public PPITime toTime (String time,String format) {
		PPITime ppi_time = new PPITime();
		if (ppi_time.convert(time,format) == false) {
			return null;
		}
		return ppi_time;
	}
	/**
	 * A missing value is false but an empty string is true, so a blank flag counts as set; "yes"
	 * or "t" are true, while "1" or "no" are false.
	 */
	static public boolean toBoolean (String value) {
		if (value == null) return false;
		if (value.length() == 0) return true;
		if (value.compareToIgnoreCase("Y") == 0 ) return true;
		if (value.compareToIgnoreCase("YES") == 0) return true;
		if (value.compareToIgnoreCase("T") == 0 ) return true;
		if (value.compareToIgnoreCase("TRUE") == 0) return true;

		return false;
	}
	static public String replaceVariable (String target,ArrayList<PPIVariable> variables,boolean set_flag) {
		String 	output = "";
		int 	pos0 = 0;
		
		if (target == null) return target;
		
		int length = target.length();
		int pos1;
		// Each pass copies the literal text before the next '$' and then reads the name after it;
		// for example "a$x.b" with x=1 copies "a", reads "x", stops at '.', appends "1", and the
		// tail ".b" is added after the loop.
		while ((pos1 = target.indexOf('$',pos0)) != -1) {
			if (pos1 > pos0) {
				output += target.substring(pos0,pos1);
			}
			pos1++;
			String name = "";
			while (pos1 < length) {
				char ch = target.charAt(pos1);
				if ((Character.isLetterOrDigit(ch) == true) || (ch == '_')) {
					name += ch;
					pos1++;
					continue;
				}
				break;
			}
			// Unknown names become empty text, and a '$' followed by no letter, digit or
			// underscore looks up the empty name, so it normally just disappears.
			String value = getValue(variables,name,true);
			if (set_flag == false) value = value.replace("\"","\\\"");
			output += value;
			pos0 = pos1;
		}
		if (pos0 < length) output += target.substring(pos0,length);

		return output;
	}
	static public String getValue(ArrayList<PPIVariable> variables,String name,boolean default_empty) {
		for (int idx = 0;idx < variables.size();idx++) {
			PPIVariable variable = variables.get(idx);
			if (variable.mName.compareTo(name) != 0) continue;
			return variable.mValue;
		}
		if (default_empty == true) {
			return "";
		}
		return null;
	}
}
