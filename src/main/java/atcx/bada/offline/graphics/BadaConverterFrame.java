/*
 * Builds the window that collects a source and a destination file and starts the conversion. Each
 * Browse button gets its own ConverterButtonListener, which calls setFile back with the chosen
 * file. Once both files are set, the Calculate button is enabled and passes them to the
 * converter's execute.
 */
package atcx.bada.offline.graphics;

import atcx.bada.offline.BadaOffLineConverter;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class BadaConverterFrame extends JFrame
	{
	private BadaOffLineConverter converter;
	private File badaFile, edepFile;
	private JTextField badaFileName, edepFileName;
	private JButton calculate;
	
	/**
	 * actionPerformed runs on the Swing event thread, so the window stops responding until execute
	 * returns.
	 */
	private class CalculateListener implements ActionListener
		{
		public void actionPerformed(ActionEvent evt)
			{
			converter.execute(badaFile, edepFile);
			}
		}
		
	public BadaConverterFrame(BadaOffLineConverter converter)
		{
		this.converter = converter;
		Container panel = this.getContentPane();
		panel.setLayout(new BorderLayout());
		this.setBounds(200, 200, 500, 200);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("BADA to EDEP file Converter");
		
		this.calculate = new JButton("Calculate");
		this.calculate.addActionListener(new CalculateListener());
		// Stays disabled until setFile has recorded both files, so execute is never handed a null
		// file from here.
		this.calculate.setEnabled(false);
		panel.add(this.calculate, BorderLayout.SOUTH);
		
		// Four rows: source label, source path with Browse, destination label, destination path
		// with Browse.
		JPanel topHalf = new JPanel(new GridLayout(4, 1));
		
		JPanel badaFilePane = new JPanel(new BorderLayout());
		badaFilePane.add(new JLabel("BADA Root File:"), BorderLayout.SOUTH);
		topHalf.add(badaFilePane);
		
		JPanel badaTextPane = new JPanel(new BorderLayout());
		JPanel badaTextLine = new JPanel(new BorderLayout());
		badaFileName = new JTextField();
		badaTextLine.add(badaFileName, BorderLayout.CENTER);
		// The path fields only display the choice; the files change only through Browse.
		badaFileName.setEditable(false);
		badaFileName.setFocusable(false);
		JButton polBrowse = new JButton("Browse");
		polBrowse.addActionListener(new ConverterButtonListener(this, true));
		badaTextLine.add(polBrowse, BorderLayout.EAST);
		badaTextPane.add(badaTextLine, BorderLayout.NORTH);
		topHalf.add(badaTextPane);
		
		JPanel edepFilePane = new JPanel(new BorderLayout());
		edepFilePane.add(new JLabel("Destination EDEP File:"), BorderLayout.SOUTH);
		topHalf.add(edepFilePane);
		
		JPanel edepTextPane = new JPanel(new BorderLayout());
		JPanel edepTextLine = new JPanel(new BorderLayout());
		edepFileName = new JTextField();
		edepTextLine.add(edepFileName, BorderLayout.CENTER);
		edepFileName.setEditable(false);
		edepFileName.setFocusable(false);
		JButton edepBrowse = new JButton("Browse");
		edepBrowse.addActionListener(new ConverterButtonListener(this, false));
		edepTextLine.add(edepBrowse, BorderLayout.EAST);
		edepTextPane.add(edepTextLine, BorderLayout.NORTH);
		topHalf.add(edepTextPane);
		
		panel.add(topHalf, BorderLayout.CENTER);
		
		JPanel spacer = new JPanel();
		// A 15-pixel spacer keeps the content off the window's left edge.
		spacer.setPreferredSize(new Dimension(15, 0));
		panel.add(spacer, BorderLayout.WEST);
		}
		
	/**
	 * toOpen true records the source and false the destination, and the field shows its absolute
	 * path. The button is enabled once both are non-null and never disabled again, so later picks
	 * just replace a file.
	 */
	public void setFile(boolean toOpen, File file)
		{
		if (toOpen == true)
			{
			this.badaFile = file;
			this.badaFileName.setText(file.getAbsolutePath());
			}
		else
			{
			this.edepFile = file;
			this.edepFileName.setText(file.getAbsolutePath());
			}
			
		if (this.badaFile != null && this.edepFile != null)
			this.calculate.setEnabled(true);
		}
	}
