/*
 * Copies an XML document to an output while rewriting chosen elements: SAX callbacks echo text and
 * markup unless a tag is in the replacement list or the reserved list. Replacement tags print
 * their configured start and end text, and the reserved INCLUDE tag splices the raw contents of
 * another file or URL into the output. Tags and outputs are set first, then process runs one
 * document at a time, storing its location in mURI so includes resolve against it.
 */
package pds.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

//使用するインタフェースとDefaultHandler
//SAXParserFactory: SAXParserのファクトリ
//SAXParser: SAXパーサ
//ContentHandler: パース中のアプリケーションへのコールバック
//Attributes: startElementイベントのときに入っている属性リスト
public class XMLProcess extends DefaultHandler {
    	/**
    	 * The nested MultiWriter declared below shadows pds.xml.MultiWriter inside this class, so
    	 * this field uses the nested class.
    	 */
    	private MultiWriter	out = new MultiWriter ();
	/**
	 * Replacement tags, matched by name ignoring case, whose start and end text is printed in
	 * place of the element's own markup.
	 */
	private ArrayList<XMLTagContent> 	mTagList = new ArrayList<XMLTagContent> ();
	private ArrayList<XMLTagContent> 	mReserveList = new ArrayList<XMLTagContent> ();
	private static final int TagInclude = 0;
	private String 		mURI = "";

	/**
	 * By default DITDOS markup vanishes and leaves only line breaks, BR and HR become uppercase
	 * HTML tags, and INCLUDE is reserved.
	 */
	public XMLProcess () {
		setTag("DITDOS","");
		setTag("BR","<BR>");
		setTag("HR","<HR>");
		setReserve("INCLUDE",TagInclude);
	}

	public void setDocumentLocator(Locator locator){}

	public void startDocument() throws SAXException{}
	public void endDocument() throws SAXException{}

	public void startPrefixMapping(String prefix, String uri) throws SAXException{}
	public void endPrefixMapping(String prefix) throws SAXException{}

