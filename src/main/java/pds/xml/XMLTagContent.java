/*
 * One tag table entry: its name, the start and end text printed for it, and an id set only for
 * reserved tags, otherwise -1.
 */
package pds.xml;

class XMLTagContent {
	public 	String 	name = "";
	public 	String 	start = "";
	public 	String 	end = "";
	public 	int		id = -1;
	
	public XMLTagContent (String name) {
		this.name = name;
	}
	public XMLTagContent (String name,String start) {
		this.name = name;
		this.start = start;
	}
	public XMLTagContent (String name,String start,String end) {
		this.name = name;
		this.start = start;
		this.end = end;
	}
}
