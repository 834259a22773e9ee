/*
 * Empty interface giving the demo controller its own type over ComponentController.
 */
package test.gsdk.entity.manager;

import gsdk.middleware.server.ComponentController;

public interface DemoController extends ComponentController
{

}