	public void skippedEntity( String name ) throws SAXException {
	}
	public void processingInstruction( String target, String data ) throws SAXException {
	}
	public void characters( char[] chr, int start, int length ) throws SAXException {
		for (int idx = 0;idx < length;idx++) {
		    out.print (chr[idx+start]);
		}
	}
	public void ignorableWhitespace( char[] chr, int start, int length ) throws SAXException {
		for (int idx = 0;idx < length;idx++) {
		    out.print (chr[idx+start]);
		}
	}
	public void startElement(String uri, String sName, String qName, Attributes attributes) throws SAXException{
		XMLTagContent item;
		
		if ((item = findTag(qName)) != null) {
			// println adds a line break, so a br element prints as <BR> and a newline, and the
			// element's contents still pass through.
			out.println(item.start);
		}
		else {
			XMLTagContent reserve;
			if ((reserve = findReserve(qName)) != null) {
				switch (reserve.id) {
				case TagInclude:
					String reference = "";
					// REF is matched ignoring case; if it appears more than once, the last value
					// wins.
					for (int idx = 0;idx < attributes.getLength();idx++) {
						String tag = attributes.getQName(idx);
						if (tag.compareToIgnoreCase("REF") == 0) {
							reference = attributes.getValue(idx);
						}
					}
                                        try {
                                                // A missing or empty REF leaves the switch at once
                                                // and prints nothing.
                                                if (reference.length() == 0) break;
                                                File file = new File(mURI);
                                                String path = "";
                                                // relative references are resolved against the current document's directory, or its URL
                                                if (reference.charAt(0) != File.separatorChar) {
                                                    path = file.getAbsoluteFile().getParent() + File.separatorChar;
                                                }
						path += reference;
						try (InputStreamReader in = new InputStreamReader(mURI.matches("\\p{Alpha}[\\p{Alnum}+.-]+:.*")
								? new URL(new URL(mURI),reference).openStream() : new FileInputStream(path))) {
							char[] buffer = new char[1024];
							int len = 0;
							// Bytes are decoded with the platform default charset and copied as
							// plain text, not parsed, so markup inside them is output unchanged.
							while((len = in.read(buffer)) != -1){
								out.write(buffer,len);
							}
						}
					}
					catch (Exception exception) {
						// A failure prints a message in place of the included text instead of
						// stopping the parse.
						out.println("Could not include " + reference + " because of " + exception);
					}
					break;
				}
			}
			else {
				String line = "<"+qName;
				for (int idx = 0;idx < attributes.getLength();idx++) {
					String tag = attributes.getQName(idx);
					// Ampersands are escaped before quotes so that the &quot; made for a quote is
					// not turned into &amp;quot;.
					String value = attributes.getValue(idx).replace("&","&amp;").replace("\"","&quot;");
					line += " " + tag + "=\"" + value + "\"";
				}
				line += ">";
				out.print(line);
			}
		}
	}
	public void endElement(String uri, String sName, String qName) throws SAXException{
		XMLTagContent item;
		
		if ((item = findTag(qName)) != null) {
			out.println(item.end);
		}
		else {
			// Reserved elements print nothing on close; all their output happened in startElement.
			if (findReserve(qName) != null) {
			}
			else {
				out.print("</"+qName+">");
			}
		}
	}
	public XMLTagContent findTag (String name) {
		return findItem(mTagList,name);
	}
	public XMLTagContent findReserve (String name) {
		return findItem(mReserveList,name);
	}
	public XMLTagContent findItem (ArrayList<XMLTagContent> list,String name) {
		for (int idx = 0;idx < list.size();idx++) {
			XMLTagContent item = list.get(idx);
			if (item.name.equalsIgnoreCase(name) == true) return item;
		}
		return null;
	}
	public XMLTagContent setTag (String name) {
		return setTag(name,"","");
	}
	public XMLTagContent setTag (String name,int value) {
		return setTag(name,""+value,"");
	}
	public XMLTagContent setTag (String name,long value) {
		return setTag(name,""+value,"");
	}
	public XMLTagContent setTag (String name,String value) {
		return setTag(name,value,"");
	}
	/**
	 * An existing entry, found ignoring case, is updated instead of adding a duplicate, so later
	 * calls overwrite earlier text; the int and long forms store the number as start text.
	 */
	public XMLTagContent setTag (String name,String start,String end) {
		XMLTagContent item;

		item = findTag(name);
		if (item == null) {
			item = new XMLTagContent(name);
			mTagList.add(item);
		}
		item.start = start;
		item.end = end;
		return item;
	}
	public XMLTagContent setReserve (String name,int id) {
		XMLTagContent item;

		item = findReserve(name);
		if (item == null) {
			item = new XMLTagContent(name);
			mReserveList.add(item);
		}
		item.id = id;
		return item;
	}
	public void setWriter (PrintWriter writer) {
		out.setWriter(writer);
	}
	public void setWriter (PrintStream stream) {
		out.setStream(stream);
	}
	public void message (String message) {
		out.println (message);
	}
	public void write (char[] chr,int length) {
		out.write(chr,length);
	}
   	/**
   	 * Clears replacement tags, constructor defaults included, and both outputs; reserved tags such
   	 * as INCLUDE stay registered.
   	 */
   	public void reset () {
		mTagList.clear();
		out.reset();
	}
	public void process(String target) {
                if (out == null) {
			System.out.println("XMLPrint not configured properly.");
			return;
		}
                // Set before parsing because include handling resolves references against it.
                mURI = target;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External general and parameter entities are switched off so the parser does not
			// fetch or insert outside content for them.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(target, this); // XMLのURLを指定する。
		} catch (SAXParseException spe) {
			// Parse errors go to the same output as the document, with the parser's line and
			// column.
			out.println (target + " is not well formed.");	
			out.println (spe.getMessage() + " at line " + spe.getLineNumber() + ", column " + spe.getColumnNumber());
		} catch (SAXException se) {
			out.println (se.getMessage());
		} catch (IOException ioe) {
			out.println ("Could not report on " + target + " because of the IOException "+ioe);
		} catch (Exception e){
			out.println (e.toString());
		}
	}
	/**
	 * Each argument is processed in turn to standard output, with any content element replaced by
	 * a fixed line.
	 */
	public static void main(String[] args){
		XMLProcess process = new XMLProcess ();

		if (args.length == 0) {
			System.out.println("Usage: java XMLPrint URL1 [URL2 ...]");
		}
		process.setWriter(System.out);
		process.setTag("content","This is content");
		for (int idx = 0;idx < args.length;idx++) {
			process.process(args[idx]);
		}
	}
	/**
	 * Each call goes to whichever of the stream and writer is set, the same way as in
	 * pds.xml.MultiWriter.
	 */
	private class MultiWriter {
		PrintStream mStream = null;
		PrintWriter mWriter = null;
    
		public MultiWriter () {
		}
		public void reset () {
			mStream = null;
			mWriter = null;
		}
		public void setStream (PrintStream stream) {
			mStream = stream;
		}
		public void setWriter (PrintWriter writer) {
			mWriter = writer;
		}
		public void print (char chr) {
			if (mStream != null) mStream.print(chr);
			if (mWriter != null) mWriter.print(chr);
		}
		public void print (String message) {
			if (mStream != null) 
				mStream.print(message);
			if (mWriter != null) 
				mWriter.print(message);
		}
		public void println (String message) {
			if (mStream != null) {
				mStream.println(message);
			}
			if (mWriter != null) 
				mWriter.println(message);
		}
		public void write(char[] chr,int length) {
			if (mStream != null) {
				for (int idx = 0;idx < length;idx++) {
					mStream.print(chr[idx]);
				}
			}
			if (mWriter != null) {
				mWriter.write(chr,0,length);
			}
		}
	}
}
