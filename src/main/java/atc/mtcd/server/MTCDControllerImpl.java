/*
 * Server side of the remote interface. Each probe first checks redirectNeeded() and, if so,
 * forwards the same arguments through the redirect proxy taken at construction. Otherwise it
 * resolves flights from the FLIGHT entity manager, builds a what-if Trajectory from the
 * description, delegates the conflict work to the MtcdKernel, and converts the result to
 * descriptions. flightManager and trajectoryFactory stay null until initialiseComponent runs, so
 * the probes depend on it having run. The subscriptions never redirect: they convert the
 * authority, ask the kernel for that authority's updates, and register the listener locally with
 * an authority filter.
 */
package atc.mtcd.server;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.server.messages.filters.AtcAuthorityFilter;
import atc.fm.client.SystemPlanService;
import atc.fm.client.SystemPlanServiceImpl;
import atc.fm.entity.Flight;
import atc.mtcd.entity.ConflictDescription;
import atc.mtcd.entity.ConflictList;
import atc.mtcd.server.kernel.MtcdKernel;
import atc.mtcd.server.kernel.probe.ClosestApproach;
import atc.mtcd.server.messages.AirspaceConflictUpdateMessage;
import atc.mtcd.server.messages.MTCDUpdateMessage;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.tools.cp.SeparationStandard;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.TrajectoryDescription;
import gsdk.trajectory.TrajectoryFactory;

import java.rmi.RemoteException;

public class MTCDControllerImpl extends ComponentControllerImpl implements MTCDController
{
	/**
	 * Created with the object but only wired up at the end of initialiseComponent, with the
	 * context and this controller.
	 */
	protected MtcdKernel						mtcdKernel = new MtcdKernel();

	protected EntityManager						flightManager;
	protected TrajectoryFactory					trajectoryFactory;
	
	private MTCDController						mtcdRedirectProxy;
	
	public MTCDControllerImpl(ApplicationContext context) throws RemoteException
	{
		super(context);
		// The proxy is cast to this interface so each probe can forward its call unchanged when
		// redirectNeeded() is true.
		mtcdRedirectProxy = (MTCDController)getRedirectProxy();
	}
	
	protected void initialiseComponent()
	{
		// Services are enabled in order: time, then system plan, then airspace. The kernel is
		// initialised last, after all three.
		TimeService timer = new TimeServiceImpl("MTCD_TimeService", getContext().database);
		enableService(timer);
		
		// Must be assigned before the system plan service is built, because that service is given
		// this manager.
		flightManager = getContext().database.getEntityManager("FLIGHT");
		SystemPlanService sfplService = new SystemPlanServiceImpl("MTCD_SfplService", flightManager);
		enableService(sfplService);

		initialiseAirspaceService();

		trajectoryFactory = new TrajectoryFactory();
		
		mtcdKernel.initialiseComponent(context, this);
	}

	protected void initialiseAirspaceService()
	{
		// Airspace is loaded only after the service is enabled; being protected, this step can be
		// overridden by a subclass.
		AirspaceService airspaceService = new AirspaceServiceImpl ("MTCD_AirspaceService", getContext().database);
		enableService(airspaceService);
		airspaceService.loadAirspace();
	}
	

	public EntityDescriptionList probeTrajectory(String trajectoryNodeID, TrajectoryDescription whatIfTrajDesc, String trajectoryTag, 
			Double lookAheadTime, SeparationStandard separationStandard, 
			AtcAuthorityDescription atcAuthorityDescription) throws RemoteException
	{
		if(redirectNeeded())
		{
			return(mtcdRedirectProxy.probeTrajectory(trajectoryNodeID, whatIfTrajDesc, trajectoryTag, lookAheadTime, separationStandard, atcAuthorityDescription));
		}
		else
		{
			// The node ID is used as the key into the flight manager; an unknown ID gives an empty
			// list rather than null.
			Flight flight = (Flight)flightManager.getEntity(trajectoryNodeID);
			if(flight != null)
			{
				// The authority is built with the flight manager's controller, whereas the
				// longitudinal probe uses the flight's own controller.
				AtcAuthority atcAuthority = (atcAuthorityDescription != null ? atcAuthorityDescription.toAtcAuthority(flightManager.getController()) : null);

				Trajectory whatIfTraj = trajectoryFactory.createTrajectory();
				// The what-if trajectory is a new object filled from the description with the
				// flight's controller, so the stored flight is not given this trajectory here.
				whatIfTraj.setAttributes(whatIfTrajDesc, flight.getController());

				ConflictList clist = mtcdKernel.calculateWhatIfConflictsFor(flight, whatIfTraj, trajectoryTag, lookAheadTime, separationStandard, atcAuthority);
				// A null kernel result is returned as null, which callers can tell apart from the
				// empty list for an unknown flight.
				return (clist != null ? clist.toDescription() : null);
			}
			else
			{
				return(new EntityDescriptionList());
			}
		}
	}
	// LONGITUDINAL PROBE

