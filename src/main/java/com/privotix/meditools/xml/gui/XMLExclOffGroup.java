package com.privotix.meditools.xml.gui;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.utilities.Util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;

import org.w3c.dom.Node;

/**
 * <p>
 * Title: XMLExclOffGroup
 * </p>
 * <p>
 * Description: Container with several check boxes and one "off" radio button. The "off" button is selected
 * exactly when none of the check boxes is selected; selecting it clears all check boxes.
 * </p>
 */
public class XMLExclOffGroup
    extends XMLPanel
    implements XMLTagEditorIfc
{
    private static final long serialVersionUID = -3155681007840339822L;
    /** Die Liste exkl. CheckBoxes. */
    private ArrayList<XMLCheckBox> checkBoxes_ = new ArrayList<XMLCheckBox>();
    /** Der "Off"-Button. */
    private XMLRadioButton offButton_ = null;
    private ApplicationView applicationView_ = null;

    /**
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
        checkBoxes_ = null;
        offButton_ = null;
        applicationView_ = null;
    }

    /**
     * 
     * {@inheritDoc}
     */
    protected void addImpl(Component c, Object flag, int idx)
    {
        // Every XMLCheckBox added is tracked and gets its own listener, whatever the order of
        // adding.
        super.addImpl(c, flag, idx);
        if (c instanceof XMLCheckBox)
        {
            checkBoxes_.add((XMLCheckBox) c);
            ((AbstractButton) c).addActionListener(new ExclActionListener());
        }
        // If several XMLRadioButtons are added, the last one becomes the off button, but each
        // still gets a listener.
        if (c instanceof XMLRadioButton)
        {
            offButton_ = (XMLRadioButton) c;
            ((AbstractButton) c).addActionListener(new ExclActionListener());
        }
    }

    /**
     * Verbindet die Gruppe mit dem Knoten; ohne Knoten werden die Referenzen freigegeben.
     * 
     * @param node AttributNode des root Tag
     * @param isWriteAccess Lesen/Schreibrecht
     * @param isLoad
     */
    public void connect(Node node, boolean isWriteAccess, boolean isLoad)
    {
        super.connect(node, isWriteAccess, isLoad);
        // A null node releases the group's references.
        if (node == null)
            try
            {
                finalize();
            }
            catch (Throwable ex)
            {
                ex.printStackTrace();
            }
    }

    /**
     * Muss die CheckBoxen verwalten. Dabei muss der State der RadioButton in beiden Grenzsituation synchron sein.
     * Mögliche Sitautionen zwischen XMLCheckBox und EliminationOffGroup sind: - RadioButton ist nicht selektiert, wenn
     * CheckBox selektiert ist. - RadioButton ist selektiert, wenn keine der CheckBoxen selektiert ist.
     */
    class ExclActionListener
        implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            boolean select = true; // die mögliche Selektion des RadioButton

            if (e.getSource() instanceof XMLCheckBox) // eine CheckBox wurde betätigt
            {
                // Off stays selected only if no box is selected; with no check boxes it is always
                // selected.
                for (int i = 0; i < checkBoxes_.size(); i++)
                {
                    XMLCheckBox c = checkBoxes_.get(i);
                    if (c.isSelected())
                    {
                        select = false;
                        break;
                    }
                }
                // An off button must have been added before any check box fires.
                offButton_.setSelected(select);
            }
            if (e.getSource().equals(offButton_)) // "Off" wurde betätigt
            {
                // Only a selected off button clears the boxes; if the click deselects it, the
                // boxes stay as they are.
                if (offButton_.isSelected()) // alle CheckBoxen abwählen
                {
                    for (int i = 0; i < checkBoxes_.size(); i++)
                    {
                        XMLCheckBox c = checkBoxes_.get(i);
                        // setSelected fires no ActionEvent, so this does not re-enter the
                        // listener.
                        c.setSelected(false);
                    }
                }
                return;
            }
        }
    }

    public ApplicationView getApplicationView()
    {
        // Looked up once and cached; a null result is looked up again on the next call.
        if (applicationView_ == null)
            applicationView_ = Util.getApplicationView(this);
        return applicationView_;
    }

}
