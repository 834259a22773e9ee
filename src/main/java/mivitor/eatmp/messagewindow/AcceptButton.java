/*
 * A message-window "ACP" button; for XFL or PEL responses, a button-1 click sends the value-chosen
 * listeners an event for the flight carrying the proposed value. Its other constructor uses a
 * caller's adaptor in place of the built-in one.
 */
package mivitor.eatmp.messagewindow;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;
import mivitor.graphics.messagewindow.MessageWindow;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

public class AcceptButton extends FieldButton
{
	private Flight flight;
	private String responseType;
	/**
	 * Copied unchanged into the chosen event.
	 */
	private int proposedValue;

	private static final String BUTTON_NAME="EATMP_MW_ACCEPT";
	private static final String ACCEPT = "ACP";
	
	/**
	 * Builds an XFLChosenEvent or PELChosenEvent with command 2 according to responseType; a null
	 * or other type fires nothing.
	 */
	public AwsActionAdaptor acceptActionAdaptor = new AwsActionAdaptor() 
	{
	    @Override
		public void button1Action(AwsEvent e) 
	    {
			ValueChosenEvent chosenEvent=null;
	    	if ("XFL".equals(responseType))
	    	{	    	    	    		    
		        chosenEvent = new XFLChosenEvent(flight, proposedValue, 2);
	    	}
	    	else if("PEL".equals(responseType))
	    	{
		        chosenEvent = new PELChosenEvent(flight, proposedValue, 2);		
	    	}
	        
	        if(chosenEvent!=null){
	          fireValueChosenListeners(chosenEvent);
	        }  	
	    }
	};	
	
	/**
	 * A null responseType makes the button insensitive and gives it the brighter text colour.
	 */
	public AcceptButton(AwsWindow parent, Flight flight, String responseType, int proposedValue) {
		super(parent, BUTTON_NAME);
		this.flight=flight;
		this.responseType=responseType;
		this.proposedValue=proposedValue;	 
    	setSensitive(responseType!=null);	   
	    initialise();
	    addActionListener(acceptActionAdaptor);
	  }

	/**
	 * responseType stays null here, so initialise picks the brighter text colour; sensitivity is
	 * not set, and only userAdaptor handles actions.
	 */
	public AcceptButton(AwsWindow parent, Flight flight, AwsActionAdaptor userAdaptor) {
	    super(parent, BUTTON_NAME);
	    this.flight=flight;	    	   
	    initialise();
	    addActionListener(userAdaptor);
	  }	  
	  
	  private void initialise() {
		    setLabel(ACCEPT);
		    setForeground(responseType!=null?EATMPMessageWindow.BUTTON_TEXT_COLOUR:EATMPMessageWindow.BUTTON_TEXT_COLOUR.brighter());
		    setFont(MessageWindow.MW_LIST_FONT);
		    setShadow(false);
		    setColour(EATMPMessageWindow.BACKGROUND);
		    setHighlightParentOnEntry(true);
	  }
}
