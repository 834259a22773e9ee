package test.gsdk.middleware.discovery.messageserver.server;

import gsdk.events.EventScheduler;

import test.gsdk.middleware.discovery.messageserver.events.NumberMessage;

/**
 * Sends a constant stream on number messages, every 200 milliseconds.
 * These are picked up by the local session, and passed on
 * to the Subscriber client.
 */
public class NumberLoop extends Thread
{
	EventScheduler scheduler;
	int serverID;
	
   public NumberLoop(EventScheduler scheduler, int serverID){ 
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
            // An interrupt is only printed and the loop carries on, so this thread never ends by
            // itself.
            Thread.sleep(200);
         }
         catch(Exception e)
         {
         	System.out.println("Error"+e.getMessage());
         }

         // Values lie from serverID*10000 to serverID*10000+999, e.g. server 2 gives 20000 to
         // 20999.
         int message = serverID*10000+(int)(Math.random()*1000.0);
         scheduler.scheduleNow(new NumberMessage(message,
         	System.currentTimeMillis()/1000.0));
      }
   }
}
