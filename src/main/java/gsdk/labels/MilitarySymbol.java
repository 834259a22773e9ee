/*
 * Draws a map symbol for a military unit and ties its visibility to the unit's chain of
 * subordinates. The constructor registers the symbol in the entity's association list and installs
 * one listener for both button and motion events; symbols of units that have a parent start
 * hidden. A right-button press flips every widget tied to the subordinates and rebuilds the shared
 * area-of-influence hull and overlay, while hovering shows the parent label beside the symbol.
 * Hiding cascades downward through SetEntitiesInvisible, whereas showing reaches only subordinates
 * whose DefaultInvisible flag is false. drawComponent lays a unit-size marker over the base symbol
 * at a height set by affiliation and battle dimension.
 */
package gsdk.labels;

import gsdk.aws.AwsSymbol;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.symbol.AwsSymbolTemplates;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.EntityList;
import gsdk.entity.MilitaryEntity;
import gsdk.observer.Association;
import gsdk.region.AOIOverlay;
import gsdk.region.AreaOfInfluence;
import gsdk.region.ConvexHull;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class MilitarySymbol extends AwsSymbol
{
    /**
     * Label shown beside the symbol while the pointer is over it; null until SetParentLabel is
     * called, and each use checks for null.
     */
    AwsLabel ParentLabel;
    protected MilitaryEntity EntityObj;
    /**
     * Visibility last chosen through SetInvisible rather than SetInvisibleByAssoc; a parent
     * showing its subordinates leaves symbols with this flag set hidden.
     */
    boolean DefaultInvisible;
    /**
     * One of the size codes below; NO_SIZE draws no marker because GetUnitSizeLabelStr returns
     * null for it.
     */
    int UnitSize;
    /**
     * Shared by all symbols; the 18 point font is used only for SQUAD, SECTION and PLATOON, the 8
     * point one for every other size that has a marker.
     */
    static Font UnitSizeFontSmall = new Font("Courier", Font.PLAIN, 8 );
    static Font UnitSizeFontLarge = new Font("Courier", Font.PLAIN, 18 );

    public static final Color DefaultLeaderCol = new Color(170, 170, 170);

    /**
     * Size codes read by GetUnitSizeLabelStr and drawComponent; values outside 1 to 13 behave like
     * NO_SIZE.
     */
    public static final int NO_SIZE = 0;
    public static final int CREW = 1;
    public static final int SQUAD = 2;
    public static final int SECTION = 3;
    public static final int PLATOON = 4;
    public static final int BATTERY = 5;
    public static final int SQUADRON = 6;
    public static final int REGIMENT = 7;
    public static final int BRIGADE = 8;
    public static final int DIVISION = 9;
    public static final int CORPS = 10;
    public static final int ARMY = 11;
    public static final int FRONT = 12;
    public static final int REGION = 13;

    /**
     * Only the right-button press, entry and exit callbacks do work; every other callback is
     * empty.
     */
    public class MilitaryListener extends AwsButtonAdaptor
        implements AwsMotionListener
    {
         public void button1Pressed(AwsEvent e) { }
         public void button1Released(AwsEvent e) { }
         public void button2Pressed(AwsEvent e) { }
         public void button2Released(AwsEvent e) { }
         public void button3Released(AwsEvent e) { }

        /**
         * Does nothing for a hidden symbol or one whose entity has no subordinate list.
         */
        public void button3Pressed( AwsEvent e )
        {
            AwsWidget Window = null;

            if( EntityObj != null && isVisible() )
            {
                EntityList Entities = EntityObj.getSubordinates();

                if( Entities == null )
                    return;

                {
                    // Turns false once any subordinate with an association list ends its toggle
                    // loop with Window, the last widget read, null or hidden, so the hull is built
                    // only if each such subordinate was shown.
                    boolean HullNeeded = true;
                    ConvexHull Hull = new ConvexHull();
                    Hull.setName( "AOI Hull" );
                    AwsWidgetManager mgr = getWidgetManager();
                    // The previous AOI layer is dropped first, whether or not a new overlay is
                    // made below.
                    if( ( mgr != null ) && AreaOfInfluence.OverlaySet() )
                        mgr.removeLayer(mgr.getLayer("AOI"));

                    // Each subordinate's associated widgets are flipped, so a second press hides
                    // what the first showed; a subordinate with two visible widgets has both
                    // hidden, then shown again on the next press.
                    for( int entityIndex = 0; entityIndex < Entities.getSize();
                        entityIndex++ )
                    {
                        Association AssocList =
                            Entities.getEntity( entityIndex ).getAssociation();

                        if( AssocList != null )
                        {
                            for( int assocIndex = 0;
                                assocIndex < AssocList.getSize(); assocIndex++ )
                            {
                                Window =
                                    (AwsWidget)AssocList.getWidgetObserver(
                                    assocIndex );

                                if( Window != null )
                                    Window.setVisible( !Window.isVisible() );
                            }

                            if( Window != null && Window.isVisible() )
                            {
                                Hull.AddUnit( (MilitaryEntity)
                                    Entities.getEntity( entityIndex ) );
                            }
                            else
                                HullNeeded = false;
                        }
                    }


                    // Otherwise the shared hull and overlay are both cleared to null, so no area
                    // stays on screen once the subordinates are hidden.
                    if( HullNeeded )
                    {
                        // Also add the subject of the AOI to the List of Entities
                        // whose AOI will be used to generate the Hull.
                        Hull.AddUnit( EntityObj );
                        // GenerateHull runs after every AddUnit call, including the subject's, so
                        // the overlay is made from the complete set.
                        Hull.GenerateHull();
                        AOIOverlay NewOverlay =
                            new AOIOverlay( Hull, getDisplay().getConverter() );
                        // AreaOfInfluence keeps a single hull and overlay that each press
                        // replaces.
                        AreaOfInfluence.SetHull( Hull );
                        AreaOfInfluence.SetOverlay( NewOverlay );
                    }
                    else
                    {
                        AreaOfInfluence.SetHull( null );
                        AreaOfInfluence.SetOverlay( null );
                    }

                    // A full update is requested in both branches so the toggled widgets and the
                    // new or cleared overlay are repainted.
                    if( mgr != null )
                        mgr.requestUpdate( true );
                }
            }
        }

        /**
         * The label appears only over a visible symbol, but exited hides it unconditionally.
         */
        public void entered(AwsEvent e)
        {
            if( isVisible() )
                SetParentLabelInvisible( false );
        }

        public void exited(AwsEvent e)
        {
            SetParentLabelInvisible( true );
        }

        public void moved(AwsEvent e){}
        public void dragged(AwsEvent e){}
    }

    /**
     * Takes name, world position and affiliation from the entity and fixes the scale factor at 11.
     * Adding this symbol to the entity's associations lets a parent's SetEntitiesInvisible and
     * button handler reach it. Top-level entities start visible; others start hidden by default.
     */
    public MilitarySymbol( MilitaryEntity EntityItem )
    {
        setName( EntityItem.getName() );
        ParentLabel = null;
        EntityObj = EntityItem;
        DefaultInvisible = false;
        UnitSize = NO_SIZE;
        setWorldLocation( EntityItem.getX(), EntityItem.getY() );
        setScaleFactor(11);
        setAffiliation( EntityItem.GetAffiliation() );
        MilitaryListener ml = new MilitaryListener();
        addButtonListener( ml );
        addMotionListener( ml );
        setHighlightOnEntry( true );
        EntityItem.addAssociation( this );
        if( EntityItem.getParent() == null )
            SetInvisible( false );
        else
            SetInvisible( true );
    }

    public void SetUnitSize( int UnitSize ){ this.UnitSize = UnitSize; }
    public int GetUnitSize(){ return UnitSize; }

    public String GetUnitSizeLabelStr()
    {
        switch( UnitSize )
        {
            case CREW:
                return "\u00ef\u00bf\u00bd";

            case SQUAD:
                return "\u00ef\u00bf\u00bd";

            case SECTION:
                return "\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd";

            case PLATOON:
                return "\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd";

            case BATTERY:
                return "I";

            case SQUADRON:
                return "II";

            case REGIMENT:
                return "III";

            case BRIGADE:
                return "X";

            case DIVISION:
                return "XX";

            case CORPS:
                return "XXX";

            case ARMY:
                return "XXXX";

            case FRONT:
                return "XXXXX";

            case REGION:
                return "XXXXXX";
        }

        return null;
    }

    public void SetParentLabel( AwsLabel Label )
    {
        ParentLabel = Label;
    }

    /**
     * Changes visibility without touching DefaultInvisible. The parent label is hidden only when
     * hiding; showing leaves it to pointer entry. The change then cascades to subordinates before
     * the identifying label and the symbol itself are updated.
     */
    public void SetInvisibleByAssoc( boolean Invisible )
    {
        if( Invisible )
            SetParentLabelInvisible( Invisible );

        SetEntitiesInvisible( Invisible );

        if( getIdentifyingLabel() != null )
            getIdentifyingLabel().setVisible( !Invisible );

        super.setVisible( !Invisible );
    }

    /**
     * The flag is stored after the change, so while it is true a parent showing its subordinates
     * skips this symbol.
     */
    public void SetInvisible( boolean Invisible )
    {
        SetInvisibleByAssoc( Invisible );
        DefaultInvisible = Invisible;
    }

    /**
     * Repositioning happens only when showing, so a hidden label keeps its last place.
     */
    public void SetParentLabelInvisible( boolean Invisible )
    {
        if( ParentLabel != null )
        {
            if( ! Invisible )
            {
                // Set the coordinates of the parent label to the right
                // of the center of the symbol.
                int LabelX = getX() + getWidth();
                // A symbol at (100, 200) with width 20 and height 30 puts the label at (120, 170),
                // up and to the right.
                int LabelY = getY() - getHeight();
                ParentLabel.setLocation( LabelX, LabelY );
            }

            ParentLabel.setVisible( !Invisible );
        }
    }

    public boolean GetDefaultInvisible(){ return DefaultInvisible; }

    /**
     * A hidden symbol draws nothing at all; otherwise the base symbol is drawn first and the size
     * marker goes over it.
     */
    @Override
    public void drawComponent(Graphics g)
    {
        // Every affiliation code from 0 to 7 overwrites this below; other codes keep the component
        // height.
        int height = getHeight();
        String UnitSizeIndStr;

        if( !isVisible() )
            return;

        super.drawComponent( g );

        // Determine the distance from the bottom of the symbol at which to
        // draw the unit size indicator.
        switch( getAffiliation() )
        {
            case 0:
            case 1:
            case 7:
                // At scale factor 11 this is 880 / 60 = 14 after integer division.
                height = getScaleFactor() * 80 / 60;
                break;

            case 2:
            case 3:

                if( getBattleDimension() == 1 ||
                    getBattleDimension() == 4 )
                    height = getHeight();

                else
                    height = AwsSymbolTemplates.getRadius( getScaleFactor() ) + 4;

                break;

            case 4:
                height = getHeight();
                break;

            case 5:
            case 6:

                // At scale factor 11 dimensions 0 and 4 give 2200 / 100 = 22, the others 2970 /
                // 100 = 29.
                if( getBattleDimension() == 0 ||
                    getBattleDimension() == 4 )
                    height = 200 * getScaleFactor() / 100;

                else
                    height = 270 * getScaleFactor() / 100;

                break;
        }

        // Center the Unit Size indicator above the symbol.
        UnitSizeIndStr = GetUnitSizeLabelStr();

        if( UnitSizeIndStr != null )
        {
            if( UnitSize == SQUAD || UnitSize == SECTION || UnitSize == PLATOON )
                g.setFont( UnitSizeFontLarge );
            else
                g.setFont( UnitSizeFontSmall );

            // The width minus one is halved to centre the text on getX(); the baseline sits one
            // pixel below getY() - height.
            int TextWidth = g.getFontMetrics().stringWidth( UnitSizeIndStr ) - 1;
            g.drawString( UnitSizeIndStr, getX() - TextWidth / 2,
                getY() - height + 1 );
        }

    }

    /**
     * Hiding always cascades, while showing skips symbols with DefaultInvisible set. Each
     * SetInvisibleByAssoc call recurses into that symbol's own subordinates, so the change runs
     * down the whole tree. Every association observer is cast to MilitarySymbol.
     */
    public void SetEntitiesInvisible( boolean Invisible )
    {
        EntityList Entities = EntityObj.getSubordinates();

        if( Entities == null )
            return;
        else
        {
            for( int entityIndex = 0; entityIndex < Entities.getSize();
                entityIndex++ )
            {
                Association AssocList =
                    Entities.getEntity( entityIndex ).getAssociation();

                if( AssocList != null )
                {
                    for( int assocIndex = 0;
                        assocIndex < AssocList.getSize(); assocIndex++ )
                    {
                        MilitarySymbol Window =
                            (MilitarySymbol)AssocList.getWidgetObserver(
                            assocIndex );

                        if( Window != null )
                        {
                            if( Invisible )
                                Window.SetInvisibleByAssoc( Invisible );
                            else
                            {
                                // Set the Window Invisible only if
                                // the Window is not invisible by default.
                                if( ! Window.GetDefaultInvisible() )
                                    Window.SetInvisibleByAssoc( Invisible );
                            }
                        }
                    }
                }
            }
        }
    }

    public void DrawOval( Graphics g, int x, int y, int width, int height )
    {
        // x, y, width and height are given in percent of the scale factor.

        // Calculate the location of the center of the oval relative to the
        // symbol.
        int OvalCenterX = getX() + x * getScaleFactor() / 100;
        // At scale 11 with x 0, y 0, width 50 and height 20, the centre is (getX(), getY() - 7)
        // and the size 5 by 2, so drawOval receives (getX() - 2, getY() - 8, 5, 2).
        int OvalCenterY = getY() - ( getScaleFactor() * 80 ) / 120 +
            y * getScaleFactor() / 100;

        width = width * getScaleFactor() / 100;
        height = height * getScaleFactor() / 100;

        // Draw the oval centered on the calculated point.
        g.drawOval( OvalCenterX - width / 2, OvalCenterY - height / 2,
            width, height );
    }

    /**
     * Unlike DrawOval, the vertical origin is the middle of the template rectangle from
     * AwsSymbolTemplates, and the circle is filled rather than outlined.
     */
    public void DrawCircle( Graphics g, int x, int y, int radius )
    {
        // x, y and radius are given in percent of the scale factor.

        // Calculate the location of the center of the circle relative to the
        // symbol.
        Rectangle SymRec = AwsSymbolTemplates.getRectangle( getX(), getY(), getScaleFactor() );
        int CircleCenterX = getX() + x * getScaleFactor() / 100;
        int CircleCenterY = SymRec.y + SymRec.height / 2 + y *
            getScaleFactor() / 100;
        // A radius of 50 at scale factor 11 becomes 5, giving a 10 by 10 filled circle.
        radius = radius * getScaleFactor() / 100;
        g.fillOval( CircleCenterX - radius, CircleCenterY - radius,
            radius * 2, radius * 2 );
    }

}
