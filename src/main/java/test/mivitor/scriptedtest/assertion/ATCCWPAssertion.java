/*
 * Locates display widgets for assertion subclasses. Each lookup casts the assertion's required
 * component controller to CWPController, takes panel 0 from its context and asks that panel for
 * the "WIDGET MANAGER" widget manager, then searches it for a widget tied to a subject entity. A
 * RemoteException anywhere in that chain marks the assertion failed, sets an error message and
 * makes the lookup return null, so callers only need a null check. The button lookups narrow the
 * result to AwsButton and give null for any other widget type.
 */
package test.mivitor.scriptedtest.assertion;

import atc.cwp.server.CWPController;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsPanelManager;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;

import java.rmi.RemoteException;

import test.gsdk.scriptedtest.assertion.Assertion;
import test.gsdk.scriptedtest.helper.robot.WidgetHelper;

public class ATCCWPAssertion extends Assertion
{
  /**
   * Tries WidgetHelper.findWidget first. Only when that finds nothing and a parent type was given
   * does it retry with findWidgetByType, so a null parentType gets a single search.
   */
  protected AwsWidget findWidget(Entity subject, Class parentType, Class targetType)
  {
    AwsWidgetManager widgetManager = null;
    try {
      AwsPanelManager panelManager = 
          ((CWPController)getRequiredComponentController()).getContext().panelManager;
      AwsPanel pvdPanel = panelManager.getPanel(0);
      widgetManager = pvdPanel.getWidgetManager("WIDGET MANAGER");
    } catch (RemoteException re) {
      passed = false;
      errorMessage = "Could not locate CWPController: " + 
      getRequiredComponentControllerName();
    }

    AwsWidget widget = null;
    if (widgetManager != null) {
      widget = WidgetHelper.findWidget(widgetManager, parentType, targetType, subject);
      if ((widget == null) && (parentType != null)) {
        widget = WidgetHelper.findWidgetByType(widgetManager, parentType, targetType, subject);
      }
    }
    return widget;
  }
  
  protected AwsButton findButton(Entity subject, Class parentType, Class targetType)
  {
    AwsWidget widget = findWidget(subject, parentType, targetType);
    AwsButton button = null;
    if (widget instanceof AwsButton) {
      button = (AwsButton)widget;
    }
    return button;
  }
  
  /**
   * Uses the same panel lookup as findWidget but matches on the button's label, and it has no
   * fallback search when nothing matches.
   */
  protected AwsButton findButton(Entity subject, Class parentType, Class targetType, String expectedLabel)
  {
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

    AwsWidget widget = null;
    if (widgetManager != null) {
      widget = WidgetHelper.findWidgetByLabel(widgetManager, parentType, targetType, subject, expectedLabel);
    }
    AwsButton button = null;
    if (widget instanceof AwsButton) {
      button = (AwsButton)widget;
    }
    return button;
  }
}
