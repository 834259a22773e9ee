package avt.cwp;

import atc.cwp.CWP;

import avt.cwp.server.AvtCWPControllerImpl;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentController;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * This class extends {@link CWP} to override the components provided by the CWP.
 */
public class AvtCWP extends atc.cwp.CWP
{
  public ComponentController[] createControllers(ApplicationContext context)
  {
    try
    {
      // The base CWP's controllers are replaced by this single AVT controller.
      return new ComponentController[] { new AvtCWPControllerImpl(context) };
    }
    catch (RemoteException re)
    {
      Reporter.Error("Failed to create AVT CWP component controller",re);
      // Returns null, not an empty array, when the controller can't be built; the error is
      // reported first.
      return null;
    }
  }
}
