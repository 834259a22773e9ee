package mivitor.graphics.pvt.verifier;

import java.awt.Color;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Base class for all field verifier.
 * Changes the component color in order to notify the user whether the data is valid.
 *
 */

public abstract class DataVerifier extends InputVerifier {

    private Color _defaultBGColor;
    private Color _unvalidColor;
    private List _buttons;

    public DataVerifier(Color defaultBGColor, Color unvalidColor, List buttons)
    {
        _defaultBGColor = defaultBGColor;
        _unvalidColor = unvalidColor;
        _buttons = buttons;
    }

    /**
     * Every listed button gets the same state, so when several verifiers share one list, the last
     * verify call decides. The list must hold only JButtons; a null list skips them.
     */
    public void updateComponent(JComponent component, boolean ok)
    {
        component.setBackground(ok ? _defaultBGColor : _unvalidColor);
        if (_buttons != null)
        {
            for (int i = 0; i < _buttons.size(); i++)
            {
                JButton button = (JButton) _buttons.get(i);
                button.setEnabled(ok);
            }
        }
    }
}
