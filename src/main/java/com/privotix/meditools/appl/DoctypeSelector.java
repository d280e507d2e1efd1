/*
 * Lets the user pick a document type and creates a new, empty document of that type for the person
 * set on this selector. createList builds the choices, reduced to the newest version per meta ID
 * when the persisted "only new" setting is on. newDocument then builds the document, shows a
 * config dialog first for a few meta IDs under a full license, and hands the editor to the parent
 * DatabaseNavigatorModel. After a successful hand-over, or on cancel, the selector closes itself.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;

import java.beans.PropertyVetoException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JOptionPane;

public class DoctypeSelector extends DoctypeAppl
    {
    /**
     * Person the new document is created for; newDocument passes it to
     * DocumentType.createNewDocument.
     */
    private PersonDescriptor personDescriptor_ = null;

    public DoctypeSelector(final PartOfModelHierarchy model, final PersonDescriptor pd)
        {
        super(model);
        setPersonDescriptor(pd);
        }

    @Override
    public ApplicationView createView()
        {
        return new DoctypeSelectorView(this, true);
        }

    @Override
    public Hashtable<String, Boolean> initialMenuCommandList()
        {
        return new Hashtable<>();
        }

    public PersonDescriptor getPersonDescriptor()
        {
        return personDescriptor_;
        }

    public void setPersonDescriptor(final PersonDescriptor pd)
        {
        personDescriptor_ = pd;
        }

    @Override
    public Object[] createList()
        {
        // With the filter off, the parent's list is returned unchanged.
        final Object[] list = super.createList();
        if (!getOnlyNew()) { return list; }
        // Maps each meta ID to the highest-versioned type seen so far. For example, versions 1.0,
        // 2.0 and 1.5 of one meta ID leave only 2.0.
        final Hashtable<String, DocumentType> metaTable = new Hashtable<>();
        for (int i = 0; i < list.length; i++)
            {
            final DocumentType currentType = (DocumentType) list[i];
            if (metaTable.containsKey(currentType.getMetaID()))
                {
                final DocumentType storedType = metaTable.get(currentType.getMetaID());
                // The comparison is strict, so on equal versions the type met first is kept.
                if (storedType.getVersionFloat() < currentType.getVersionFloat())
                    {
                    metaTable.put(currentType.getMetaID(), currentType);
                    }
                }
            else
                {
                metaTable.put(currentType.getMetaID(), currentType);
                }
            }
        final DocumentType[] result = metaTable.values().toArray(new DocumentType[0]);
        // Hashtable values come back in no defined order, so the result is sorted by
        // DocumentType's natural ordering to keep the list stable.
        Arrays.sort(result);
        return result;
        }

    public boolean getOnlyNew()
        {
        // Boolean.valueOf yields true only for "true" (case ignored), so an absent or other value
        // means the filter is off.
        return Boolean.valueOf(ApplProperties.getProperty("doctypeselector.onlynew")).booleanValue();
        }

    public void setOnlyNew(final boolean onlyNew)
        {
        // Stored as an application property, so the choice outlasts this selector.
        ApplProperties.setProperty("doctypeselector.onlynew", String.valueOf(onlyNew));
        }

    @Override
    public void menuActionPerformed(final String menCommand)
        {
        }

    public void newDocument(final Object obj)
        {
        // Also returns when nothing is selected, since the view passes getSelectedValue, which is
        // null then and fails the instanceof test.
        if (!(obj instanceof DocumentType)) { return; }
        DocumentEditor newModel = null;
        final DocumentType type = (DocumentType) obj;
        final Document doc = type.createNewDocument(getPersonDescriptor());
        if (doc == null) { return; }
        // Precondition: the selector's parent model must be a DatabaseNavigatorModel, or this cast
        // throws.
        final DatabaseNavigatorModel parentModel = (DatabaseNavigatorModel) getParentModel();

        // && binds tighter than ||, so this reads: full license and (F066 at version "2.1" or
        // later, or any F073). The version test is a plain string comparison, so "2.2" passes and
        // "2.0" does not.
        if (LicenseManager.isLicensedFull()
                        && (type.getMetaID().equalsIgnoreCase("F066") && type.getVersion().compareTo("2.1") >= 0 || type.getMetaID().equalsIgnoreCase("F073")))
            {
            // zeige den ConfigDialog
            final DesktopView rootView = ((Desktop) getRootModel()).getView();
            final Ed_Protocol_ConfigDialog configDialog = new Ed_Protocol_ConfigDialog(rootView, (XMLDocument) doc);
            configDialog.pack();
            configDialog.setLocationRelativeTo(rootView);
            configDialog.setVisible(true);
            // Cancelling the dialog drops the new document; no editor is opened and the selector
            // stays open.
            if (!configDialog.isOkButtonPressed()) { return; }
            }

        if (type.getMetaID().equalsIgnoreCase("GBupR") && LicenseManager.isLicensedFull())
            {
            // zeige den ConfigDialog für die graphische BuP
            final DesktopView rootView = ((Desktop) getRootModel()).getView();
            // Precondition: a GBupR type must create a GraphicBUPReportXMLDocument, or this cast
            // fails.
            final GraphicBUPReportConfigDialog configDialog = new GraphicBUPReportConfigDialog(rootView, (GraphicBUPReportXMLDocument) doc);
            configDialog.pack();
            configDialog.setLocationRelativeTo(rootView);
            configDialog.setVisible(true);
            if (!configDialog.isOkButtonPressed()) { return; }
            }

        if (type.getMetaID().equalsIgnoreCase("GBupH") && LicenseManager.isLicensedFull())
            {
            // zeige den ConfigDialog für die graphische BuP
            final DesktopView rootView = ((Desktop) getRootModel()).getView();
            // Precondition: a GBupH type must create a GraphicBUPHistoryXMLDocument, or this cast
            // fails.
            final GraphicBUPHistoryConfigDialog configDialog = new GraphicBUPHistoryConfigDialog(rootView, (GraphicBUPHistoryXMLDocument) doc);
            configDialog.pack();
            configDialog.setLocationRelativeTo(rootView);
            configDialog.setVisible(true);
            if (!configDialog.isOkButtonPressed()) { return; }
            }

        newModel = doc.getEditor(parentModel);

        // No editor means the document cannot be shown; the user is warned and the selector stays
        // open for another choice.
        if (newModel == null)
            {
            MTUtil.showMessageDialog(getView(), Messages.getString("DoctypeSelector.0000") + " " + Messages.getString("DoctypeSelector.0001"), Messages.getString("DoctypeSelector.0002"), JOptionPane.WARNING_MESSAGE);
            return;
            }
        parentModel.addApplicationToDesktop(newModel);

        try
            {
            // The selector closes only after the editor is on the desktop; a veto is printed and
            // leaves the selector open.
            closeApplication();
            } catch (final PropertyVetoException e)
            {
            e.printStackTrace();
            }
        }

    public void cancel()
        {
        try
            {
            closeApplication();
            } catch (final PropertyVetoException e)
            {
            e.printStackTrace();
            }
        }

    @Override
    protected boolean includeType(final DocumentType type)
        {
        // Filter hook from DoctypeAppl: only types that can be created empty are offered.
        return type.getCanEmptyCreate();
        }
    }
