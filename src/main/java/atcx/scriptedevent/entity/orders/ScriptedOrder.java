/*
 * Contract for orders built from script fields, printable back as a parameter string and offering
 * a creation panel.
 */
package atcx.scriptedevent.entity.orders;

import atcx.scriptedevent.graphics.ssw.orders.OrderCreationPanel;

import gsdk.application.ApplicationContext;

public interface ScriptedOrder
{
	void setApplicationContext(ApplicationContext ac);
	void initialiseFromScript(String[] params);
	String getOrderName();
	String getParamString();
	
	OrderCreationPanel getOrderCreationPanel();
}
