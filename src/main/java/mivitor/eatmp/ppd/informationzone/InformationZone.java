/*
 * Builds a pane over a problem symbol that lists that symbol's conflict in the first row and other
 * conflicts sharing one of its flights below it. validate collects the rows and lays them out as a
 * symbol column followed by field columns. The "moved" subscription made in the constructor keeps
 * the pane over the symbol through notify. Pointer motion drives the rest: moving over the pane or
 * a cell selects a row and field, which the rows turn into flight highlighting, and leaving the
 * pane destroys it.
 */
package mivitor.eatmp.ppd.informationzone;

import atc.fm.entity.Flight;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;
import atc.mtcd.entity.Conflict;

import mivitor.eatmp.ppd.ConflictSymbol;
import mivitor.eatmp.ppd.PpdDefaults;
import mivitor.eatmp.ppd.problemsymbol.ProblemSymbol;
import mivitor.screenmanager.displays.PpdManager;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionAdaptor;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.scenario.Scenario;

import java.util.ArrayList;

public class InformationZone extends AwsPane implements EventListener {

    public static final int MARGIN = 3;
    private static final int ROW_SPACING = 0;
    private static final int FIELD_SPACING = 3;
    /**
     * Every row is this tall and the symbol column this wide; smaller symbols are centred in this
     * square.
     */
    private static final int MAX_SYMBOL_SIZE = PpdDefaults.AIRSPACE_SYMBOL_SIZE;
    /**
     * Counts the symbol column, so layout places fields 1 to 4.
     */
    private static final int NUMBER_OF_FIELDS = 5;
        
    private PpdDefaults defaults;
        
    private AbstractConflict conflict;
    
    private AwsWidget symbol;
    /**
     * Rows in display order, with row 0 being the zone's own conflict; listener row indices point
     * into this list.
     */
    private ArrayList rowList;
    
    /**
     * Holds -1 when nothing is selected; changing it through setCurrentRow and setCurrentField
     * deselects the old value before selecting the new one.
     */
    private int currentRow = -1;
    private int currentField = -1;

    private SubscriptionID movedEventId;

    /**
     * The contains check ignores exit events raised while the pointer is still inside the pane's
     * bounds.
     */
    private class ExitListener extends AwsMotionAdaptor {
        
        public void exited(AwsEvent e) {
            
            if (!contains(e.getX(), e.getY())) {
                destroy();
            }
        }

    }
    
    /**
     * One instance sits on the pane with row and field -1, and one sits on each cell with that
     * cell's row and field.
     */
    private class SelectListener extends AwsMotionAdaptor {
        
        private int row = -1;
        private int field = -1;
        
        SelectListener() {

        }
        
        SelectListener(int row, int field) {
            
            this.row = row;
            this.field = field;
        }
        
        public void moved(AwsEvent e) {
           
            // The pane's own listener works out the row from the pointer's y relative to the pane
            // and passes field -1, so moving over empty pane space clears the field selection.
            if (row >= 0) {
                setCurrentRow(row);
            } else {
                setCurrentRow(getCurrentRow(e.getPoint().y - getY()));
            }
            setCurrentField(field);
        }
        
        /**
         * Maps a y offset within the zone to a row index, or -1 if the
         * offset falls in a margin or between rows.
         */
        private int getCurrentRow(int y) {
            
            // Rows repeat every MAX_SYMBOL_SIZE + ROW_SPACING pixels below the top margin; for a
            // symbol size S, an offset of MARGIN + S + 2 leaves S + 2 after the margin, which is
            // row 1.
            if ((y >= MARGIN) && (y < (getHeight() - MARGIN))) {
                y -= MARGIN;
                if (y % (MAX_SYMBOL_SIZE + ROW_SPACING) < MAX_SYMBOL_SIZE) {
                    return y / (MAX_SYMBOL_SIZE + ROW_SPACING);
                }  
            }
            return -1;    
                
        }
    }
    
    /**
     * The symbol's entity must be an AbstractConflict. Only a ConflictSymbol or ProblemSymbol is
     * subscribed; for other symbols movedEventId stays null.
     */
    public InformationZone(PpdDefaults defaults, PpdManager ppdManager, AwsWidget symbol) {
        
        this.defaults = defaults;
        this.symbol = symbol;
        this.conflict = (AbstractConflict) symbol.getEntity();
        rowList = new ArrayList();
        
        if (symbol instanceof ConflictSymbol) {
            
            movedEventId =
                symbol.registerFor(this, "moved");
            
        } else if (symbol instanceof ProblemSymbol) {
            
            movedEventId =
                symbol.registerFor(this, "moved");
        }
               
    }
    
