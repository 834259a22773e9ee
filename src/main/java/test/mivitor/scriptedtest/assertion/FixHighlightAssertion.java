/*
 * Checks whether a named fix is drawn highlighted. The fix is fetched from the "FIX" entity
 * manager, and its BeaconSymbol widget is located in the first panel's "WIDGET MANAGER". The
 * symbol counts as highlighted when it is not transparent. Unlike the widget assertions, it
 * extends Assertion directly and repeats the panel lookup itself.
 */
package test.mivitor.scriptedtest.assertion;

import atc.cwp.server.CWPController;

import torretec.airspace.entity.Fix;

import mivitor.graphics.airspace.BeaconSymbol;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.assertion.Assertion;

public class FixHighlightAssertion extends Assertion
{
  private String fixName;
  private boolean expectedState;
  
  public FixHighlightAssertion(String fixName, boolean expectedState, String componentName)
  {
    this.expectedState = expectedState;
    this.fixName = fixName;
    setRequiredComponentControllerByName(componentName);
  }
  
  protected Fix getFix(String fixName)
  {
    return (Fix)database.getEntityManager("FIX").getEntity(fixName);
  }
  
  public void validate()
  {
    Fix fix = getFix(fixName);
    
    AwsWidgetManager widgetManager = null;
    try {
      AwsPanelManager panelManager = ((CWPController)getRequiredComponentController()).getContext().panelManager;
      AwsPanel pvdPanel = panelManager.getPanel(0);
      widgetManager = pvdPanel.getWidgetManager("WIDGET MANAGER");
    } catch (RemoteException re) {
      passed = false;
      errorMessage = "Could not locate CWPController: " + 
      getRequiredComponentControllerName();
    }
    
    // When the lookup threw, passed and errorMessage are already set and no further check is made.
    if (widgetManager != null) {
      // A fix that could not be found skips the locate call and reports the same missing-symbol
      // failure.
      AwsWidget beaconSymbol = fix == null ? null : widgetManager.locate(BeaconSymbol.class, null, fix);
      if (beaconSymbol == null) {
        passed = false;
        errorMessage = "Could not locate beacon symbol for fix: " + fixName;
      } else {
        assertEqual(expectedState, !beaconSymbol.isTransparent(), "Fix " + 
            fix.getName() + " selection ");
      }
    }
  }
}
