/*
 * Creates the PVT window through an ObjectFactory set to the class named in PVT_CLASS, casting the
 * result.
 */
package atc.tools.pvt.server;

import gsdk.utilities.ObjectFactory;

public class PVTDefaults
{
	public static String PVT_CLASS = "mivitor.graphics.pvt.swing.PVTWindowImpl";


	public static PVTWindow getPVTWindow()
	{
		ObjectFactory pluginFactory = new ObjectFactory();
		pluginFactory.setClass(PVT_CLASS);
		return (PVTWindow)pluginFactory.createObject();
	}
}
