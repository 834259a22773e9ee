package mivitor.eatmp.messagewindow;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.menus.XFLChosenEvent;
import mivitor.graphics.messagewindow.MessageWindow;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;

/**
 * Reject button class.
 */
public class RejectButton extends FieldButton {

    /**
     * The flight.
     */
    private Flight flight;

    /**
     * Name of Button
     */
    private static final String BUTTON_NAME = "EATMP_MW_REJECT";

    /**
     * Text for button
     */
    private static final String REJECT = "RJC";

    /**
     * Level value signalling rejection
     */
    private static final int REJECT_LEVEL = -100;

    /**
     * Either "PEL" or "XFL"
     */
    private String type;


    /**
     * Action when the user click on the button
     */
    public class RejectActionAdaptor extends AwsActionAdaptor{

        /* (non-Javadoc)
         * @see gsdk.aws.event.AwsActionAdaptor#button1Action(gsdk.aws.event.AwsEvent)
         */
        @Override
        public void button1Action(AwsEvent e) {

            // This stays null if type is neither "XFL" nor "PEL". The type is compared by value,
            // so any string equal to one of those names is accepted.
            ValueChosenEvent event = null;
            if ( "XFL".equals(type) ) {
                // Return Level chosen event, indicating that the reject level was chosen
                event = new XFLChosenEvent( flight,
                                            REJECT_LEVEL,
                                            4);
            } else if("PEL".equals(type)) {
                // The level -100 marks a rejection instead of a real flight level.
                event = new PELChosenEvent( flight,
                                            REJECT_LEVEL,
                                            4);
            }
            // Listeners receive the rejection through the normal value-chosen path.
            fireValueChosenListeners(event);

        }

    };


    /**
     * Constructor
     * @param parent
     * @param flight
     * @param type
     */
    public RejectButton( AwsWindow parent, Flight flight, String type ){
        super( parent, BUTTON_NAME);
        // initialise
        this.flight = flight;
        this.type = type;
        // Runs after flight and type are set.
        initialise();

        // The built-in reject action uses the type given here.
        addActionListener( new RejectActionAdaptor() );
    }

    /**
     * Constructor with user action adapter
     * @param parent
     * @param flight
     * @param userAdaptor
     */
    public RejectButton( AwsWindow parent, Flight flight, AwsActionAdaptor userAdaptor ){
        // This constructor leaves type null, and the supplied adaptor takes the place of
        // RejectActionAdaptor.
        super( parent, BUTTON_NAME);
        // initialise
        this.flight = flight;
        initialise();

        addActionListener( userAdaptor );
    }

    /**
     * Initialisation of REJECT button specific items.
     */
    public void initialise(){

        setLabel(REJECT);
        setForeground(EATMPMessageWindow.BUTTON_TEXT_COLOUR);
        setFont(MessageWindow.MW_LIST_FONT);
        setShadow(EATMPMessageWindow.BUTTON_SHADOW_REQUIRED);
        setBackground(EATMPMessageWindow.BACKGROUND);
        // Sensitive so clicks fire, unlike the display-only buttons from makeButton.
        setSensitive(true);
        setHighlightParentOnEntry(true);

    }

}
