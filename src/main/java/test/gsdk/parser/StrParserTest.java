/*
 * Swing test harness for StrTokenizer: a button opens a file chooser, and the chosen file is fed
 * to read, which pulls a fixed sequence of strings and numbers from it and shows the results in
 * the text area. The reader is closed in a finally block whatever read does, and I/O failures are
 * only printed.
 */
package test.gsdk.parser;

import gsdk.parser.StrTokenizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;

public class StrParserTest extends JFrame{
	
	Container panel = getContentPane();
	JTextArea output;
	JButton button;
	
	class PressListener implements ActionListener{
		
		Component frame;
		
		public PressListener(Component frame) {
			this.frame = frame;
		}

		public void actionPerformed(ActionEvent e) {
			try{
				JFileChooser option = new JFileChooser();
				if(option.showOpenDialog(frame)==JFileChooser.APPROVE_OPTION){
					File toOpen = option.getSelectedFile();
					FileReader reader = new FileReader(toOpen);
					try{
						StrParserTest.this.read(reader);
					}finally{
						reader.close();
					}
				}
			}catch(HeadlessException e1){
				e1.printStackTrace();
			}catch(FileNotFoundException e1){
				e1.printStackTrace();
			}catch(IOException e1){
				e1.printStackTrace();
			}
		}
	}

	public StrParserTest(){
		panel.setLayout(new BorderLayout());
		
		output = new JTextArea();
		panel.add(output,BorderLayout.CENTER);
		
		button = new JButton("Press me for parsing!");
		button.addActionListener(new PressListener(this));
		panel.add(button,BorderLayout.SOUTH);
		
		setBounds(200,200,300,200);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		show();
	}
	
	/**
	 * Expects the file to start with a string, then after the JR marker three numbers and one
	 * exponential, then a string after MIR; the text is built up and set once at the end, so an
	 * IOException midway leaves the area unchanged.
	 */
	public void read(Reader reader){
		String outputText = "";
		String EOL = "\n";
		String[] pauseStrings = {"ENG", "TIF"};
		
		try{
			StrTokenizer parser = new StrTokenizer(reader);
			
			outputText += parser.parseString() + EOL;
			
			parser.seekTo("JR");
			outputText+= "JR is "+parser.parseNumber()+
			" years old, has "+parser.parseNumber()+ " wives."+EOL;
			
			outputText+= "He is "+parser.parseNumber()+
			" meters tall, and owns "+parser.parseExponential()+ " houses."+EOL;
			
			parser.seekTo("MIR");
			outputText+="Mir says " + parser.parseString()+EOL;
			
			int num;
			// seekToOneOf gives the index of whichever pause string it finds, used to label the
			// following number; -1 ends the loop.
			while((num = parser.seekToOneOf(pauseStrings))!=-1){
				outputText += pauseStrings[num]+" -> "+ parser.parseNumber() + EOL;
			}
			
			output.setText(outputText);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		new StrParserTest();
	}
}
