package mivitor.graphics.airspace;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.entity.Entity;

import java.awt.Color;
import java.awt.Font;

/**
 * Base class for defined symbols such as triangles and squares.
 * <p>
 * Such symbols will have a name drawn next to them.
 */
public abstract class EntitySymbol extends AwsPane {
  protected Font font;
  protected AwsButton label;
  /**
   * Creates a symbol with no entity yet.
   */
  public EntitySymbol() {
    // The symbol holds child widgets, such as the name label.
    setDynamicContainer(true);
  }

  public EntitySymbol(Entity entity) {
    setEntity(entity);
    setName(entity.getName());
    setDynamicContainer(true);
  }

  /**
   * {@inheritDoc}
   * <br> Makes a label.
   */
  public void validate() {
    if (isInitialised()) {
      super.validate();
      Entity entity = getEntity();

      // Without an entity no label is made, and showLabel() and hideLabel() then throw
      // NullPointerException.
      if (entity != null) {
        // if we knew how far it was to the top (actually, top left) of the
        // symbol, we could calculate label position more easily.

        label = new AwsButton();
        // The name is drawn in the symbol's background colour. setBackground keeps the two in
        // step.
        label.setForeground(this.getBackground());
        label.setName("Label");
        label.setTransparent(true);
        label.setShadow(false);
        label.setSensitive(false);
        label.setLabel(entity.getName());
        // A font set before validation is stored and applied here. A font set later goes straight
        // to the label.
        if( font != null)
          label.setFont(font);
        // The label is placed at a fixed offset of 4,4 inside the symbol.
        label.setLocation(4, 4);
        addWidget(label);
      }
    }
  }


  /**
   * Sets the entity of this symbol and names the symbol after it.
   */
  public void setEntity(Entity entity) {
    super.setEntity(entity);
    // entity must not be null, since its name is read here.
    setName(entity.getName());
  }

  public void setFont(Font font) {
    this.font = font;
    if (label != null) {
      label.setFont(font);
    }
    requestUpdate();
  }

  public Font getFont(){ return font ;}

  public void setBackground(Color colour){
    if(label != null){
      label.setForeground(colour);
    }
    super.setBackground(colour);
  }


  public void showLabel(){
    label.setForeground(this.getBackground());
    label.setVisible(true);
  }

  public void hideLabel(){
    label.setVisible(false);
  }
}
