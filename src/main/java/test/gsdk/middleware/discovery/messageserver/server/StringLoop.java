package test.gsdk.middleware.discovery.messageserver.server;

import gsdk.events.EventScheduler;

import test.gsdk.middleware.discovery.messageserver.events.StringMessage;

/**
 * Sends a constant stream on string messages, every 100 milliseconds.
 * These are picked up by the local session, and passed on
 * to the Subscriber client.
 */
public class StringLoop extends Thread
{
	EventScheduler scheduler;
	int serverID;
	
   public StringLoop(EventScheduler scheduler, int serverID){ 
       this.scheduler = scheduler;
       this.serverID = serverID;
   }
      
   public void run()
   {
   	while (true)
      {
         //Wait before scheduling the next event:
         try
         {
            // This loop runs twice as often as NumberLoop; an interrupt is only printed and the
            // loop carries on.
            Thread.sleep(100);
         }
         catch(Exception e)
         {
         	System.out.println("Error"+e.getMessage());
         }

         // Uses the same range as NumberLoop, e.g. server 3 puts a number from 30000 to 30999 in
         // the text.
         String message = "Number of the moment is " +(serverID*10000+(int)(Math.random()*1000.0));
         scheduler.scheduleNow(new StringMessage(message,
         	System.currentTimeMillis()/1000.0));
      }
   }
}
