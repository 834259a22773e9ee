package gsdk.aws.widget;

import gsdk.geometry.Converter;

/** A class that is used by widget list manager classes to establish 
   relationships between different widget components such that co-ordinate movement and actions can
   be achieved
   */
public class AwsWidgetAssociation
   {
   /** The widget whose actions are to be replicated */
   private AwsWidget subject;
   
      /**
    If this value is true, then when a window is destroyed, the references 
   	component is also destroyed
    */
   private boolean destroyAssociation;
   
   /**
    If this value is true, then when a window is moved on the screen, the 
   	references component is also moved
    */
   private boolean moveAssociation;
   
   /**
    If this value is true, then when a window is made transparent, the 
   	references component is also made (in)-visible
    */
   private boolean transparentAssociation;
   
   /**
    If this value is true, then when a window's visibility changes, the 
   	references component's visibility changes also
    */
   private boolean visibleAssociation;
   
   /**
    If this value is true, then when a Wigdet's highlighted state changes, the 
   	references component's highlighted state is also changed
    */
   private boolean widgetHighlightAssociation;
   
   /**
    If this value is true, then when a Wigdet's world location changes, 
   	the subject's position is also changed
    */
   private boolean worldLocationAssociation;
   
   /**
    The subject may have its world coordinates offset from the reference
    widget's world coordinates by these values 
    */
   private double       worldOffsetDeltaX;
   /**
    * Added to the location passed to setWorldLocation, in world units.
    */
   private double       worldOffsetDeltaY;
   
   /**
    The subject may have its screen coordinates re-positioned relative to
    the reference widget's world coordinates by these values 
    */
   private int worldScreenOffsetDeltaX;
   /**
    * In pixels. These are converted to world units through the subject's display converter before
    * use.
    */
   private int worldScreenOffsetDeltaY;
   
   
   /**
   	  The minimum constructor, with all component associations switched off.
   */
  public AwsWidgetAssociation (AwsWidget subject)
      {
      // With every association off, all forwarding methods do nothing until one is enabled.
      this.subject                   = subject;
      destroyAssociation             = false;
      moveAssociation                = false;
      transparentAssociation         = false;
      visibleAssociation             = false;
      widgetHighlightAssociation     = false;
      worldLocationAssociation       = false;
      worldOffsetDeltaX              = 0.0;
      worldOffsetDeltaY              = 0.0;
      worldScreenOffsetDeltaX        = 0;
      worldScreenOffsetDeltaY        = 0;
      }
      
   /**
	   Create an AwsWidgetAssociation for a given subject widget.
   	  @param subject The widget to be associated with the other components
   	  @param destroyAssociation Whether the component is destroyed with the whole manager
   	  @param moveAssociation    Whether the component is moved with the whole manager
   	  @param transparentAssociation    Whether the owner window of the component is 
   	  								   made (in)transparent with that of the manager
   	  @param visibleAssociation  Whether the component is made (in)visible with the manager
   	  @param widgetHighlightAssociation  Whether the component is highlighted with the manager
   	  @param worldLocationAssociation  Whether the component takes on the same world location as 
   	  								the manager.
   */
  public AwsWidgetAssociation (AwsWidget subject, boolean destroyAssociation, boolean moveAssociation,
   								boolean transparentAssociation, boolean visibleAssociation,
   								boolean widgetHighlightAssociation, boolean worldLocationAssociation)
      {
      // Starts from the all-off state, then applies the chosen associations. Both offsets remain
      // zero.
      this (subject);
      this.destroyAssociation            = destroyAssociation;
      this.moveAssociation               = moveAssociation;
      this.transparentAssociation        = transparentAssociation;
      this.visibleAssociation            = visibleAssociation;
      this.widgetHighlightAssociation    = widgetHighlightAssociation;
      this.worldLocationAssociation      = worldLocationAssociation;
      worldOffsetDeltaX                  = 0;
      worldOffsetDeltaY                  = 0;
      worldScreenOffsetDeltaX            = 0;
      worldScreenOffsetDeltaY            = 0;
      }
      	

 /**
	   Returns the subject <code>AwsWidget</code> associated with this object.
	   @return The subject <code>AwsWidget</code>.
   */
   public AwsWidget getWidget ()
      {
      return subject;
      }
   /**
     Get whether destroying the subject automatically dictates destroying the referenced widget 
   	 @return boolean
   */
  public boolean hasDestroyAssociation ()
      {
      return destroyAssociation;
      }

 /**
     Set whether destroying the subject automatically dictates destroying the referenced widget
   	  @param destroy whether the referenced widget is automatically destroyed.
   */
  public void setDestroyAssociation (boolean destroy)
      {
      destroyAssociation = destroy;
      }
      
  /**
	Destroys the subject if it has a destroy association.
   */
   public void destroy()
      {
      // Every forwarding method checks both its flag and a non-null subject, so an association
      // without a subject does nothing.
      if (destroyAssociation && (subject != null)) subject.destroy();
      }
      
      
     	
   /**
     Get whether moving the subject automatically dictates moving the referenced widget 
   	 @return boolean
   */
  public boolean hasMoveAssociation ()
      {
      return moveAssociation;
      }

 /**
     Set whether moving the subject automatically dictates moving the referenced widget
   	  @param move whether the referenced widget is automatically moved
   */
  public void setMoveAssociation (boolean move)
      {
      moveAssociation = move;
      }
      
  /**
      Moves the subject if it has a move association.
   */
     public void move(int deltaX, int deltaY)
      { if (moveAssociation && (subject != null))  subject.move (deltaX, deltaY); }
  
  
       /**
     Get whether making the subject transparent automatically dictates making the referenced widget 
     therefore invisible
   	 @return boolean
   */
  public boolean hasTransparentAssociation ()
      {
      return transparentAssociation;
      }

 /**
     Set whether making the subject transparent automatically dictates making the referenced widget 
     therefore invisible
   	  @param transparent whether the referenced widget is automatically made transparent
   */
  public void setTransparentAssociation (boolean transparent)
      {
      transparentAssociation = transparent;
      }
      
  /**
      Makes the subject transparent if it has a transparent association.
   */
     public void setTransparent(boolean on)
      { if (transparentAssociation && (subject != null))  subject.setTransparent (on); }
      
  /**
     Get whether making the subject visible automatically dictates making the referenced widget 
   	 visible or invisible
   	 @return boolean
   */
  public boolean hasVisibleAssociation ()
      {
      return visibleAssociation;
      }

 /**
     Set whether making the subject visible automatically dictates making the referenced widget 
   	  visible or invisible
   	  @param visible whether the referenced widget's visibility is automatically changed
   */
  public void setVisibleAssociation (boolean visible)
      {
      visibleAssociation = visible;
      }
      
  /**
      Makes the subject visible or invisible if it has a visible association.
   */
     public void setVisible (boolean visible)
      { if (visibleAssociation && (subject != null))  subject.setVisible (visible); }
      
  /**
     Get whether making the subject highlight automatically dictates making the referenced widget 
   	 highlight or not
   	 @return boolean
   */
  public boolean hasWidgetHighlightAssociation ()
      {
      return widgetHighlightAssociation;
      }

 /**
     Set whether making the subject highlight automatically dictates making the referenced widget 
   	  highlight or not
   	  @param widgetHighlight whether the referenced widget is automatically highlighted
   */
  public void setWidgetHighlightAssociation (boolean widgetHighlight)
      {
      widgetHighlightAssociation = widgetHighlight;
      }
      
  /**
      Highlights the subject if it has a highlight association.
   */
     public void setWidgetHighlight (boolean on)
      { if (widgetHighlightAssociation && (subject != null))  subject.setWidgetHighlight (on); }
      
  /**
     Get whether moving the subject automatically dictates moving the referenced widget 
   	 @return boolean
   */
  public boolean hasWorldLocationAssociation ()
      {
      return worldLocationAssociation;
      }

 /**
     Set whether moving the subject automatically dictates moving the referenced widget
   	  @param worldLocation whether the referenced widget is automatically moved
   */
  public void setWorldLocationAssociation (boolean worldLocation)
      {
      worldLocationAssociation = worldLocation;
      }
      
  /**
      Depending on the world location association, will move the subject to the world location of the 
      referenced widget. The referenced widget may also be offset either in world coordinates
      or in screen coordinates by external setting means. An even steven move of both widgets 
      would be where it does not use either WorldOffsetDelta or WorldScreenOffsetDeltas. 
   */
     public void setWorldLocation (double x, double y)
      {
      // Without a world location association or a subject, the given location is ignored.
      if (worldLocationAssociation && (subject != null))  
      	{
      	double worldScreenDeltaX   = 0;
      	double worldScreenDeltaY   = 0;
      	
      	// The converter is fetched only when a screen offset is set, so a subject with no screen
      	// offset needs no display here.
      	if ( (worldScreenOffsetDeltaX != 0)             || 
      		 (worldScreenOffsetDeltaY != 0))
      		{
          	Converter winConv            = subject.getDisplay().getConverter();
         	worldScreenDeltaX            = winConv.toWorldX( worldScreenOffsetDeltaX );
         	worldScreenDeltaY            = winConv.toWorldY( worldScreenOffsetDeltaY );
         	}
      	
        // Both offsets are added to the given location. For x 100, a world offset of 5 and a
        // screen offset converting to 2 give 107.
        subject.setWorldLocation ( (x + worldScreenDeltaX + worldOffsetDeltaX),
        						   (y + worldScreenDeltaY + worldOffsetDeltaY));
        }
      }
      
   /**
      Sets the worldOffset values  associated with this object.
   */
   public void setWorldOffset (double deltaX, double deltaY)
      {
      // Takes effect on the next setWorldLocation call; the subject is not moved here.
      worldOffsetDeltaX  = deltaX;
      worldOffsetDeltaY  = deltaY;
      }
   /**
      Sets the WorldScreenOffset values  associated with this object.
   */
   public void setWorldScreenOffset (int deltaX, int deltaY)
      {
      // Takes effect on the next setWorldLocation call. Both values at zero skip the conversion
      // entirely.
      worldScreenOffsetDeltaX  = deltaX;
      worldScreenOffsetDeltaY  = deltaY;
      } 
   }
