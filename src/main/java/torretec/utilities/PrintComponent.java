/*
 * Prints one component on a single page. print() runs the page-setup and print dialogs and
 * registers this object as the Printable, and the job then calls back print(Graphics, ...) to
 * scale and paint the component, with an optional title.
 */
package torretec.utilities;

import gsdk.utilities.Reporter;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.RepaintManager;

/**
 * This class provides printing capabilities for an arbitrary class that inherits
 * from <code>Component</code>.
 */
public class PrintComponent implements Printable {

    private Component component;
    private PrinterJob printJob;
    private String title = null;

    public PrintComponent(Component componentToBePrinted) {
        component = componentToBePrinted;
    }

    /**
     * Prints the given component.
     * @param c
     */
    public static void print(Component c) {
        new PrintComponent(c).print();
    }

    private static void disableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(false);
    }

    private static void enableDoubleBuffering(Component c) {
        RepaintManager currentManager = RepaintManager.currentManager(c);
        currentManager.setDoubleBufferingEnabled(true);
    }

    /**
     * Provides printing services for the class passed into the constructor. {@inheritdoc}
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Everything fits on one page, so any index past 0 ends the job.
        if (pageIndex > 0) {
            return NO_SUCH_PAGE;
        } else {
            Graphics2D g2d = (Graphics2D) graphics;
            // Moves the origin to the printable area so the margins are skipped.
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            Rectangle r = component.getBounds();
            double scaleX = pageFormat.getImageableWidth() / r.width;
            double scaleY = pageFormat.getImageableHeight() / r.height;
            // The smaller ratio keeps the aspect ratio: a 1000x500 component on a 500x700 area
            // gets 0.5 and 1.4, so 0.5. Only shrinking is applied, never enlarging.
            double scale = Math.min(scaleX, scaleY);
            if (scale < 1) {
                g2d.scale(scale, scale);
            }
            // Double buffering is switched off around the paint and switched on again afterwards.
            disableDoubleBuffering(component);
            component.paint(g2d);
            if (title != null) {
                g2d.drawString(title, 10, 10);
            }
            enableDoubleBuffering(component);
            return PAGE_EXISTS;
        }
    }

    public void print() {
        printJob = PrinterJob.getPrinterJob();
        PageFormat pf = printJob.defaultPage();
        // If the user cancels page setup, pageDialog returns pf unchanged.
        PageFormat newPageFormat = printJob.pageDialog(pf);
        printJob.setPrintable(this, newPageFormat);
        // Prints only when the print dialog is confirmed; failures are reported rather than
        // thrown.
        if (printJob.printDialog()) {
            try {
                printJob.print();
            } catch (PrinterException px) {
                Reporter.Error("Error printing: " + component.getName() + px);
            }
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
