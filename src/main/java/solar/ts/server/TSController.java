/*
 * Remote control interface for a simulation clock: start time, rate, step and pause state, plus
 * subscriptions to one-shot or repeating wakeups, periodic ticks, and start, pause and rate-change
 * notices. Every method may throw RemoteException.
 */
package solar.ts.server;

import gsdk.events.EventListener;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;
import java.util.Date;

public interface TSController extends ComponentController
{
	public void startClock( )							throws RemoteException;
	public void startClock( Date startTime )			throws RemoteException;
	public void setStartTime( Date StartTime )			throws RemoteException;
	public void setTimeRate( double timeRate )			throws RemoteException;
	public void setBaseTimeRate( double baseTimeRate )	throws RemoteException;
	public void setTimeStep( double timeStep )			throws RemoteException;
	public void setPaused( boolean Paused )				throws RemoteException;
	public Date getStartTime()							throws RemoteException;
	public double getTimeRate()							throws RemoteException;
	public double getBaseTimeRate()						throws RemoteException;
	public double getTimeStep()							throws RemoteException;
	public boolean isStarted()							throws RemoteException;
	public boolean isPaused()							throws RemoteException;
	public void subscribeWakeupMessage( EventListener action, double wakeupTime ) throws RemoteException;
	/**
	 * The third argument is the repeat interval; a positive value makes the wakeup recur.
	 */
	public void subscribeWakeupMessage( EventListener action, double wakeupTime, double delta ) throws RemoteException;
	/**
	 * The listener and wakeupTime must match the subscription, because together they identify it.
	 */
	public void unSubscribeWakeupMessage( EventListener action, double wakeupTime ) throws RemoteException;
	/**
	 * frequency is the interval between ticks; unsubscribing needs the same listener and value.
	 */
	public void subscribeTimeTickMessage(EventListener timerAction, double frequency) throws RemoteException;
	public void unSubscribeTimeTickMessage( EventListener timerAction, double frequency )
		throws RemoteException;
	public void subscribeTimeControlMessage( EventListener action )	throws RemoteException;
	public void subscribeTimeAcceleratedMessage( EventListener action )	throws RemoteException;
}
