package solar.gravity.client;

import gsdk.middleware.client.ComponentService;

/**
 * GravitySimService provides a subset of the capabilities of the GRAVITY component
 */
public interface GravitySimService extends ComponentService
{
}
