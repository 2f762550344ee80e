/*
 * Holds a dialog's text, wrapped into at most five lines, plus two button labels, each with an int
 * state; the setters return this for chaining.
 */
package net.brironix.tools;

public class Dialog  {
	public String lines[]={"","","","",""};
	public String positive="";
	public String negative="";
	public int positiveState=0;
	public int negativeState=0;
	
	
	
	public Dialog setMessage(String msg) {
		int lineLength=0;
		int line=0;
		
		// Appends to the existing lines rather than replacing them. A line breaks after the first
		// space once it exceeds 32 characters, or at a newline, and text beyond five lines is
		// dropped.
		for(int i=0;i<msg.length() && line<lines.length;i++) {
			char c=msg.charAt(i);
			if(c!='\n') {
				lines[line]+=c;
				lineLength++;
				if(lineLength>32 && c==' ') {
					lineLength=0;
					line++;
				}
			} else {
				lineLength=0;
				line++;
			}
		}
		
		return this;
	}
	
	public Dialog setPositiveButton(String p,int state) {
		positiveState=state;
		positive=p;
		return this;
	}
	public Dialog setNegativeButton(String n,int state) {
		negativeState=state;
		negative=n;
		return this;
	}
}
