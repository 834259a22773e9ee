/*
 * Remote interface of the time server, through which clients start, pause and retime the
 * simulation clock, read its settings, and subscribe to wakeups, periodic ticks and clock-change
 * messages. Every method declares RemoteException because calls can cross an RMI boundary.
 */
package torretec.ts.server;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;
import java.util.Date;

public interface TSController extends ComponentController
{
  public void startClock() throws RemoteException;
  public void startClock(Date startTime) throws RemoteException;
  public void setStartTime(Date StartTime) throws RemoteException;
  
  public void setTimeRate(double timeRate) throws RemoteException;
  public void setBaseTimeRate(double baseTimeRate) throws RemoteException;
  /**
   * The time step is given in seconds; the implementation stores it as whole microseconds.
   */
  public void setTimeStep(double timeStep) throws RemoteException;
  public void setTime(Date time) throws RemoteException;
  public void setPaused(boolean paused) throws RemoteException;
  
  public Date getStartTime() throws RemoteException;
  public double getTimeRate() throws RemoteException;
  public double getBaseTimeRate() throws RemoteException;
  public double getTimeStep() throws RemoteException;
  public boolean isStarted() throws RemoteException;
  public boolean isPaused() throws RemoteException;

  public void subscribeWakeupMessage(EventListener wakeupAction, double wakeupTime) throws RemoteException;
  /**
   * A positive wakeupInterval makes the wakeup repeat; zero or less makes it fire once.
   */
  public void subscribeWakeupMessage(EventListener wakeupAction, double firstWakeupTime, double wakeupInterval) throws RemoteException;
  /**
   * The listener and interval must match the ones used to subscribe, because together they form
   * the lookup key.
   */
  public void unSubscribeWakeupMessage(EventListener wakeupAction, double wakeupInterval) throws RemoteException;
  public void subscribeTimeTickMessage(EventListener timeTickAction, double tickInterval) throws RemoteException;
  public void unSubscribeTimeTickMessage(EventListener timeTickAction, double tickInterval) throws RemoteException;
  /**
   * Each of these three returns the ID of the listener's registration for that message type.
   */
  public SubscriptionID subscribeTimeControlMessage(EventListener action) throws RemoteException;
  public SubscriptionID subscribeTimeAcceleratedMessage(EventListener action) throws RemoteException;
  public SubscriptionID subscribeStartTimeMessage(EventListener action) throws RemoteException;
}
