/*
 * Walks through an interactive check of a sector widget. main puts a 400 by 400 frame in the
 * testWindow and gives its panel a BasicConverter. It then builds a sector in that frame and
 * changes one property at a time, posting a message and collecting a response after each change.
 * At the end it deletes the widget, clears the text and outputs the results.
 */
package test.gsdk.aws;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsSector;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

public class AwsSectorTest extends Test {
	private AwsFrame frame;
	private AwsSector sector;


	public AwsSectorTest( String testName ) {
		super( testName );
	}

	private void defaultConstructor()
	{
		// Create a default sector from the API
		sector = new AwsSector( frame.getPane(), "sector" );
		sector.setBounds( 160, 160, 200, 200 );
		frame.addWidget( sector );
		
		// Display the get response popup box
		outputWindow.setText( "Create a default AwsSector object" );
		getResponse( "Default Constructor" );
	}

	/**
	 * The steps act on the same sector in order, so each change builds on the ones before it. For
	 * example, the boresight stays at 300 while the radius and semi width angle change.
	 */
	private void modifySector()
	{
		sector.setBoresightAngle( 180 );
		outputWindow.setText( "Set boresight angle to 180" );
		getResponse( "Set boresight angle" );
	
		sector.setBoresightAngle( 300 );
		outputWindow.setText( "Set boresight angle to 300" );
		getResponse( "Set boresight angle" );
		
		sector.setRadius( 100 );
		outputWindow.setText( "Set the radius to 70" );
		getResponse( "Increase radius" );

		sector.setRadius( 20 );
		outputWindow.setText( "Set the radius to 20" );
		getResponse( "Decrease Radius" );
			
		sector.setSemiWidthAngle( 50 );
		outputWindow.setText( "Set the semi width angle to 50" );
		getResponse( "Set semi width angle" );
			
		sector.setSemiWidthAngle( 170 );
		outputWindow.setText( "Increase the semi width angel to 170" );
		getResponse( "Set semi width angle" );
		
		sector.setActive( true );
		outputWindow.setText( "Set the sector active" );
		getResponse( "Active sector" );	
		
		sector.setMinAngle( 250 );
		outputWindow.setText( "Sets the minimum angle allowed" );
		getResponse( "Set minimum angle" );
			
		sector.setActive( false );
		outputWindow.setText( "Set the sector inactive" );
		getResponse( "Inactive sector" );

	}


	public static void main( String[] args ) {
		// Set up the test with the proper name
		AwsSectorTest ast = new AwsSectorTest( "AwsSector Test" );
				
		//Construct the frame with the tests
		ast.frame = new AwsFrame();
		ast.testWindow.setWidget( ast.frame );
		ast.frame.setSize( 400, 400 );
		ast.frame.setBackground( Color.LIGHT_GRAY );
		ast.frame.resize();

		// Create a converter and set it up
		Converter converter = new BasicConverter();
		ast.testWindow.getPanel().setConverter( converter );
		
		// Test the methods
		ast.defaultConstructor();
		ast.modifySector();
		
		// Delete the widget and display the results
		ast.testWindow.deleteWidget();
		ast.outputWindow.setText( "" );
		ast.outputWindow.setTestName( "Finished" );
		ast.outputResults();
		
	}
}
