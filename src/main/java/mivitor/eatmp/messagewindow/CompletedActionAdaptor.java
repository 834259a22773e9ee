/*
 * An action adaptor that reacts to both button 1 and button 3 in the same way. It builds an XFL or
 * PEL chosen event with ACK_LEVEL and command 3 for its flight and hands it straight to the given
 * listener. Any other coordination type sends nothing.
 */
package mivitor.eatmp.messagewindow;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.label.ValueChosenListener;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class CompletedActionAdaptor extends AwsActionAdaptor
{
    private Flight flight;
    private String coordinationType;
    private ValueChosenListener listener;

    private static final int ACK_LEVEL = -200; //Value used for both XFL and PEL on completed messages

    public CompletedActionAdaptor(Flight flight, String coordinationType, ValueChosenListener listener)
    {
        this.flight = flight;
        this.coordinationType = coordinationType;
        this.listener = listener;
    }
    
    @Override
    public void button1Action(AwsEvent e)
    {
        // Button 1 and button 3 share one handler, so either button gives the same event.
        action(e);  
    }
    
    @Override
    public void button3Action(AwsEvent e)
    {
        action(e);
    }

    private void action(AwsEvent e)
    {
        ValueChosenEvent chosenEvent=null;

        // The constant comes first in the equals call, so a null coordinationType falls through
        // without an exception and no event is sent.
        if ("XFL".equals(coordinationType))
        {  
            chosenEvent = new XFLChosenEvent(flight, ACK_LEVEL, 3);
        }
        else if("PEL".equals(coordinationType))
        {
            chosenEvent = new PELChosenEvent(flight, ACK_LEVEL, 3);      
        }
        
        if(chosenEvent!=null){
        	// The listener is called directly rather than through a list; it is only called once
        	// an event has been built.
        	listener.valueChosen(chosenEvent);
        }   
    }
}
