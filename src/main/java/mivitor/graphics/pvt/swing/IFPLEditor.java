package mivitor.graphics.pvt.swing;

import atc.tools.pvt.entity.PVTFlight;

import torretec.ifpl.entity.FlightPlan;

import gsdk.entity.EntityController;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

/** Interface that provides the necessary methods to edit a IFPL. */
public interface IFPLEditor
{
    /** Create the editor panes */
    public void initialiseEditor();

    /** Returns the editor panel */
    public JComponent getEditorPane();

    /** Returns the route editor */
    public JComponent getRouteEditor();

    /** Returns the flight plan editor */
    public JComponent getFlightPlanEditor();

    /** Create and returns route editor */
    public JComponent createRouteEditor(ActionListener al);

    /** Create and returns flight plan editor */
    public JComponent createFlightPlanEditor(ActionListener al);

    /** Sets a flight and a flight plan to edit */
    public void setFlightPlan(PVTFlight flight, FlightPlan flightPlan);

    /** Sets the controller */
    public void setController(EntityController controller);

    /** Sets the editor manager */
    public void setEditorManager(IFPLEditorManager editorManager);

    /** Sets creation mode */
    public void setCreation(boolean creation);
    /** Returns the flight of the edited flight plan */
    public PVTFlight getFlight();
    /** Returns the edited flight plan */
    public FlightPlan getFlightPlan();

    /** Finishes the route edition */
    public void finishRouteEdition();

    /** Resets the current route in the route editor */
    public void resetRoute();

    /** Returns true if flight plan creation */
    public boolean isAnIfplCreation();

    /** Updates the IFPL from SFPL */
    public void updateFromSFPL();

    /** Updates the IFPL from values */
    public void updateIFPL();

    /** Returns true if the values ine the IFPL are valids */
    public boolean valuesValid();

    /** Sets the edited route into the points database */
    public boolean selectFromMap();

    /** Returns validation report */
    public String getValidationReport();
}
