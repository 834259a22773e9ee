/*
 * Replays scripted mouse input on its own thread, using the AWT Robot it extends. The script,
 * loaded as a class-path resource, is split into a flat list of words and integers. run walks that
 * list, and each command word consumes the following one or two entries as its arguments. The
 * constructor's delay is applied after every generated event, and auto wait-for-idle makes each
 * event wait until the event queue has processed earlier ones.
 */
package test.gsdk.aws;

import gsdk.utilities.Reporter;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.ArrayList;

/**
 * Reads a script and runs mouse commands according to the script.
 * This class is used to do event sequences mouse events during
 * testing of the Aws code. 
 *
 */
public class AwsMouseAutomation extends Robot implements Runnable{
    public final static String MOVE_MOUSE="MOVE_MOUSE";
    public final static String PRESS_MOUSE="PRESS_MOUSE";
    public final static String RELEASE_MOUSE="RELEASE_MOUSE";
    public final static String DELAY="DELAY";
    public final static String BUTTON1="BUTTON1";
    public final static String BUTTON2="BUTTON2";
    public final static String BUTTON3="BUTTON3";
    /**
     * Holds Strings for words and Integers for numbers in script order; readScript fills it on the
     * robot thread and run reads it there.
     */
    private ArrayList commands = new ArrayList();
    private String filename;
    private Thread robotThread;

    public AwsMouseAutomation(int delay, String filename) throws 
	AWTException{
	super();
        this.setAutoDelay(delay);
        this.setAutoWaitForIdle(true);
	this.filename = filename;
    }
    
    /**
     * Start the thread.
     */
    public void start(){
	// Only the first call starts a thread; later calls do nothing because robotThread stays set.
	if(robotThread == null){
	    robotThread = new Thread(this, "Robot");
	    robotThread.start();
	}
    }    

    /**
     * The method used in the thread.
     */
    public void run(){
	String token = null;
	this.readScript(this.filename);
	// The ++i inside each branch consumes arguments, so i moves past them: MOVE_MOUSE 100 200
	// DELAY 500 moves to (100, 200), then waits 500 ms. Unknown words and unknown button names are
	// passed over without an event, and a number where a word is expected throws
	// ClassCastException.
	for(int i = 0; i < commands.size(); i++){
	    token = (String) commands.get(i);
	    if(AwsMouseAutomation.MOVE_MOUSE.equals(token)){
		int arg0 = ((Integer) commands.get(++i)).intValue();
		int arg1 = ((Integer) commands.get(++i)).intValue();
		this.mouseMove(arg0, arg1);
	    }
	    else if(AwsMouseAutomation.PRESS_MOUSE.equals(token)){
		String button =(String) commands.get(++i);
		if(button.equals(AwsMouseAutomation.BUTTON1)){
		    this.mousePress(InputEvent.BUTTON1_MASK);
		}
		else if(button.equals(AwsMouseAutomation.BUTTON2)){
		    this.mousePress(InputEvent.BUTTON2_MASK);
		}
		else if(button.equals(AwsMouseAutomation.BUTTON3)){
		    this.mousePress(InputEvent.BUTTON3_MASK);
		}
	    }
	    else if(AwsMouseAutomation.RELEASE_MOUSE.equals(token)){
		String button =(String) commands.get(++i);
		if(button.equals(AwsMouseAutomation.BUTTON1)){
		    this.mouseRelease(InputEvent.BUTTON1_MASK);
		}
		else if(button.equals(AwsMouseAutomation.BUTTON2)){
		    this.mouseRelease(InputEvent.BUTTON2_MASK);
		}
		else if(button.equals(AwsMouseAutomation.BUTTON3)){
		    this.mouseRelease(InputEvent.BUTTON3_MASK);
		}
	    }
	    else if(AwsMouseAutomation.DELAY.equals(token)){
		int arg0 = ((Integer) commands.get(++i)).intValue();
		this.delay(arg0);
	    }
	}
    }    
    
    /**
     * Read the script containing the mouse moves.
     */
    private void readScript(String filename){
	try{
            InputStream is = getClass().getClassLoader().getResourceAsStream(filename);
	    BufferedReader br = new BufferedReader(new InputStreamReader(is));
	    StreamTokenizer stream = new StreamTokenizer(br);
	    // Makes the underscore a word character so names like MOVE_MOUSE come through as single
	    // words; numbers are parsed as doubles and truncated to int below.
	    stream.wordChars('_', '_');
	    while(stream.nextToken() != StreamTokenizer.TT_EOF){
		if(stream.ttype == StreamTokenizer.TT_NUMBER){
		    int number = (int) stream.nval;
		    commands.add(new Integer(number));
		}
		else if(stream.ttype == StreamTokenizer.TT_WORD){
		    commands.add(stream.sval);
		}
            }
            br.close();
	    is.close();
	}
	catch(Exception ex){
	    ex.printStackTrace();
            Reporter.Message("Unknown file " + filename);
            System.exit(0);
	}
    }
    
}
