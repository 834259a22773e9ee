/*
 * Swing control window for manual visual tests: it shows text and lets the tester judge each step.
 * Pass reports straight to the owning Test through setOutcome. Fail first opens a Feedback window
 * for a description, then reports it. Quit ends the program. Pass and Fail stay disabled until the
 * Test enables them while it waits for a verdict. The feedback field allows only one description
 * window open at a time.
 */
package test.gsdk;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class OutputWindow
{

	private JFrame frame;
	private JPanel contentPane;
	private JTextArea textArea;
	private JButton pass;
	private JButton fail;
	private JButton quit;
	/**
	 * Receives every verdict; its setOutcome ends the wait loop that enabled the buttons.
	 */
	private Test test;
	
	/**
	 * Separate frame built and shown by its constructor when Fail is pressed; Submit and Cancel
	 * both clear feedback so Fail can open a new one.
	 */
	private class Feedback
	{
		private class KeyListenerIm implements KeyListener
		{
			public KeyListenerIm()
			{
				
			}
			public void keyTyped(KeyEvent e)
			{
				
			}
			public void keyPressed(KeyEvent e)
			{
				// Enter submits only while the text field or Submit has focus; the listener is
				// attached to both for that reason.
				if (((textField.hasFocus()) || (submit.hasFocus())) && (e.getKeyCode() == KeyEvent.VK_ENTER))
					submit.doClick();
			}
			public void keyReleased(KeyEvent e)
			{
				
			}
		}
		private JFrame Fframe = new JFrame("Fail Description");	
		private JTextField textField;
		private JLabel instructions;
		private JPanel FcontentPane;
		private JButton submit;
		private JButton cancel;
		public Feedback()
		{   
			Fframe.setSize(new Dimension(300,600));
			// Uses the outer frame, so it is placed 70 and 20 pixels from the control window's
			// corner.
			Fframe.setLocation(frame.getX() + 70, frame.getY() + 20);
			// The close button is ignored; only Submit or Cancel close it, and both reset
			// feedback, which Fail's guard needs.
			Fframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			FcontentPane = new JPanel();
			FcontentPane.setLayout(new BorderLayout());
			instructions = new JLabel(" Enter a description of the failure.");
			JPanel jpNorth = new JPanel();
			jpNorth.setLayout(new GridLayout(3,1));
			// A 400-pixel-wide rigid strut gives the packed window its width; the third grid row
			// stays empty.
			jpNorth.add(Box.createRigidArea(new Dimension(400,1)));
			jpNorth.add(instructions);
			FcontentPane.add(jpNorth,BorderLayout.NORTH);
			textField = new JTextField();
			FcontentPane.add(textField,BorderLayout.CENTER);
			cancel = new JButton("Cancel");
			cancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					feedback = null;
					Fframe.dispose();	
				}
			});
			submit = new JButton("Submit");
			submit.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// The detail joins title, verdict and text with tabs, e.g. "Draw
					// circle\tFail\tcolour wrong"; Test records it as the next numbered failure.
					test.setOutcome(FAIL,frame.getTitle() + "\t" + FAIL + "\t" + textField.getText());
					feedback = null;
					Fframe.dispose();	
				}
			});
			JPanel south = new JPanel();
			south.add(submit);
			south.add(cancel);
			FcontentPane.add(south,BorderLayout.SOUTH);
			textField.addKeyListener(new KeyListenerIm());
			submit.addKeyListener(new KeyListenerIm());
			Fframe.setContentPane(FcontentPane);
			Fframe.pack();
			Fframe.setVisible(true);
		}
	}
	/**
	 * Non-null while a description window is open; Fail checks it to avoid opening a second one.
	 */
	private Feedback feedback = null;
	private static final String PASS = "Pass";
	private static final String FAIL = "Fail";
		
	public OutputWindow(String testName, int height, int width, Test test1)
	{
		frame = new JFrame(testName);
		frame.setSize(new Dimension(height,width));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		contentPane = new JPanel();
		contentPane.setLayout(new BorderLayout());
		pass = new JButton(PASS);
		fail = new JButton(FAIL);
		quit = new JButton("Quit");
		JPanel controlPanel = new JPanel();
		controlPanel.add(pass);
		controlPanel.add(fail);
		controlPanel.add(quit);
		contentPane.add(controlPanel, BorderLayout.SOUTH);
		textArea = new JTextArea(6,50); 
		textArea.setEditable(false);
		contentPane.add(textArea,BorderLayout.CENTER);
		test = test1;
		// Starts with Pass and Fail disabled; Test.getResponse enables them only while it waits
		// for a verdict.
		disableFeedback(true);
		frame.setContentPane(contentPane);
		// This later setting is the one in force: the window's close button does nothing, and Quit
		// is the only way out through this window.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
		addFunctionality();
	}
	
	public void setText(String text)
	{
		textArea.setText(text);
	}
	
	public void appendText(String text)
	{
		// Adds a leading space and no line break, so the text continues the current line.
		textArea.append(" "+text);
	}
	
	public void setTestName(String testName)
	{
		frame.setTitle(testName);
	}
	
	public void disableFeedback(boolean b)
	{
		// true disables both verdict buttons, false enables them; Quit is never affected.
		pass.setEnabled(!b);
		fail.setEnabled(!b);
	}
	
	private void addFunctionality()
	{
		pass.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Sends e.g. "Draw circle \t Pass"; setOutcome keeps only failures, so a pass just
				// releases the waiting test.
				test.setOutcome(PASS,frame.getTitle()+" \t "+PASS);
			}
		});

		fail.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (feedback == null)
					feedback = new Feedback();	
			}
		});
		
		quit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Ends the JVM with status 0, whatever failures were recorded, without writing any
				// results.
				System.exit(0);
			}
		});
		
	}
	
	/**
	 * The parameters are the screen x and y of the window's corner, despite their names.
	 */
	public void setLocation(int width, int height)
	{
		frame.setLocation(width, height);
	}
	
	/**
	 * Demo: shows the window with text, waits a second, then retitles it and appends "World".
	 */
	public static void main(String[] args)
	{
		OutputWindow ow = new OutputWindow("Test", 200, 500, new Test("Test"));
		ow.setText("Hello \n \n ");
		try
		{
			Thread.sleep(1000);
		}
		catch (Exception e)
		{
		}
		ow.setTestName("Appended");
		ow.appendText("World");
	}

}
