package atc.coordination.client;

import atc.coordination.common.authority.AtcAuthority;

import gsdk.middleware.client.ComponentService;

/**
 * Contains methods common to CoordinationService and
 * CoordinationMonitorService.
 */

public interface CoordinationServiceCommon extends ComponentService {

	/**
	 * True when a coordination server controller is held; reachability is not checked.
	 */
	boolean isServerConnected();

	AtcAuthority getAtcAuthority();

}
