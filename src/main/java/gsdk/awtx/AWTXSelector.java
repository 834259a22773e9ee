package gsdk.awtx;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A selector component targeted at Swing. It displays a value taken from a
 * range, with up and down buttons to step through the range. The value is
 * shown as an integer, a float (scaled by the range multiplier), one of a
 * list of item names, or a date.
 *
 * Intended for use in the AwsWidget layer, to interface to a control governed
 * by, or influencing, a system level variable/status.
 */
public class AWTXSelector extends JPanel implements ItemSelectable
   {
   static final int INTEGER = 0;
   static final int FLOAT = 1;
   static final int STRING = 2;
   static final int DATE = 3;

   AWTXSelectorRange Range;
   int SelectorType;
   /**
    * This is the raw step count recorded by MarkOriginalValue, which IsOriginalValue compares
    * against to detect a change.
    */
   int OriginalValue;
   Insets DefaultInsets;
   Font ValueFont;
   String[] ItemNames;
   /**
    * Set in doLayout from the font height plus margins. Painting and the button rectangles are all
    * sized from it.
    */
   int BaseHeight;
   int Margin;
   /**
    * MoveUp and MoveDown are created in doLayout and stay null until the first layout.
    */
   Rectangle MoveUp;
   Rectangle MoveDown;
   boolean Enabled;
   boolean ValueDisplayed;
   ItemListener Monitor;


   // Steps the value on clicks in the up/down buttons and notifies the monitor.
   public class AdjustmentAction extends MouseAdapter
      {
      AWTXSelectorRange ValueRange;

      public AdjustmentAction( AWTXSelectorRange ValueRange )
         {
         this.ValueRange = ValueRange;
         }

      public void mouseClicked( MouseEvent e )
         {
         if ( Enabled )
            {
            // A click outside both buttons leaves the value unchanged, but the monitor is still
            // notified below.
            if ( MoveUp.contains( e.getX(), e.getY() ) )
               {
               // The range clamps at its ends, so clicking at a limit leaves the value where it
               // is.
               ValueRange.IncrementValue();
               repaint();
               }
            else if ( MoveDown.contains( e.getX(), e.getY() ) )
               {
               ValueRange.DecrementValue();
               repaint();
               }
            if ( Monitor != null )
               Monitor.itemStateChanged( new ItemEvent( AWTXSelector.this, ItemEvent.ITEM_STATE_CHANGED, AWTXSelector.this, ItemEvent.SELECTED ) );
            }
         }
      }


   public AWTXSelector( Date From, Date Now, Date To )
      {
      // Dates become whole days since the epoch, so the time of day is dropped. SelectorType is
      // set after this() because that constructor picks INTEGER.
      this( new AWTXSelectorRange( GetDay( From ), GetDay( Now ), GetDay( To ) ) );
      SelectorType = DATE;
      }

   public AWTXSelector( String[] ItemNames )
      {
      // The indices run from 0 to length-1 and start at the first name.
      this( new AWTXSelectorRange( 0, 0, ItemNames.length - 1 ) );
      this.ItemNames = ItemNames;
      SelectorType = STRING;
      }

   /**
    * Creates a selector over the given range, specified by the first, the
    * default, and the last value. The selector shows integers when the range
    * multiplier is a whole number, floats otherwise.
    */
   public AWTXSelector( AWTXSelectorRange Range )
      {
      super( new BorderLayout( 0, 0 ) );
      this.Range = Range;
      Margin = 2;
      setBackground( Color.lightGray );

      //Add a top and bottom line for aesthetic enhancement.
      DefaultInsets = new Insets( 10, 0, 10, 0 );

      // Enable mouse monitoring etc.
      enableEvents( AWTEvent.MOUSE_EVENT_MASK );
      // Clicks anywhere on the panel arrive here. AdjustmentAction tests them against the button
      // rectangles.
      addMouseListener( new AdjustmentAction( Range ) );

      ItemNames = null;

      Enabled = true;

      // Initially nothing is displayed
      ValueDisplayed = false;

      // Default pointer cursor
      setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

      if ( Range.IsIntegerRange() )
         SelectorType = INTEGER;
      else
         SelectorType = FLOAT;

      MarkOriginalValue();
      }

   public void addItemListener( ItemListener Monitor )
      {
      this.Monitor = Monitor;
      }

   public void removeItemListener( ItemListener Monitor )
      {
      this.Monitor = null;
      }

   public Object[] getSelectedObjects()
      {
      return null;
      }

   public void paintComponent( Graphics g )
      {
      // Paint  border
      super.paintComponent( g );
      int w = getWidth();
      // The buttons take a square of side BaseHeight on the right, and the text area takes the
      // rest. For example, width 100 and BaseHeight 20 give an 80-wide text area and two buttons,
      // each 10 high, at x 80.
      int wText = w - BaseHeight;
      int bHeight = BaseHeight / 2;

      // Paint the edit area to show where we type
      g.setColor( Color.white );
      g.fillRect( 1, 1, wText - 3, BaseHeight - 3 );
      g.draw3DRect( 0, 0, wText - 1, BaseHeight - 1, false );

      // Paint the up/down buttons and arrows
      g.draw3DRect( wText, 0, BaseHeight - 1, bHeight - 1, true );
      g.draw3DRect( wText, bHeight, BaseHeight - 1, bHeight - 1, true );
      Polygon Down = new Polygon();
      // x of wText + bHeight centres the arrows, because the button column is BaseHeight, or 2 *
      // bHeight, wide.
      Down.addPoint( wText + bHeight, bHeight + 7 );
      Down.addPoint( wText + bHeight - 3, bHeight + 3 );
      Down.addPoint( wText + bHeight + 3, bHeight + 3 );
      Polygon Up = new Polygon();
      Up.addPoint( wText + bHeight, bHeight - 7 );
      Up.addPoint( wText + bHeight - 3, bHeight - 2 );
      Up.addPoint( wText + bHeight + 3, bHeight - 2 );
      g.setColor( Color.black );
      g.fillPolygon( Down );
      g.fillPolygon( Up );
      if ( ValueDisplayed )
         {
         if ( !Enabled )
            g.setColor( Color.gray );

         // Keep the value text inside the edit area
         g.setClip( 1, 1, wText - 3, BaseHeight - 2 );

         // And draw the actual display value string
         g.drawString( GetValue(), Margin, BaseHeight - Margin - 4 );
         }
      }

   /**
    * Prepare for display, locate up/down buttons.
    */
   public void doLayout()
      {
      // Must start with a valid font: pick one immediately
      ValueFont = getFont();
      FontMetrics fm = getFontMetrics( ValueFont );
      // Example: font height 16 with Margin 2 gives BaseHeight 20.
      BaseHeight = fm.getHeight() + 2 * Margin;
      int w = getWidth();
      int wText = w - BaseHeight;
      int bHeight = BaseHeight / 2;
      // Create rectangles
      MoveUp = new Rectangle( wText, 0, BaseHeight - 1, bHeight - 1 );
      MoveDown = new Rectangle( wText, bHeight, BaseHeight - 1, bHeight - 1 );
      // The height is forced to one line whatever size the parent layout assigned.
      setSize( getWidth(), BaseHeight );

      super.doLayout();
      }

   public Insets getInsets()
      {
      // These fixed insets replace any the panel's border would supply.
      return DefaultInsets;
      }

   public String GetValue()
      {
      switch ( SelectorType )
         {
         case INTEGER:
            return Integer.toString( Range.GetIntValue() );
         case FLOAT:
            // FLOAT shows the step count times the range multiplier.
            return Float.toString( Range.GetValue() );
         case DATE:
            StringBuffer DateBuffer = new StringBuffer( 30 );
            FieldPosition fp = new FieldPosition( 0 );
            // The pattern gives an abbreviated weekday, the day of the month, an abbreviated month
            // and a two-digit year, in the default locale. The day numbers count UTC days, so the
            // date is shown in UTC.
            SimpleDateFormat DateText = new SimpleDateFormat( "EEE d MMM yy" );
            DateText.setTimeZone( TimeZone.getTimeZone( "UTC" ) );
            DateText.format( GetDate( Range.GetIntValue() ), DateBuffer, fp );
            return DateBuffer.toString();
         case STRING:
            // For STRING the step count is used directly as the index into ItemNames.
            return ItemNames[Range.GetIntValue()];
         default:
            return Float.toString( Range.GetValue() );
         }
      }

   public java.util.Date GetDateValue()
      {
      // The range value is a number of days since the epoch.
      return ( new java.util.Date( Range.GetIntValue() * 24L * 60 * 60 * 1000 ) );
      }

   public int GetIndexValue()
      {
      return Range.GetIntValue();
      }

   public void SetIndexValue( int NewValue )
      {
      Range.SetIntValue( NewValue );
      }

   public void setEnabled( boolean Enabled )
      {
      this.Enabled = Enabled;
      repaint();
      }

   /*
    * Dates are stored in the range as whole days since the epoch (1970).
    * The calculations are put inline for clarity.
    */
   private static int GetDay( java.util.Date DateValue )
      {
      long t = DateValue.getTime();
      // Despite it looking odd, we really are only dealing with integer number of days...
      return (int) ( t / ( 24 * 3600 * 1000 ) );
      }

   private static java.util.Date GetDate( int Day )
      {
      // Multiplying by 24L keeps the arithmetic in long, for the same reason as in GetDateValue.
      return ( new java.util.Date( Day * 24L * 3600 * 1000 ) );
      }

   public void SetDateValue( java.util.Date DateValue )
      {
      SetIndexValue( GetDay( DateValue ) );
      }

   public void SetFloatValue( float FloatValue )
      {
      // The 0.001 stops a float quotient such as 2.9999998 from truncating to 2 instead of 3.
      SetIndexValue( (int) ( FloatValue / Range.Multiplier + 0.001 ) );
      }

   public void MarkOriginalValue()
      {
      OriginalValue = Range.GetIntValue();
      }

   public boolean IsOriginalValue()
      {
      if ( OriginalValue == Range.GetIntValue() )
         return true;
      else
         return false;
      }

   public void SetValueDisplayed( boolean ValueDisplayed )
      {
      this.ValueDisplayed = ValueDisplayed;
      repaint();
      }

   /**
    * Demo: five name selectors, plus one numeric selector at i == 3 over 0..20 starting at 13.
    */
   static public void main( String[] args )
      {
      String[] names = {"ONE","TWO","THREE","FOUR","FIVE"};
      JPanel g = new JPanel();
      JTextArea t = new JTextArea();
      JDialog d = new JDialog( new JFrame() );
      d.setLayout( new BorderLayout( 0, 0 ) );
      g.setLayout( new GridLayout( 2, 3, 0, 0 ) );
      d.add( t, "Center" );
      d.add( g, "South" );
      for ( int i = 0; i < 6; i++ )
         {
         AWTXSelector as;
         if ( i == 3 )
            as = new AWTXSelector( new AWTXSelectorRange( 0, 13, 20 ) );
         else
            as = new AWTXSelector( names );
         as.SetValueDisplayed( true );
         g.add( as );
         }
      d.setSize( 280, 180 );
      d.setVisible( true );
      }
   }
