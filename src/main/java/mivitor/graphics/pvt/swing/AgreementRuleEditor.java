package mivitor.graphics.pvt.swing;

import torretec.airspace.entity.AgreementRule;

import mivitor.graphics.pvt.PVTDefaults;
import mivitor.graphics.pvt.verifier.FLVerifier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * AgreementRuleEditor Utility class used to edit/create a rule for an
 * agreement. The rule can be edited/created in the specified
 * AgreementEditionWindow.
 */

public class AgreementRuleEditor extends JPanel implements ActionListener {

    // "Restriction to RFL" constant
    private static final String RESTRICTED_TO_RFL = "Restricted to RFL";

    // Restriction value constant
    private static final String RESTRICTION_VALUE = "Restriction Value";

    // Valid operators
    private static final String[] OPS = new String[] { "<", ">", "<=", ">=", "=" };

    // Logical operators
    private static final String[] LOGICAL_OPS = new String[] { "AND", "OR" };

    // Plus constant
    private static final String PLUS = "+";

    // minus constant
    private static final String MINUS = "-";

    // Ok button
    private static final String OK = "OK";

    // Cancel button
    private static final String CANCEL = "Cancel";

    // Parent window
    private AgreementEditionWindow _window;

    // Direct parent tree element node
    private DefaultMutableTreeNode _elementNode;

    // Rule edited, created in this panel
    private AgreementRule _rule = null;

    // Verifiers
    private FLVerifier _rflVerifier;

    // Panel components
    private JComboBox _firstOp;

    private JTextField _firstThreshold;

    private JButton _minusButton;

    /**
     * The second-line components stay null until addSecondLine first runs.
     */
    private JComboBox _logicalOp;

    private JLabel _rflLabel;

    private JComboBox _secondOp;

    private JTextField _secondThreshold;

    private ButtonGroup _rflRestriction;

    private JRadioButton _restrictedToRFLButton;

    private JRadioButton _restrictionValueButton;

    private JTextField _restrictionValue;

    private JButton _plusButton;

    // Layout objects
    private GridBagLayout gridBag;

    /**
     * One constraints object is reused for every component. Each field must be set before its
     * setConstraints call, since GridBagLayout stores a copy taken at that moment.
     */
    private GridBagConstraints c;

