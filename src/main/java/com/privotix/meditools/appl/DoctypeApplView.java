package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Ein DoctypeApplView ist die GUI-Oberfläche einer DoctypeAppl.
 * Sie zeigt eine Liste sämtlicher verfügbarer Dokumenttypen, unter denen zur Benutzung eines oder mehrere ausgewählt werden können, 
 * eventuell auch zum Erstellen oder Löschen von Dokumenttypen).
 */
public abstract class DoctypeApplView extends ApplicationView implements ActionListener 
{
    
    private static final long serialVersionUID = 1L;
    protected static final int TOP = 0;
    protected static final int LEFT = 300;
    protected static final int MAX_WIDTH = 400;
    protected static final int MAX_HEIGHT = 500;
    
    private JList list_;
    
    private boolean editable_;
    
    /**
     * Konstruktor von DoctypeApplView
     * @param model, das ApplicationModel das instantiiert wird
     */
    public DoctypeApplView(ApplicationModel model, boolean editable)
    {
        super(model);
        editable_ = editable;
               
        setBackground(SystemColor.control);
        
        Container pane = getContentPane();
        pane.setLayout(new BorderLayout());
        
        addLabel(pane);
        addList(pane);
        
        addButtons(pane);
        updateSelectionState();
    }
    
    /**
     * fügt einen Label zum Container hinzu
     * @param container
     */
    protected void addLabel(Container container)
    {
        JLabel lb = new JLabel(getLabelText());
        container.add(lb, "North"); //$NON-NLS-1$
    }
    
    /**
     * fügt eine Liste zum Container hinzu
     * @param container
     */
    protected void addList(Container container)
    {
        final JList list = new JList(((DoctypeAppl)getModel()).createList());
        list.setEnabled(editable_);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // Doppelklick löst die Standardaktion aus
                if(e.getClickCount()==2)
                {
                    actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, defaultAction()));
                }
                
                updateSelectionState();
            }
        });
        setList(list);
        container.add(new JScrollPane(list), "Center"); //$NON-NLS-1$
    }
    
    /**
     *          
     * Diese Methode setzt unabhängig von der Liste Aktivierungen von Buttons.  
     * Standard: Das Drücken eines Buttons ist ohne Auswahl aus der Liste möglich
     */
    protected void updateSelectionState()
    {
        if(getList().getSelectedValue()==null)
        {
            setUnselected();
        }
        else
        {
            setSelected();
        }        
    }
    
    protected void setSelected()
    {
        // überschreibe diese Methode, um Definitionen von Selektionsdaten vorzunehmen
    }
    
    protected void setUnselected()
    {
        // überschreibe diese Methode, um Definitionen von Selektionsdaten vorzunehmen
    }
        
    public void updateList(Object[] listData)
    {
        list_.setListData(listData);
    }
    
    public JList getList()
    {
        return list_;
    }
    
    public void setList(JList list)
    {
        list_ = list;
    }
    
    @Override
    public Point initialLocation()
    {
        // top edge, LEFT pixels from the left
        return new Point(LEFT, TOP);
    }
    
    @Override
    public Dimension initialDimension()
    {
        // fit into the desktop, keeping a small border
        Dimension screenSize = ((Desktop)getModel().getRootModel()).getView().getDesktop().getSize();
        
        int minHeight = (int)Math.min(screenSize.getHeight() - TOP - 5, MAX_HEIGHT);
        return new Dimension((int)Math.min(screenSize.getWidth() - LEFT - 5, MAX_WIDTH), minHeight);     
    }
    
    /////////////////////////////////////////////////////
    // abstract methods
    
    protected abstract String getLabelText();
    
    protected abstract void addButtons(Container container);
    
    protected abstract String defaultAction();

}
