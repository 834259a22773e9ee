/*
 * Small Swing window with one label whose text is replaced on each setString call, prefixed by
 * whether a string or a number was given.
 */
package test.gsdk.middleware.discovery.messageclient.server;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessageFrame extends JFrame {
	private JPanel mainPanel = new JPanel(new BorderLayout());
	private JLabel messageLabel = new JLabel("Nothing Yet");
	/**
	 * Static offset shared by all frames: each new frame is placed 50 pixels further right and
	 * down, so the first three sit at 0, 50 and 100.
	 */
	private static int position = 0;
	
	public MessageFrame(String title) {
		mainPanel.add(messageLabel, BorderLayout.NORTH);

		getContentPane().add( mainPanel );
		setTitle(title);
		setBounds(position,position,300,300);
		position += 50;
		setVisible(true);
		// Closing any one of these frames exits the whole JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	public MessageFrame() {
		this("Message Frame");
	}
	
	public void setString(String message) {
		messageLabel.setText("Given a string: " + message);
	}

	public void setString(int message) {
		messageLabel.setText("Given a number: " + message);
	}
}