    /**
     * Creates a new instance of this panel for creation purposes.
     * 
     * @param window
     *            Parent window
     * @param elementNode
     *            Parent tree element node
     */
    public AgreementRuleEditor(AgreementEditionWindow window, DefaultMutableTreeNode elementNode) {
        setBorder(BorderFactory.createEtchedBorder());

        _window = window;
        _elementNode = elementNode;

        // First line
        gridBag = new GridBagLayout();
        c = new GridBagConstraints();
        c.insets = new Insets(10, 10, 10, 10);
        c.anchor = GridBagConstraints.WEST;

        setLayout(gridBag);

        JLabel rflLabel = new JLabel("RFL");
        // Row 0 holds the first expression, rows 1 and 2 the optional second one, row 3 the result
        // and row 4 the buttons.
        c.gridy = 0;
        gridBag.setConstraints(rflLabel, c);
        add(rflLabel);

        _firstOp = new JComboBox(OPS);
        gridBag.setConstraints(_firstOp, c);
        add(_firstOp);

        _firstThreshold = new JTextField(5);
        gridBag.setConstraints(_firstThreshold, c);
        add(_firstThreshold);

        // Add the + button (allowing the agreement rule to be composed of more
        // than one expression
        _plusButton = new JButton(PLUS);
        _plusButton.setActionCommand("+");
        _plusButton.addActionListener(this);
        _plusButton.setMargin(new Insets(2, 4, 2, 4));
        // REMAINDER closes row 0 after the plus button.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(_plusButton, c);
        add(_plusButton);

        // Last line (result)
        // Restricted to RFL
        _restrictedToRFLButton = new JRadioButton("RFL");
        _restrictedToRFLButton.setActionCommand(RESTRICTED_TO_RFL);
        _restrictedToRFLButton.addActionListener(this);
        // RFL restriction is the default, which matches the restriction value field starting out
        // non-editable.
        _restrictedToRFLButton.setSelected(true);

        // The larger top inset sets the result row apart from the expressions.
        c.insets = new Insets(20, 10, 10, 10);
        c.gridy = 3;
        c.gridwidth = 1;
        gridBag.setConstraints(_restrictedToRFLButton, c);
        add(_restrictedToRFLButton);

        // Restriction value
        _restrictionValueButton = new JRadioButton(RESTRICTION_VALUE);
        _restrictionValueButton.setActionCommand(RESTRICTION_VALUE);
        _restrictionValueButton.addActionListener(this);
        gridBag.setConstraints(_restrictionValueButton, c);
        add(_restrictionValueButton);

        // Create a RadioButton group for both radio buttons
        _rflRestriction = new ButtonGroup();
        _rflRestriction.add(_restrictedToRFLButton);
        _rflRestriction.add(_restrictionValueButton);

        _restrictionValue = new JTextField(5);
        _restrictionValue.setEditable(false);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(_restrictionValue, c);
        add(_restrictionValue);

        // Ok button
        JButton okButton = new JButton(OK);
        okButton.setActionCommand(OK);
        okButton.addActionListener(this);
        // Resets the width left at REMAINDER by the restriction value field.
        c.gridwidth = 1;
        c.gridy = 4;
        // Column 2 puts OK under the threshold column, and Cancel follows it through RELATIVE.
        c.gridx = 2;
        c.anchor = GridBagConstraints.EAST;
        gridBag.setConstraints(okButton, c);
        add(okButton);

        // Cancel button
        JButton cancelButton = new JButton(CANCEL);
        cancelButton.setActionCommand(CANCEL);
        cancelButton.addActionListener(this);
        c.gridx = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        gridBag.setConstraints(cancelButton, c);
        add(cancelButton);

        // Add an input verifier to fields
        _rflVerifier = new FLVerifier(PVTDefaults.VALID_DATA_COLOR, PVTDefaults.UNVALID_DATA_COLOR, null, false);
        _firstThreshold.setInputVerifier(_rflVerifier);
        _restrictionValue.setInputVerifier(_rflVerifier);

        // Repacking lets the parent window fit the panel; it is repeated whenever lines are added
        // or removed.
        _window.pack();
    }

    /**
     * Creates a new instance of this panel for editing the specified rule.
     * 
     * @param window
     *            Parent window
     * @param elementNode
     *            Parent tree element node
     * @param rule
     *            Agreement rule that has to be edited
     */
    public AgreementRuleEditor(AgreementEditionWindow window, DefaultMutableTreeNode elementNode, AgreementRule rule) {
        // Builds the creation layout first, then overwrites the defaults with the rule's values.
        this(window, elementNode);

        _rule = rule;
        // Fill fields with the one from rule
        _firstOp.setSelectedItem(rule.getFirstOperator());
        _firstThreshold.setText(String.valueOf(rule.getFirstThreshold()));

        // Second line
        if (rule.getLogicalConnector() != null) {
            // A second line exists only when the rule has a logical connector. Disabling plus is
            // what marks that line as present.
            addSecondLine();
            _plusButton.setEnabled(false);
            _logicalOp.setSelectedItem(rule.getLogicalConnector());
            _secondOp.setSelectedItem(rule.getSecondOperator());
            _secondThreshold.setText(String.valueOf(rule.getSecondThreshold()));
        }

        // Restriction
        // Restricted to RFL
        if (rule.isRestrictToRfl()) {
            _restrictedToRFLButton.setSelected(true);
        } else {
            _restrictionValueButton.setSelected(true);
            // The field is editable only in value mode. The OK handler reads that editability as
            // the restriction mode.
            _restrictionValue.setText(String.valueOf(rule.getRestrictionValue()));
            _restrictionValue.setEditable(true);
        }
    }

