/*
 * Filters the registered document types for display. createList takes every entry of
 * DocumentType.getTypeList(), keeps those for which the subclass's includeType returns true, sorts
 * them with the sorter shared by all subclasses, and returns them as an array. The view gets this
 * array as its list data, and getList reads the list back from that view. The dirty-state methods
 * do nothing, and isDirty always reports false.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.utilities.sort.ExchangeSorter;
import com.privotix.utilities.sort.Sorter;

import java.util.ArrayList;

import javax.swing.JList;

/**
 * Eine DoctypeAppl ist eine Anwendung zum Erstellen, Löschen oder Auswählen von Dokumenttypen.
 * Sie kann zu verschiedenen Zwecken benutzt werden; dazu kann ihre Liste entsprechend gefiltert werden.
 */
public abstract class DoctypeAppl extends ApplicationModel
{


    public DoctypeAppl(PartOfModelHierarchy model)
    {
        super(model);
    }

    protected static Sorter sorter_ = new ExchangeSorter();

    @Override
    public void setDirty()
    {
    }

    @Override
    public void clearDirty()
    {
    }

    @Override
    public boolean isDirty()
    {
        return false;
    }

    public JList getList()
    {
        // The cast only works while getView() returns a DoctypeApplView.
        return ((DoctypeApplView) getView()).getList();
    }

    public Object[] createList()
    {
        ArrayList list = new ArrayList();
        Object[] listAll = DocumentType.getTypeList().toArray();
        for (int i = 0; i < listAll.length; i++)
        {
            // Each subclass decides membership here; DoctypeManager accepts every type.
            if (includeType((DocumentType)listAll[i]))
            {
                list.add(listAll[i]);
            }
        }

        listAll = list.toArray();
        // The filtered array is sorted by the shared sorter, and that same array is returned.
        sorter_.sort(listAll);
        return listAll;
    }

    protected abstract boolean includeType(DocumentType type);
}
