/*
 * Holds one name/value pair for PPIUtil's lookups; dump prints it as name = value.
 */
package pds.util;

public class PPIVariable {
	public 	String 	mName = "";
	public 	String 	mValue = "";
	
	public PPIVariable (String name,String value) {
		this.mName = name;
		this.mValue = value;
	}
	public void dump () {
		System.out.println (mName + " = " + mValue);
	}
}