    /**
     * @see AwsPane#validate()
     */
    public void validate() {
        // Rows are built only once the pane is initialised, and the zone's own conflict goes in
        // first so that it becomes row 0 and sits over the symbol.
        if (isInitialised()) {
            super.validate();
            
            setName(new StringBuilder(String.valueOf(getDisplay().getName())).append("_InformationZone").toString());
            setShadow(false);
            setBorder(true);
            setBorderColour(PpdDefaults.informationBorderColour);
            setTransparent(false);
            setBackground(PpdDefaults.informationBackgroundColour);
            setConsumeEvent(true);

            rowList.add(createInformationRow(conflict));
            
            addInvolvedConflicts();
            
            // Layout needs the full row list, because column widths and the pane height depend on
            // every row.
            setLayout();
        
            addMotionListener(new ExitListener());
            addMotionListener(new SelectListener());
        }        
    }

    /**
     * @see AwsPane#destroy()
     */
    public void destroy() {
        
        // Clearing the row first switches off any flight highlighting that the selection turned
        // on.
        setCurrentRow(-1);
        symbol.unregister(movedEventId);
        super.destroy();
    }

    /**
     * Any other conflict type gives null.
     */
    protected InformationRow createInformationRow(AbstractConflict conflict) {
        
        if (conflict instanceof Conflict) {
            return new PotentialProblemRow(this, (Conflict) conflict);
        } else if (conflict instanceof AirspaceConflict) {
            return new AirspaceProblemRow(this, (AirspaceConflict) conflict);
        }
        return null;
    }
    
    /**
     * With fields 40, 10, 60 and 0 pixels wide, the width is 3 + S + 4*3 + 110 + 3. Three rows
     * give a height of 6 + 3S.
     */
    private void setLayout() {
        int maxWidth = 0;
        int x = MARGIN;
        
        addSymbols(x); 
        
        x += MAX_SYMBOL_SIZE;
        for (int i = 1; i < NUMBER_OF_FIELDS; i++) {
            x += FIELD_SPACING;
            maxWidth = addFields(i, x);
            x += maxWidth;
        }
        
        setPosition();
        int width = x + MARGIN;
        int height = (2 * MARGIN) + (MAX_SYMBOL_SIZE * rowList.size())
        + (ROW_SPACING * (rowList.size() - 1));

        setSize(width, height);
    }

    private void setPosition() {
        
        // Places row 0's square cell centred on the symbol: a symbol 4 pixels narrower than S gets
        // an offset of 2, so the pane starts MARGIN + 2 pixels to its left.
        setLocation(symbol.getX() - MARGIN - widthMargin(symbol.getWidth()), 
          symbol.getY() - MARGIN - heightMargin(symbol.getHeight()));
    }
    
    /**
     * Integer division drops an odd pixel, and a widget larger than S gives a negative offset.
     */
    private int widthMargin(int width) {
        
        return (MAX_SYMBOL_SIZE - width) / 2;
    }

    private int heightMargin(int height) {
        
        return (MAX_SYMBOL_SIZE - height) / 2;
    }
    
    private void addSymbols(int x) {
        int y = MARGIN;
        
        for (int i = 0; i < rowList.size(); i++) {
            InformationRow row = (InformationRow) rowList.get(i);
            
            AwsButton problemSymbol = row.getSymbol();
            addWidget(problemSymbol);
            problemSymbol.setLocation(x + widthMargin(problemSymbol.getWidth()),
              y + heightMargin(problemSymbol.getHeight()));
            
            // Field 0 is the symbol column, and it is passed to fieldSelected like any other
            // index.
            problemSymbol.addMotionListener(new SelectListener(i, 0));
            
            y += MAX_SYMBOL_SIZE + ROW_SPACING;
        }        
    }

    /**
     * A null button leaves its cell empty, but y still advances so later rows stay aligned; the
     * method returns 0 when no row has this field.
     */
    private int addFields(int index, int x) {
        
        int maxWidth = 0;
        int y = MARGIN;

        for (int i = 0; i < rowList.size(); i++) {
            InformationRow row = (InformationRow) rowList.get(i);
            
            AwsButton button = row.getField(index);
            if (button != null) {
                addWidget(button);
                button.setLocation(x, y + heightMargin(button.getHeight()));
            
                button.addMotionListener(new SelectListener(i, index));
            
                maxWidth = Math.max(maxWidth, button.getWidth());
            }
            
            y += MAX_SYMBOL_SIZE + ROW_SPACING;
        }
        return maxWidth;
    }
    
