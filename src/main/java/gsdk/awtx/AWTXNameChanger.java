package gsdk.awtx;

import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;
import gsdk.entity.EntityManager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * AWTXNameChanger.java - This class allows for interactive naming of new entities
 * that are pasted via copy/paste. You create the class and associate the template
 * entity (from which the new entity is created) with the name changer component
 * used to enter its name. When a line of text is entered, the entity gets that name
 * and is added to the entity manager, and the associated widget is made visible.
 * An empty name destroys the widget instead.
 */
public class AWTXNameChanger extends KeyAdapter implements PopupMenuListener
   {
   /**
    * Values for setCase. A fresh instance has caseSetting 0, which is MIXED_CASE.
    */
   public static final int MIXED_CASE = 0;
   public static final int UPPER_CASE = 1;
   public static final int LOWER_CASE = 2;

   protected Entity entity;
   protected AWTXEntityNameChanger name;
   protected EntityManager entityManager;
   protected AwsWidget widget;
   protected int caseSetting;

   /**
    * Constructor for setting up the name changer class.
    */
   public AWTXNameChanger(Entity entity, AWTXEntityNameChanger name, EntityManager entityManager, AwsWidget widget)
      {
      this.entity = entity;
      this.name = name;
      // Registering here lets a cancelled name changer popup destroy the widget.
      this.name.addPopupMenuListener(this);
      this.widget = widget;
      this.entityManager = entityManager;
      }

   /**
    * Set the case setting to one of the following:
    * MIXED_CASE the default. No case changes take place
    * UPPER_CASE the entered name will be turned to upper case before applied.
    * LOWER_CASE The entered name will be turned into lower case before applied.
    *
    * Invalid values are ignored.
    */
   public void setCase( int caseSetting )
      {
      // These bounds match the three constants above, so a new setting must widen this check.
      if ( caseSetting >= 0 && caseSetting <= 2 )
         {
         this.caseSetting = caseSetting;
         }
      }

   // For naming on the fly.
   public void keyPressed( KeyEvent e )
      {
      char key = e.getKeyChar();
      // Only Enter commits a name. Other keys are left to the text component.
      if ( key == '\n' )
         {
         String nameStr = name.getText();
         // Case is adjusted before the duplicate check, so with UPPER_CASE "abc" is looked up as
         // "ABC".
         nameStr = adjustCase( nameStr );

         if ( validName( nameStr ) )
            {
            // Duplicate name?
            if ( entityManager.getEntity( nameStr ) != null )
               {
               // Tell the user what we are going to do...
               duplicateAction( nameStr );
               // On a duplicate the entity is not renamed. The text is cleared and the name
               // changer stays open for another try.
               return;
               }
            else
               entity.setName( nameStr );
            }
         else
            {
            // An empty name discards the pending widget and hides the name changer without
            // creating an entity.
            destroyWidget();
            name.setVisible( false );
            return;
            }

         if ( entityManager != null )
            {
            String entityName = entity.getName();
            if ( validName( entityName ) )
               {
               createEntity();

               makeWidgetVisible();

               // Now we want to disappear from mortal (well similar) existence...
               name.setVisible( false );
               }
            }
         }
      }

   protected boolean validName( String name )
      {
      if ( name == null || name.length() <= 0 || name == "" )
         return false;
      else
         return true;
      }

   /**
    * Order: add the entity to the manager, mark it resolved, then schedule its creation event at
    * the entity's own time.
    */
   private void createEntity()
      {
      // All done: now merge the entity into the system and let it live its own life...
      entityManager.addEntity( entity );
      entity.setResolved();  // Make it real.
      entityManager.scheduleCreationEvent( entity, entity.getTime() );
      }

   private void makeWidgetVisible()
      {
      // Now have the widget display the newly named entity.
      if ( widget != null )
         {
         widget.setVisible( true );
         widget.forceUpdate();
         }
      }

   private void duplicateAction( String nameStr )
      {
      AWTXQueryDialog duplicate = new AWTXQueryDialog
            ( "Entity name duplication", "Entity for type " + entityManager.getName() + " named " + nameStr + " already exists." );
      duplicate.setButtonText( "Ok", "", "" );
      duplicate.showOk();
      name.setText( "" );
      }

   public void destroyWidget()
      {
      if ( widget != null )
         widget.destroy();
      }

   private String adjustCase( String nameStr )
      {
      if ( caseSetting == UPPER_CASE )
         nameStr = nameStr.toUpperCase();
      else if ( caseSetting == LOWER_CASE )
         nameStr = nameStr.toLowerCase();

      return nameStr;
      }

   public void popupMenuCanceled( PopupMenuEvent e )
      {
      // Only a cancel whose source is exactly AWTXEntityNameChanger may destroy the widget. A
      // subclass does not match this class comparison.
      if ( e.getSource().getClass().equals( AWTXEntityNameChanger.class ) )
         {
         // A valid new name is committed by the Enter sent on cancel, so that widget is kept.
         String nameStr = adjustCase( name.getText() );
         Entity existing = validName( nameStr ) ? entityManager.getEntity( nameStr ) : null;
         if ( !validName( nameStr ) || ( existing != null && existing != entity ) )
            destroyWidget();
         }
      }

   public void popupMenuWillBecomeInvisible( PopupMenuEvent e )
      {
      }

   public void popupMenuWillBecomeVisible( PopupMenuEvent e )
      {
      }
   }