	public EntityDescriptionList longitudinalProbeTrajectory(String trajectoryNodeID, TrajectoryDescription whatIfTrajDesc, 
		String trajectoryTag, double threshold, AtcAuthorityDescription atcAuthorityDescription) throws RemoteException
	{
		if(redirectNeeded())
		{
			return(mtcdRedirectProxy.longitudinalProbeTrajectory(trajectoryNodeID, whatIfTrajDesc, trajectoryTag, threshold, atcAuthorityDescription));
		}
		else
		{
			Flight flight = (Flight)flightManager.getEntity(trajectoryNodeID);
			if(flight != null)
			{
				AtcAuthority atcAuthority = null;
				if(atcAuthorityDescription != null)
				{
					atcAuthority = atcAuthorityDescription.toAtcAuthority(flight.getController());
				}
				
				Trajectory whatIfTraj = trajectoryFactory.createTrajectory();
				whatIfTraj.setAttributes(whatIfTrajDesc, flight.getController());

		     	// threshold and the tag go to the kernel as given; the authority is null when no
		     	// description was supplied.
		     	ConflictList clist = mtcdKernel.getLongitudinalConflictsFor(flight, whatIfTraj, trajectoryTag, threshold, atcAuthority);
				 
		     	 return (clist.toDescription());
			}
			else
			{
				return(new EntityDescriptionList());
			}
		}
	}

	public EntityDescription probeClosestApproachPoints(String flight1CallSign, String flight2CallSign) throws RemoteException
	{
		if(redirectNeeded())
		{
			return(mtcdRedirectProxy.probeClosestApproachPoints( flight1CallSign,  flight2CallSign));
		}
		else
		{
			Flight flight1 = (Flight)flightManager.getEntity(flight1CallSign);
			Flight flight2 = (Flight)flightManager.getEntity(flight2CallSign);
			if(flight1 != null && flight2 != null)
			{
				// Look-ahead is absolute: flight1's current time plus the manual-probe look-ahead
				// for this context. For example, a time of 1000 with a setting of 600 gives 1600.
				double lookaheadTime = flight1.getTime() + MTCDDefaults.getManualProbeLookAheadTime(getContext().name);
				ClosestApproach closestApproach = mtcdKernel.probeClosestApproachPoints(flight1, flight2, lookaheadTime);
				// Only the two closest positions and the time of closest approach are copied into
				// a new description; its other fields keep their defaults.
				ConflictDescription conflictDescription = new ConflictDescription();
		          conflictDescription.closestPos1 = closestApproach.closestPos1;
		          conflictDescription.closestPos2 = closestApproach.closestPos2;
		          conflictDescription.timeOfClosestApproach = closestApproach.timeOfClosestApproach;
		          return conflictDescription;
			}
			else
			{
				return(null);
			}
			
		}
	}
	
	public SubscriptionID subscribeMTCDUpdateMessage(EventListener action, AtcAuthorityDescription atcAuthorityDescription) throws RemoteException
	{
		// With a null description the authority stays null: the kernel is not asked for updates,
		// and the filter is built with null.
		AtcAuthority atcAuthority = null;

			if(atcAuthorityDescription != null)
			{
				atcAuthority = atcAuthorityDescription.toAtcAuthority(context.database.getController());
			}

			if (atcAuthority != null)
			{
				mtcdKernel.requestAuthorityUpdateMessages(atcAuthority);
			}

		// The subscription is keyed by the message class name, so this listener gets
		// MTCDUpdateMessage events that pass the authority filter.
		return(registerFor(MTCDUpdateMessage.class.getName(), action, new AtcAuthorityFilter(atcAuthority)));
	}


	public SubscriptionID subscribeMTCDAirspaceUpdateMessage(EventListener action, AtcAuthorityDescription atcAuthorityDescription) throws RemoteException
	{
		AtcAuthority atcAuthority = null;

		if (atcAuthorityDescription != null)
		{
			atcAuthority = atcAuthorityDescription.toAtcAuthority (context.database.getController());
		}
		
		if (atcAuthority != null)
		{
			mtcdKernel.requestAuthorityUpdateMessages(atcAuthority);
		}
		
		// Same steps as the update subscription, but keyed to AirspaceConflictUpdateMessage.
		// Subscribing to both asks the kernel for the same authority's updates twice.
		return (registerFor (AirspaceConflictUpdateMessage.class.getName (), action, new AtcAuthorityFilter (atcAuthority)));
	}
}
