/*
 * Sends print and println of String values to an attached Swing text area, discarding them while
 * none is set; other inherited PrintStream methods write through System.out.
 */
package gsdk.utilities;

import java.io.PrintStream;

import javax.swing.JTextArea;

public class TextAreaStream extends PrintStream{

	JTextArea TextOutput;
	
	public TextAreaStream(){
		super(System.out);
		TextOutput = null;
	}

	public TextAreaStream(JTextArea out){
		super(System.out);
		TextOutput = out;
	} 
	
	public void SetTextOutput(JTextArea out){
		TextOutput = out;
	}

	public void print(String s){
		if(TextOutput!=null)
			TextOutput.append(s);
	}

	public void println(String s){
		if(TextOutput!=null)
			TextOutput.append(s+"\n");
	}	
}
