/*
 * Plain scrollbar built from a document it does not store.
 */
package gsdk.awtx.texteditor;

import javax.swing.JScrollBar;

public class TextSlider extends JScrollBar
{
    public TextSlider(TextDocument document)
    {
    }
}