    /**
     * Adds the second line of expression.
     */
    private void addSecondLine() {
        // Logical operator
        _logicalOp = new JComboBox(LOGICAL_OPS);
        c.insets = new Insets(10, 10, 10, 10);
        c.gridwidth = 1;
        c.gridx = 0;
        c.gridy = 1;
        gridBag.setConstraints(_logicalOp, c);
        add(_logicalOp);

        // Minus button
        _minusButton = new JButton(MINUS);
        _minusButton.setMargin(new Insets(2, 4, 2, 4));
        _minusButton.setActionCommand(MINUS);
        _minusButton.addActionListener(this);
        c.gridx = 3;
        gridBag.setConstraints(_minusButton, c);
        add(_minusButton);

        // RFL
        _rflLabel = new JLabel("RFL");
        c.gridy = 2;
        c.gridx = GridBagConstraints.RELATIVE;
        gridBag.setConstraints(_rflLabel, c);
        add(_rflLabel);

        // Second operator
        _secondOp = new JComboBox(OPS);
        gridBag.setConstraints(_secondOp, c);
        add(_secondOp);

        _secondThreshold = new JTextField(5);
        c.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(_secondThreshold, c);
        add(_secondThreshold);

        _secondThreshold.setInputVerifier(_rflVerifier);

        _window.pack();
    }

    /**
     * Controls that all fields are valid.
     */
    private boolean verifyFields() {
        // Verify all fields
        boolean result = _rflVerifier.verify(_firstThreshold) && _rflVerifier.verify(_restrictionValue);
        // Second line
        if (!_plusButton.isEnabled()) {
            result = result && _rflVerifier.verify(_secondThreshold);
        }
        return result;
    }

    /**
     * Action events handler.
     */
    public void actionPerformed(ActionEvent e) {
        // Plus button pressed
        if (e.getActionCommand().equals(PLUS)) {
            // Add the second line
            addSecondLine();
            // Disabling plus allows at most two expressions and tells verifyFields and the OK
            // branch to read the second line.
            _plusButton.setEnabled(false);
        } else if (e.getActionCommand().equals(RESTRICTED_TO_RFL)) {
            _restrictionValue.setEditable(false);
        } else if (e.getActionCommand().equals(RESTRICTION_VALUE)) {
            _restrictionValue.setEditable(true);
        } else if (e.getActionCommand().equals(MINUS)) {
            // Removing the components empties rows 1 and 2. Pressing plus again creates new ones.
            remove(_minusButton);
            remove(_rflLabel);
            remove(_logicalOp);
            remove(_secondOp);
            remove(_secondThreshold);
            _plusButton.setEnabled(true);
            _window.pack();
        } else if (e.getActionCommand().equals(OK)) {
            // Check that all fields are valid
            if (!verifyFields())
                return;
            String firstOp = (String) _firstOp.getSelectedItem();
            // Parsing runs only after verifyFields has returned true.
            int firstLevel = Integer.parseInt(_firstThreshold.getText());

            String logicalOp = null;
            String secondOp = null;
            // -675 marks an unset level
            int secondLevel = -675;
            if (!_plusButton.isEnabled()) { // Second line is displayed
                logicalOp = (String) _logicalOp.getSelectedItem();
                secondOp = (String) _secondOp.getSelectedItem();
                secondLevel = Integer.parseInt(_secondThreshold.getText());
            }

            // The mode is taken from the field's editability, not from the radio buttons. The
            // action branches above keep the two in step.
            boolean restrictedToRFL = (!_restrictionValue.isEditable());
            int restrictionValue = -675;
            if (!restrictedToRFL) {
                restrictionValue = Integer.parseInt(_restrictionValue.getText());
            }

            // A null rule means this panel came from the creation constructor.
            if (_rule == null) {
                // Add the rule
                _window.addRule(_elementNode, firstOp, firstLevel, logicalOp, secondOp, secondLevel, restrictedToRFL,
                        restrictionValue);
            } else {
                _window.modifyRule(_elementNode, _rule, firstOp, firstLevel, logicalOp, secondOp, secondLevel,
                        restrictedToRFL, restrictionValue);
            }

        } else if (e.getActionCommand().equals(CANCEL)) {
            // Cancellation
            _window.cancelEdition();
        }
    }
}
