/*
 * Draws a sector as a transparent polygon widget and, once validated, a hidden four-row label
 * showing the sector's name, centre name, control kind and frequency. The sector comes from the
 * two-argument constructor or from setEntity. validate builds the polygon and the label only when
 * isInitialised reports true, and it reads the sector, so the sector must be set first. To place
 * the label, validate converts the polygon to window coordinates, takes a label point there,
 * offsets it by half the name button's size and converts it back to world coordinates. setSelected
 * shows or hides the label and switches the polygon's opacity at the same time. getBounds merges
 * the polygon and label bounds.
 */
package mivitor.graphics.pvt;

import torretec.airspace.entity.Sector;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPolygonButton;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.Entity;
import gsdk.geometry.Point2D;
import gsdk.geometry.PolygonUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**
 * A polygon representing a Sector with its information panel.
 */
public class SectorWithLabel extends AwsPolygonButton
{
    /**
     * Created only in validate and null until then, so each method that touches it checks for null
     * first.
     */
    private AwsLabel _sectorLabel;

    private Sector _sector;

    /**
     * Holds a font set before validate so that validate can apply it when it builds the label.
     */
    private Font _font;

    /**
     * Constructor for SectorWithLabel.
     */
    public SectorWithLabel()
    {
        // With this constructor the sector stays null until setEntity supplies a Sector, and
        // validate reads the sector's name.
        setSensitive(false);
        setVariableScale(true);
        setTransparent(true);
        setConsumeEvent(false);
    }

    /**
     * Constructor for the sector widget.
     * 
     * @param theSector
     *            a Sector
     * @param selectionColor
     *            Color used for selection when mouse-over sector.
     */
    public SectorWithLabel(Sector theSector, Color selectionColor)
    {
        // Same naming scheme as setEntity; for example, a sector named S1 gives the widget name
        // sector_S1.
        setName("sector_" + theSector.getName());
        _sector = theSector;

        setSensitive(false);
        setVariableScale(true);
        // The selection colour is stored as the background while the widget is transparent;
        // setSelected later switches opacity.
        setBackground(selectionColor);
        setTransparent(true);
        setConsumeEvent(false);
    }

    /**
     * Builds the sector polygon and its hidden information label.
     */
    public void validate()
    {
        if (isInitialised())
        {
            setCentred(false);
            java.awt.Polygon sectorPolygon = gsdk.geometry.PolygonUtils.getPolygon(_sector);
            setPolygon(sectorPolygon, true);
            _sectorLabel = new AwsLabel(this, "sector label");
            if (_font != null)
            {
                _sectorLabel.setFont(_font);
            }
            AwsButton sectorName = new AwsButton(_sectorLabel, "name");
            sectorName.setLabel(_sector.getName());
            AwsButton centreName = new AwsButton(_sectorLabel, "centre");
            centreName.setLabel(_sector.getAtcCentreName());
            AwsButton sectorType = new AwsButton(_sectorLabel, "kind");
            sectorType.setLabel(_sector.getControlKind());
            AwsButton sectorVhf = new AwsButton(_sectorLabel, "hz");
            // Minimum of three fraction digits in the default locale, so a frequency of 118.5 is
            // shown as 118.500.
            DecimalFormat nbf = new DecimalFormat();
            nbf.setMinimumFractionDigits(3);
            sectorVhf.setLabel(nbf.format(_sector.getFrequency()));
            // The anchor is found in window pixels, shifted left and up by half the name button's
            // width and height, and converted back to world units. For example, point (200,100)
            // with a 60x20 button gives (170,90) before conversion.
            java.awt.Polygon windowPolygon = getDisplay().getConverter().windowPolygon(sectorPolygon);
            Point labelPosition = PolygonUtils.getLabelPosition(windowPolygon);
            Point2D worldLabelPosition = new Point2D();
            getDisplay().getConverter().worldUV((int) labelPosition.getX() - sectorName.getWidth() / 2,
                    (int) labelPosition.getY() - sectorName.getHeight() / 2, worldLabelPosition);
            double labelX = worldLabelPosition.x;
            double labelY = worldLabelPosition.y;
            _sectorLabel.setWorldLocation(labelX, labelY);
            // The row breaks give four rows in this order: name, centre, kind, frequency.
            _sectorLabel.addField(sectorName);
            _sectorLabel.addRowBreak();
            _sectorLabel.addField(centreName);
            _sectorLabel.addRowBreak();
            _sectorLabel.addField(sectorType);
            _sectorLabel.addRowBreak();
            _sectorLabel.addField(sectorVhf);
            // The label starts hidden; setSelected(true) is what shows it.
            _sectorLabel.setVisible(false);
            _sectorLabel.setFillStyle(3);
            _sectorLabel.setDraggable(null);
            // The label is added to the display as its own widget, apart from the polygon it
            // describes.
            getDisplay().addWidget(_sectorLabel);
        }
    }

    /**
     * Sets the entity and, for a Sector, updates the widget name.
     */
    public void setEntity(Entity entity)
    {
        // For an entity that is not a Sector, only the superclass is updated; the old sector and
        // widget name stay.
        super.setEntity(entity);
        if (entity instanceof Sector)
        {
            _sector = (Sector) entity;
            setName("sector_" + _sector.getName());
        }
    }

    /**
     * Returns the sector.
     * 
     * @return a Sector
     */
    public Sector getSector()
    {
        return _sector;
    }

    /**
     * Sets the font.
     * 
     * @param font
     *            a Font instance
     */
    public void setFont(Font font)
    {
        _font = font;
        // Before validate there is no label yet, so the font is only stored and validate applies
        // it later.
        if (_sectorLabel != null)
        {
            _sectorLabel.setFont(font);
        }
    }
    
    public void handleEvent(AwsEvent e)
    {
        // Events are not handled here; they are only passed on to the registered listeners.
        activateListeners(e);
    }

    /**
     * Returns the bounds, including the information label.
     */
    public Rectangle getBounds()
    {
        Rectangle result = super.getBounds();
        if (_sectorLabel != null)
        {
            // The label's bounds are merged whether or not it is visible, so a hidden label still
            // widens the result.
            result = result.union(_sectorLabel.getBounds());
        }
        return result;
    }
    
    /**
     * Shows or hides the information label and sets the opacity.
     */
    public void setSelected(boolean opaque)
    {
        // Before validate there is no label, so only the opacity changes.
        if (_sectorLabel != null)
		{
        	_sectorLabel.setVisible(opaque);
		}
		setOpaque(opaque);
    }

}
