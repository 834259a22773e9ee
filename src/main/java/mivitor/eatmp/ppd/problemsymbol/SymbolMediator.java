package mivitor.eatmp.ppd.problemsymbol;

import mivitor.graphics.label.ValueChosenEvent;

import gsdk.entity.Entity;
import gsdk.events.EventListener;

import java.util.ArrayList;

/**
 * Mediator between a problem entity and the ProblemSymbol that shows it on the
 * display.
 */
public abstract class SymbolMediator implements EventListener {
	/**
	 * The problem and symbol are linked only while both are non-null. Every change goes through
	 * setProblem or setSymbol so that the old pair is unlinked first.
	 */
	protected Entity               problem   = null;
	protected ProblemSymbol        symbol    = null;
	protected ArrayList            listeners = new ArrayList();
	
	// Constructers
	/**
	 * Creates a new SymbolMediator.
	 */
	public SymbolMediator() {
	}
	
	/**
	 * Creates a new SymbolMediator.
	 * 
	 * @param problem The ProblemProfile this SymbolMediator will be associated with.
	 */
	public SymbolMediator(Entity problem) {
		// Initialise
		setProblem(problem);
	}
	
	
	// Accessors
	/**
	 * Associates a new ProblemProfile with this SymbolMediator.
	 * 
	 * @param problem The ProblemProfile to associate this SymbolMediator with.
	 */
	public void setProblem(Entity problem) {
		// Unlink before replacing the field, so that removeAssociation still sees the old problem.
		removeAssociation();
		this.problem = problem;
		// This does nothing until a symbol is also set, for example when the constructor runs with
		// only a problem.
		addAssociation();
	}
	
	/**
	 * Associates a new ProblemSymbol with this SymbolMediator.
	 * 
	 * @param symbol The ProblemSymbol to associate this SymbolMediator with.
	 */
	public void setSymbol(ProblemSymbol symbol) {
		// Unlink the old symbol from the current problem before it is replaced.
		removeAssociation();
		this.symbol = symbol;
		addAssociation();
		// A null symbol only unlinks. The init, update and label steps run only for a real symbol,
		// once on each call.
		if (this.symbol != null) {
			initializeSymbol();
			updateSymbol();
			// The label is written again after updateSymbol, so an override that changes the label
			// does not keep its text.
			symbol.setLabel(Integer.toString(getProblemNumber()));
			symbol.forceUpdate();
		}
	}
	
	/**
	 * Accessor to the ProblemSymbol associated with this SymbolMediator.
	 * 
	 * @return The ProblemSymbol associated with this SymbolMediator.
	 */
	public ProblemSymbol getSymbol() {
		return symbol;
	}
	
	
	// Methods
	/**
	 * This method initializes the symbol with default values and uses the 
	 * ProblemProfile to fill in the appropriate values in the symbol.
	 * This is done only once for every new ProblemProfile associated with the
	 * symbol. This means you can override this method to setup all the static
	 * information needed (associate your own created listeners for example). 
	 */
	protected void initializeSymbol() {
		symbol.setLabel(Integer.toString(getProblemNumber()));
	}
	
	/**
	 * This method updates the symbol with the latest information. This method does
	 * not update the label of the symbol. This update method is called when a 
	 * ProblemSymbol is associated with this SymbolMediator and what the ProblemProfile
	 * publishes that a something from the instance of the problem has changed.
	 */
	protected void updateSymbol() {
		// Requires a non-null symbol. Subclasses may extend this but should keep the request.
		symbol.requestUpdate();
	}
	
	/**
	 * This method is called when the association with the ProblemSymbol is removed.
	 * Because most cases the ProblemSymbol can be associated with a different instance
	 * of a problem, there is no need for special methods. The ProblemSymbol itself 
	 * can be destroyed. In this case you can override this method performing your own
	 * tasks. These task can be removing association with listeners you created earlier
	 * on.
	 */
	protected void destroySymbol() {
	}
	
	/**
	 * Method needs to be overridden and asked for the number of the problem. This
	 * is in most of the cases the ConflictId or the index in the list of AlertPoints.
	 * It is used to provide the user of the system with a way to possibly identify
	 * the association between the data and the symbol.
	 * 
	 * @return The number of the problem to identify this the problem.
	 */
	protected abstract int getProblemNumber();
	
	/**
	 * Fires the listeners present in this SymbolMediator with a ValueChosenEvent 
	 * received through interaction with the mouse on the ProblemSymbol.
	 */
	protected void fireListeners(ValueChosenEvent event) {
	}
	
	/**
	 * Adds a listener to the list of listeners of this SymbolMediator.
	 */
	protected void addListener(ProblemSymbolListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Removes a listener from the list of listeners of this SymbolMediator.
	 */
	protected void removeListener(ProblemSymbolListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Helper method adding the association between the ProblemProfile and this
	 * SymbolMediator onto the ProblemSymbol associated with this SymbolMediator.
	 */
	private void addAssociation() {
		if (symbol != null && problem != null) {
			symbol.setEntity(problem);
			problem.addAssociation(symbol, true);
		}
	}
	
	/**
	 * Helper method removing the association between the ProblemProfile and this
	 * SymbolMediator from the ProblemSymbol associated with this SymbolMediator.
	 */
	private void removeAssociation() {
		// The symbol's entity is cleared even when no problem is set.
		if (symbol != null) {
			symbol.setEntity(null);
			if (problem != null) {
				problem.removeAssociation(symbol);
			}
		}
	}
}