    private void addInvolvedConflicts() {
        
        // The manager for the own conflict's type comes from its entity context, while the other
        // type's manager is looked up in the scenario and may be null. Aircraft conflicts are
        // added before airspace conflicts, which fixes the row order.
        Scenario scenario = conflict.getManager().getScenario();

        EntityManager airspaceConflictManager = null;
        EntityManager flightConflictManager = null;
        
        if (conflict instanceof AirspaceConflict) {
            airspaceConflictManager = conflict.getEntityContext().getManager();            
            flightConflictManager =
              scenario.getEntityManager(AbstractConflict.getTypeId(Conflict.class));
        } else {
            flightConflictManager = conflict.getEntityContext().getManager();            
            airspaceConflictManager =
              scenario.getEntityManager(AbstractConflict.getTypeId(AirspaceConflict.class));
        }

        addInvolvedAircraftConflicts(flightConflictManager);
        
        addInvolvedAirspaceConflicts(airspaceConflictManager);
    }

    private void addInvolvedAircraftConflicts(EntityManager manager) {
        
        if (manager == null) {
            return;
        }
        
        for (int i = 0; i < manager.getEntityCount(); i++) {
            Conflict c = (Conflict) manager.getEntity(i);
            
            // Identity comparison skips the zone's own conflict; among the rest, only those with
            // risk 3 that share a flight become rows, in manager order.
            if (c != conflict) {
                if (c.getRisk() == 3) {
                    if (isInvolvedFlight(c.getFlight1()) ||
                      isInvolvedFlight(c.getFlight2())) {
                        
                        rowList.add(createInformationRow(c));
                    }
                }
            }    
        }
    }

    private void addInvolvedAirspaceConflicts(EntityManager manager) {
        
        if (manager == null) {
            return;
        }
        
        // The same scan as for aircraft conflicts, but with no risk filter.
        for (int i = 0; i < manager.getEntityCount(); i++) {
            AirspaceConflict c = (AirspaceConflict) manager.getEntity(i);
            
            if (c != conflict) {
                if (isInvolvedFlight(c.getFlight())) {
                
                    rowList.add(createInformationRow(c));
                }
            }    
        }
    }
    
    /**
     * Flights match by callsign rather than identity, against both flights of a pairwise conflict
     * or the single flight of an airspace conflict.
     */
    private boolean isInvolvedFlight(Flight flight) {

        if (conflict instanceof Conflict) {
            if (compareFlights(flight, ((Conflict) conflict).getFlight1()) || 
              compareFlights(flight, ((Conflict) conflict).getFlight2())) {
                
                return true;
            } else {
                return false;
            }
        } else if (conflict instanceof AirspaceConflict) {
            return compareFlights(flight, ((AirspaceConflict) conflict).getFlight());
        }
        return false;
    }
    
    private boolean compareFlights(Flight flight1, Flight flight2) {
        
        String callsign1 = flight1.getCallsign();
        String callsign2 = flight2.getCallsign();

        return  callsign1.equals(callsign2);
    }
    
    /**
     * @see EventListener#notify(EventObject)
     */
    public void notify(EventObject e) {
        
        // The size was fixed at layout, so only the location is recomputed.
        setPosition();
    }

    public PpdDefaults getDefaults() {

        return defaults;
    }
    
    private void setCurrentRow(int row) {
        
        // An index at or past the row count is ignored and keeps the current selection, while -1
        // clears it.
        if ((row < rowList.size())) {
            if (currentRow != row) {
                if (currentRow >= 0) {
                    selectCurrentRow(false);    
                }
                currentRow = row;
                if (currentRow >= 0) {
                    selectCurrentRow(true);                        
                }
            }                   
        }
    }

    private void selectCurrentRow(boolean selected) {
        
        // Deselecting a row clears its field first, so the row gets fieldSelected(false) before
        // rowSelected(false).
        if (!selected) {
            setCurrentField(-1);
        }
        if (rowList.get(currentRow) instanceof Selectable) {
            ((Selectable) rowList.get(currentRow)).rowSelected(selected);
        }
    }

    private void setCurrentField(int field) {
        
        if (currentField != field) {
            if (currentField >= 0) {
                selectCurrentField(false);    
            }
            currentField = field;
            if (currentField >= 0) {
                selectCurrentField(true);                        
            }
        }                   
    }
    
    private void selectCurrentField(boolean selected) {
        
        // Without a current row, a field change is recorded but reaches no row.
        if ((currentRow >= 0) && (rowList.get(currentRow) instanceof Selectable)) {
            ((Selectable) rowList.get(currentRow)).fieldSelected(currentField, selected);    
        }
    }
}
