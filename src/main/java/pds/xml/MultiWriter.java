/*
 * Sends the same text to an optional PrintStream and an optional PrintWriter, so one call can
 * reach a console and a file together. Either target may be null and is then skipped; with both
 * unset, output is dropped.
 */
package pds.xml;

import java.io.PrintStream;
import java.io.PrintWriter;

public class MultiWriter {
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
	/**
	 * Only the first length characters are sent, so a partly filled read buffer can be passed as
	 * is.
	 */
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
