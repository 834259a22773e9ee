/*
 * Remote interface of the conflict-detection component. Callers probe a candidate trajectory or a
 * pair of flights and get back entity descriptions. They also subscribe listeners to update
 * messages scoped to an ATC authority description. Every operation may throw RemoteException.
 */
package atc.mtcd.server;

import atc.coordination.common.authority.desc.AtcAuthorityDescription;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;
import gsdk.tools.cp.SeparationStandard;
import gsdk.trajectory.TrajectoryDescription;

import java.rmi.RemoteException;

public interface MTCDController extends ComponentController
{
	public static final double NO_TRUNCATE = -1;
		
	/**
	 * lookAheadTime is a boxed Double, so callers may pass null; the implementation hands it to
	 * the kernel unchanged.
	 */
	public EntityDescriptionList probeTrajectory(String trajectoryNodeID, TrajectoryDescription whatIfTrajDesc, String trajectoryTag, Double lookAheadTime, SeparationStandard separationStandard, AtcAuthorityDescription atcAuthorityDesc) throws RemoteException;
	public EntityDescriptionList longitudinalProbeTrajectory(String trajectoryNodeID, TrajectoryDescription whatIfTrajDesc, String trajectoryTag, double threshold, AtcAuthorityDescription atcAuthorityDesc) throws RemoteException ;
	
	/**
	 * The implementation looks both callsigns up as flight keys and returns null if either is
	 * unknown.
	 */
	public EntityDescription probeClosestApproachPoints(String flight1CallSign, String flight2CallSign) throws RemoteException;

	public SubscriptionID subscribeMTCDUpdateMessage(EventListener action, AtcAuthorityDescription atcAuthorityDescription) throws RemoteException;
	public SubscriptionID subscribeMTCDAirspaceUpdateMessage(EventListener action, AtcAuthorityDescription atcAuthorityDescription) throws RemoteException;
	
}
