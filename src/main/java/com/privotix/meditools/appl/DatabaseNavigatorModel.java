/*
 * Backs the database tree navigator. It keeps the selected tree node, turns that selection into
 * enabled or disabled menu commands, and carries out those commands against the static Database
 * facade: opening editors and dialogs, generating reports, importing, exporting, moving and
 * deleting. One shared instance is created lazily and registers as a database update listener, so
 * the listed kinds of update events rebuild the view's tree and then reapply expansion and name
 * hiding. The selection-based commands read the stored selection_, so setSelection must have run
 * for the current node before they act. Report generation, patient-list printing and bulk imports
 * run on threads of their own.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.components.DatabaseNavigatorEvent;
import com.privotix.meditools.appl.components.DatabaseNavigatorListener;
import com.privotix.meditools.appl.components.DescriptionTreeNode;
import com.privotix.meditools.appl.components.DocumentNode;
import com.privotix.meditools.appl.components.DocumentWithPersonNode;
import com.privotix.meditools.appl.components.GroupingBaseNode;
import com.privotix.meditools.appl.components.PersonAssignedNodeIfc;
import com.privotix.meditools.appl.components.PersonNode;
import com.privotix.meditools.appl.components.SetupNode;
import com.privotix.meditools.appl.components.TypeWithPersonNode;
import com.privotix.meditools.appl.print.ListPrinter;
import com.privotix.meditools.appl.print.PrintPreview;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseUpdateEvent;
import com.privotix.meditools.database.DatabaseUpdateListener;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.GraphicBUPHistoryXMLDocument;
import com.privotix.meditools.documents.GraphicBUPReportXMLDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.dyncl.ed_PIS_1_2;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.WordDocument;
import com.privotix.meditools.word.WordDocumentEditor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.msword.WordException;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;

import java.awt.Cursor;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Datenmodell des Navigators ueber die Datenbank.
 */
public class DatabaseNavigatorModel extends ApplicationModel implements DatabaseUpdateListener {

    /**
     * Last node passed to setSelection. It may be null or any DescriptionTreeNode subtype, and
     * every command branches on its runtime type with instanceof.
     */
    private DescriptionTreeNode selection_ = null;
    /**
     * The view is created once in the constructor. createView hands back this same object instead
     * of building a new one, and the tree that updateHiddenNames and expandTreeSelection use comes
     * from it.
     */
    private DatabaseNavigatorView dbView_;

    /**
     * Ids of documents whose editors moveDocument closed. moveDocumentsInTree clears the list
     * before a move and reopens each id in it afterwards.
     */
    private ArrayList<String> _docIdList = new ArrayList<String>();
    /**
     * Person node that encloses the latest selection. It is package-private and survives tree
     * rebuilds, so databaseUpdated can pass it back into updateHiddenNames.
     */
    PersonNode _currentPersonNode = null;
    /**
     * Person node made visible on the previous call of updateHiddenNames. The next call hides it
     * again.
     */
    PersonNode _lastPersonNode = null;

    /**
     * Shared instance. finalizeClosing resets it to null, so the next getDefaultInstance call
     * builds a fresh model, view and listener registration.
     */
    private static DatabaseNavigatorModel defaultInstance_ = null;

    /**
     * Creates the shared instance on first use. The model argument matters only on that first
     * call: later calls return the existing instance and ignore whatever hierarchy they pass.
     */
    public static DatabaseNavigatorModel getDefaultInstance(PartOfModelHierarchy model) {
        if (defaultInstance_ == null) {
            defaultInstance_ = new DatabaseNavigatorModel(model);
        }
        return defaultInstance_;
    }

    /**
     * Private, so instances come only from getDefaultInstance. The view is built and installed
     * before the model registers with Database, so any update event delivered afterwards finds
     * dbView_ already set.
     */
    private DatabaseNavigatorModel(PartOfModelHierarchy model) {

        super(model);

        dbView_ = new DatabaseNavigatorView(this);
        setView(dbView_);

        // From here on databaseUpdated receives the database change events.
        Database.addDatabaseUpdateListener(this);

    }

    @Override
    public ApplicationView createView() {
        return dbView_;
    }

    /**
     * Enabled state of each command before anything is selected. Commands that need a selection
     * start disabled, print and preview start enabled, and import, new patient and new trainer
     * follow the license check, which is made once per call.
     */
    @Override
    public Hashtable<String, Boolean> initialMenuCommandList() {

        // Boxed once, so the same value goes into all three license-dependent entries.
        Boolean isLicensed = new Boolean(LicenseManager.isLicensed());

        Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>();
        ht.put("newDocument", Boolean.FALSE);
        ht.put("fastF066", Boolean.FALSE);
        ht.put("fastReport01", Boolean.FALSE);
        ht.put("fastReport02", Boolean.FALSE);
        ht.put("fastReport03", Boolean.FALSE);
        ht.put("openSelection", Boolean.FALSE);
        ht.put("renameSelection", Boolean.FALSE);
        ht.put("deleteSelection", Boolean.FALSE);
        ht.put("importDocument", isLicensed);
        ht.put("exportDocument", Boolean.FALSE);
        ht.put("generateReport", Boolean.FALSE);
        ht.put("graphicBupReport", Boolean.FALSE);
        ht.put("graphicBupHistory", Boolean.FALSE);
        ht.put("newPatient", isLicensed);
        ht.put("newTrainer", isLicensed);
        ht.put("deletePatient", Boolean.FALSE);
        ht.put("print", Boolean.TRUE);
        ht.put("printPreview", Boolean.TRUE);

        return ht;
    }

    /**
     * Returns the same keys and values as initialMenuCommandList but builds them separately. A
     * change to one list has to be repeated in the other to keep the menu and the context menu in
     * step.
     */
    public Hashtable<String, Boolean> mainContextMenuCommandList() {

        Boolean isLicensed = new Boolean(LicenseManager.isLicensed());
        Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>();

        ht.put("newDocument", Boolean.FALSE);
        ht.put("fastF066", Boolean.FALSE);
        ht.put("fastReport01", Boolean.FALSE);
        ht.put("fastReport02", Boolean.FALSE);
        ht.put("fastReport03", Boolean.FALSE);
        ht.put("openSelection", Boolean.FALSE);
        ht.put("renameSelection", Boolean.FALSE);
        ht.put("deleteSelection", Boolean.FALSE);
        ht.put("importDocument", isLicensed);
        ht.put("exportDocument", Boolean.FALSE);
        ht.put("generateReport", Boolean.FALSE);
        ht.put("graphicBupReport", Boolean.FALSE);
        ht.put("graphicBupHistory", Boolean.FALSE);
        ht.put("newPatient", isLicensed);
        ht.put("newTrainer", isLicensed);
        ht.put("deletePatient", Boolean.FALSE);
        ht.put("print", Boolean.TRUE);
        ht.put("printPreview", Boolean.TRUE);

        return ht;
    }

    /**
     * Dispatches a command string to its handler by exact, case-sensitive equals. Unknown strings
     * do nothing. The tests are separate ifs, but each string can match only one of them.
     * importAudiPro and importAllDocuments are handled here even though neither command list has
     * an entry for them.
     */
    @Override
    public void menuActionPerformed(String menCommand) {

        if (menCommand.equals("openSelection"))
            openSelection();
        if (menCommand.equals("renameSelection"))
            renameSelection();
        if (menCommand.equals("deleteSelection"))
            deleteSelection();
        if (menCommand.equals("importDocument"))
            importDocument();
        if (menCommand.equals("importAudiPro"))
            importAudiPro();
        if (menCommand.equals("importAllDocuments"))
            importAllDocuments();
        if (menCommand.equals("exportDocument"))
            exportSelection();
        // The second argument is stored as the node id of the new person's descriptor: 1 for
        // clients and 2 for trainers.
        if (menCommand.equals("newPatient"))
            newPerson(PersonDescriptor.CLIENT, 1);
        if (menCommand.equals("newTrainer"))
            newPerson(PersonDescriptor.TRAINER, 2);
        if (menCommand.equals("deletePatient"))
            deletePerson();
        if (menCommand.equals("newDocument"))
            newDocument();
        if (menCommand.equals("fastF066"))
            fastProtocol();
        if (menCommand.equals("fastReport01"))
            fastReport(1);
        if (menCommand.equals("fastReport02"))
            fastReport(2);
        if (menCommand.equals("fastReport03"))
            fastReport(3);
        if (menCommand.equals("generateReport"))
            generateReport();
        if (menCommand.equals("graphicBupReport"))
            graphicBupReport();
        if (menCommand.equals("graphicBupHistory"))
            graphicBupHistory();
        if (menCommand.equals("print"))
            print();
        if (menCommand.equals("printPreview"))
            printPreview();
    }

    /**
     * The navigator holds no unsaved state. The dirty-flag methods therefore do nothing, and
     * isDirty always answers false.
     */
    @Override
    public void setDirty() {
    }

    @Override
    public void clearDirty() {
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    /**
     * Builds a tree from a flat list of grouping nodes. After sorting, the first node becomes the
     * root, the rest go to its createTree, and normalize runs last. An empty list gives null. The
     * caller's list is sorted in place and loses its first element.
     */
    public GroupingBaseNode getDescriptorTree(ArrayList<GroupingBaseNode> gn) {

        if (gn.size() == 0)
            return null;

        // Whichever node orders first under OrderByParentId becomes the root, so the intended root
        // must sort ahead of all others.
        Collections.sort(gn, GroupingBaseNode.OrderByParentId);

        GroupingBaseNode top = gn.get(0);
        // Removed so that createTree receives only the remaining nodes and not the root itself.
        gn.remove(0);

        top.createTree(gn);
        top.normalize();

        return top;
    }

    /**
     * Navigator listeners. EventListenerList keeps duplicates, so a listener added twice is
     * notified twice, and one remove call takes away only one of the entries.
     */
    private EventListenerList _listeners = new EventListenerList();

    public void addDatabaseNavigatorListener(DatabaseNavigatorListener listener) {
        _listeners.add(DatabaseNavigatorListener.class, listener);
    }

    public void removeDatabaseNavigatorListener(DatabaseNavigatorListener listener) {
        _listeners.remove(DatabaseNavigatorListener.class, listener);
    }

    /* Sends the event to all listeners
     */
    protected synchronized void notifyDatabaseNavigatorListener(DatabaseNavigatorEvent event) {

        // getListeners returns a typed array copy, so listeners added or removed during
        // notification do not change this loop. The method is synchronized on the model, so two
        // notifications never interleave.
        for (DatabaseNavigatorListener l : _listeners.getListeners(DatabaseNavigatorListener.class)) {
            l.navigatorEvent(event);
        }
    }

    /**
     * Stores the selected node, works out which commands apply to it and pushes each result
     * through fireMenuChange, updates the name hiding, and then tells navigator listeners which
     * person the selection belongs to. A null node is stored like any other: every
     * selection-dependent command is disabled and listeners receive a null person.
     */
    public void setSelection(DescriptionTreeNode selnode) {
        // Both strings start out non-null so the later type lookup and equals calls never see
        // null, even when the descriptor carries no values.
        String mimeType = "";
        String docType = "";

        selection_ = selnode;
        boolean canPrint = false;
        boolean canPreview = false;
        boolean canReport = false;
        boolean canFastReport = false;
        boolean canDelete = false;
        boolean canRename = false;
        if (selnode instanceof DocumentNode) {
            DocumentDescriptor dd = ((DocumentNode) selnode).getDocumentDescriptor();

            docType = dd.getDocumenttype();
            mimeType = dd.getMimetype();

            if (mimeType == null)
                mimeType = "";
            // Documents of the master-data type and documents whose meta id is the volume marker
            // can be neither deleted nor renamed. The constant is the receiver of
            // equalsIgnoreCase, so a null document type simply compares as false.
            canDelete = ((selnode instanceof DocumentNode)
                    && (!Database.TYP_STAMMDATEN.equalsIgnoreCase(docType))
                    && !dd.getMetaid().equalsIgnoreCase(Database.META_VOLUME));
            canRename = canDelete;

            if (docType == null)
                docType = "";

            // Print and preview depend only on the DocumentType found for the MIME type. An
            // unknown MIME type leaves both disabled.
            DocumentType dt = DocumentType.getByMimeType(mimeType);
            if (dt != null) {
                canPrint = dt.canPrint();
                canPreview = dt.canPrintPreview();
            }
            // A report needs both the can.report property and a Word template for this MIME type.
            // A fast report also needs the MIME type to equal protocol.mimetype exactly; if that
            // property is missing, equals receives null and returns false.
            canReport = ApplProperties.getBooleanProperty("can.report") && WordTemplate.canCreateReport(mimeType);
            canFastReport = canReport && mimeType.equals(ApplProperties.getProperty("protocol.mimetype"));
        } else
            /* 
             * The group node with id 1 can be printed as the patient list.
             */
            if (selnode instanceof GroupingBaseNode) {
                GroupingBaseNode n = (GroupingBaseNode) selnode;
                if (n.getNodeId() == 1) {
                    canPrint = true;
                    canPreview = true;
                }
            }

        fireMenuChange("openSelection", selnode instanceof DocumentNode);
        // Export applies to documents, persons and grouping nodes. exportSelection chooses the
        // matching export for each kind.
        fireMenuChange("exportDocument", selnode instanceof DocumentNode
                || selnode instanceof PersonNode || selnode instanceof GroupingBaseNode);

        // Rename is enabled exactly when delete is, since canRename was copied from canDelete.
        fireMenuChange("deleteSelection", canDelete);
        fireMenuChange("renameSelection", canRename);

        // These four node kinds carry a person, so the person-scoped commands (new document,
        // delete person and the full-license commands below) apply only to them.
        boolean patientSelected = (selnode instanceof PersonNode) || (selnode instanceof DocumentWithPersonNode)
                || (selnode instanceof TypeWithPersonNode) || (selnode instanceof SetupNode);

        fireMenuChange("newDocument", patientSelected);
        fireMenuChange("print", canPrint);
        fireMenuChange("printPreview", canPreview);
        fireMenuChange("generateReport", canReport);
        fireMenuChange("deletePatient", patientSelected);

        // The fast and graphic commands need the full license; without it they are forced off
        // whatever is selected. Each fast-report slot also stays off unless its fastReport.0N.type
        // property exists.
        if (LicenseManager.isLicensedFull()) {
            fireMenuChange("fastF066", patientSelected);
            fireMenuChange("graphicBupReport", patientSelected);
            fireMenuChange("graphicBupHistory", patientSelected);
            fireMenuChange("fastReport01", (canFastReport && (ApplProperties.getProperty("fastReport.01.type") != null)));
            fireMenuChange("fastReport02", (canFastReport && (ApplProperties.getProperty("fastReport.02.type") != null)));
            fireMenuChange("fastReport03", (canFastReport && (ApplProperties.getProperty("fastReport.03.type") != null)));
        } else {
            fireMenuChange("fastF066", false);
            fireMenuChange("graphicBupReport", false);
            fireMenuChange("graphicBupHistory", false);
            fireMenuChange("fastReport01", false);
            fireMenuChange("fastReport02", false);
            fireMenuChange("fastReport03", false);
        }

        // Resolves the person for the listener event. The else-if chain means the first matching
        // type wins, so a DocumentNode is resolved by looking up its patient id in the descriptor
        // set before any other branch is tried.
        PersonDescriptor pd = null;

        if (selnode instanceof PersonNode)
            pd = ((PersonNode) selnode).getPersonDescriptor();
        else if (selnode instanceof DocumentNode)
            pd = Database.getDescriptorSet().getPersonDescriptor(((DocumentNode) selnode).getDocumentDescriptor().getPatientid());
        else if (selnode instanceof DocumentWithPersonNode)
            pd = ((DocumentWithPersonNode) selnode).getPersonDescriptor();
        else if (selnode instanceof TypeWithPersonNode)
            pd = ((TypeWithPersonNode) selnode).getPersonDescriptor();
        else if (selnode instanceof SetupNode)
            pd = ((SetupNode) selnode).getPersonDescriptor();

        // Runs after all menu updates and before listeners hear about the new person.
        updateHiddenNames(selnode);

        notifyDatabaseNavigatorListener(new DatabaseNavigatorEvent(this, pd));
    }

    /**
     * Active only with the full license and the databaseNavigator.hidePersonNames property. It
     * hides the person node shown last, shows the one that encloses selnode, and tells the tree
     * model both changed so they repaint. A null selnode keeps the previous current person.
     * Example: selecting a document of person A and then one of person B hides A and shows B.
     */
    void updateHiddenNames(TreeNode selnode) {
        if (LicenseManager.isLicensedFull() && (ApplProperties.getBooleanProperty("databaseNavigator.hidePersonNames"))) {
            if (selnode != null) {
                _currentPersonNode = MTUtil.findParentPersonNode(selnode);
            }

            // Hiding comes before showing, so when the last and the current node are the same
            // object it ends up visible.
            if (_lastPersonNode != null) {
                _lastPersonNode.setIsHidden(true);
                ((DefaultTreeModel) dbView_.getTree().getModel()).nodeChanged(_lastPersonNode);
            }
            if (_currentPersonNode != null) {
                _currentPersonNode.setIsHidden(false);
                ((DefaultTreeModel) dbView_.getTree().getModel()).nodeChanged(_currentPersonNode);
            }
            // Remembered so that the next call hides this node again.
            _lastPersonNode = _currentPersonNode;
        }

    }

    /**
     * Opens a document-type chooser for the person attached to the selection; without such a
     * person nothing happens. The if tests are independent, so if a node fits several types, the
     * last matching one supplies the person.
     */
    public void newDocument() {
        PersonDescriptor pd = null;
        if (selection_ instanceof PersonNode)
            pd = ((PersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof DocumentWithPersonNode)
            pd = ((DocumentWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof TypeWithPersonNode)
            pd = ((TypeWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof SetupNode)
            pd = ((SetupNode) selection_).getPersonDescriptor();
        if (pd != null) {
            addApplicationToDesktop(new DoctypeSelector(this, pd));
        }
    }

    /**
     * Creates a new document of the fixed graphic-report MIME type for the selected person and
     * lets the user configure it in a dialog. Only when the dialog reports OK does it open the
     * document's editor on the desktop. A missing editor gives a warning instead, and cancelling
     * returns without opening anything.
     */
    public void graphicBupReport() {
        PersonDescriptor pd = null;
        if (selection_ instanceof PersonNode)
            pd = ((PersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof DocumentWithPersonNode)
            pd = ((DocumentWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof TypeWithPersonNode)
            pd = ((TypeWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof SetupNode)
            pd = ((SetupNode) selection_).getPersonDescriptor();

        if (pd != null) {
            // Lets get the XMLDocument for the report
            DocumentType type = DocumentType.getByMimeType("text/xml/gbupr_1.0");

            // The dialog constructor below casts this result, so the document type for this MIME
            // type must create a GraphicBUPReportXMLDocument.
            Document doc = type.createNewDocument(pd);

            DesktopView rootView = ((Desktop) getRootModel()).getView();

            // Packing first gives the dialog its final size, so it is centred on the root view
            // using its real dimensions.
            GraphicBUPReportConfigDialog gbupdlg = new GraphicBUPReportConfigDialog(rootView, (GraphicBUPReportXMLDocument) doc);
            gbupdlg.pack();
            gbupdlg.setLocationRelativeTo(rootView);
            gbupdlg.setVisible(true);
            // The OK flag is read after setVisible returns, which relies on setVisible blocking
            // until the dialog is closed.
            if (!gbupdlg.isOkButtonPressed())
                return;

            // Get the Editor for showing the result
            DocumentEditor newModel = doc.getEditor(this);
            if (newModel == null) {
                MTUtil.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0001") + " "
                        + Messages.getString("DatabaseNavigatorModel.0002"), Messages.getString("DatabaseNavigatorModel.0003"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            addApplicationToDesktop(newModel);
        }
    }

    /**
     * Same flow as graphicBupReport, but with the history MIME type, the history dialog and its
     * own messages. The created document must be a GraphicBUPHistoryXMLDocument for the cast.
     */
    public void graphicBupHistory() {
        PersonDescriptor pd = null;
        if (selection_ instanceof PersonNode)
            pd = ((PersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof DocumentWithPersonNode)
            pd = ((DocumentWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof TypeWithPersonNode)
            pd = ((TypeWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof SetupNode)
            pd = ((SetupNode) selection_).getPersonDescriptor();

        if (pd != null) {
            // Lets get the XMLDocument for the report
            DocumentType type = DocumentType.getByMimeType("text/xml/gbuph_1.0");

            Document doc = type.createNewDocument(pd);

            DesktopView rootView = ((Desktop) getRootModel()).getView();

            GraphicBUPHistoryConfigDialog gbupdlg = new GraphicBUPHistoryConfigDialog(rootView, (GraphicBUPHistoryXMLDocument) doc);
            gbupdlg.pack();
            gbupdlg.setLocationRelativeTo(rootView);
            gbupdlg.setVisible(true);
            if (!gbupdlg.isOkButtonPressed())
                return;

            // Get the Editor for showing the result
            DocumentEditor newModel = doc.getEditor(this);
            if (newModel == null) {
                MTUtil.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0004") + " "
                        + Messages.getString("DatabaseNavigatorModel.0005"), Messages.getString("DatabaseNavigatorModel.0006"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            addApplicationToDesktop(newModel);
        }
    }

    /**
     * Looks up the Word template, optionally opens a log window, and then generates the report on
     * a new thread. That thread opens a WordDocumentEditor, shows the report when doShowReport is
     * set and saves any edits. The return value covers only the setup: true once the thread has
     * started (and been joined in service mode), false for an unknown template or an exception
     * before or during the join. Failures inside the thread show their own warning but do not
     * change the result.
     */
    public static boolean createAndShowReport(final XMLDocument document, String templateId, final PartOfModelHierarchy model, final boolean doShowReport) {
        try {
            WordTemplate template = WordTemplate.fromId(templateId);

             // An unknown template id stops here with a warning and false, before any thread is
             // started.
             if (template == null) {
                 MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                       Messages.getString("DatabaseNavigatorModel.0097"),
                       Messages.getString("DatabaseNavigatorModel.0021"),
                       JOptionPane.WARNING_MESSAGE);
                 return false;
             }

            // Get WinWord, show the Protokoll and
            // allow changes
            final LogViewer log;
            // The log window exists only when msword.log is set. Otherwise log stays null and the
            // worker skips its startup.
            boolean doLog = ApplProperties.getBooleanProperty("msword.log");
            if (doLog) {
                log = new LogViewer(MediTools.getSoleInstance().getView(), Messages.getString("DatabaseNavigatorModel.0007"),
                        new java.awt.Font("sansserif", java.awt.Font.PLAIN, 11));
                log.addText(Messages.getString("DatabaseNavigatorModel.0008") + ": " + Messages.getString("DatabaseNavigatorModel.0009")
                        + " " + Messages.getString("DatabaseNavigatorModel.0010") + " " + Messages.getString("DatabaseNavigatorModel.0011")
                        + " " + Messages.getString("DatabaseNavigatorModel.0012") + " " + Messages.getString("DatabaseNavigatorModel.0013")
                        + " " + Messages.getString("DatabaseNavigatorModel.0014") + "\n\n");
            } else {
                log = null;
            }

            // Only the initial value of the worker's _report field; the report itself is produced
            // inside the worker.
            final WordDocument report = null;


            // Holds the worker's inputs in fields so the anonymous Runnable below only needs to
            // capture the one final reference. After a failure _report is reset to null.
            class ReportGeneration {
                WordDocument _report;
                WordTemplate _template;
                XMLDocument _document;
                LogViewer _log;
                PartOfModelHierarchy _md;
                boolean _doShowReport;
                ReportGeneration(WordDocument report, WordTemplate template,
                                XMLDocument document, LogViewer log, PartOfModelHierarchy md, boolean doShowReport) {
                    _report = report;
                    _template = template;
                    _document = document;
                    _log = log;
                    _md = md;
                    _doShowReport = doShowReport;
                }
                /**
                 * Runs on the worker thread. Any exception here is printed, _report is set to
                 * null, the cursor is restored and a warning dialog is shown; nothing reaches the
                 * caller or the outer catch.
                 */
                public void run() {
                    // The cursor is taken before the try, so both the success path and the failure
                    // path restore the same one.
                    java.awt.Cursor oldCursor = MediTools.getSoleInstance().getView().getCursor();
                    try {
                        java.awt.Cursor waitCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
                        MediTools.getSoleInstance().getView().setCursor(waitCursor);

                        // Generation, editor creation, opening and saving run in this order. An
                        // exception at any step skips the remaining steps and goes to the catch.
                        _report = _template.generateReport(_document, _log);
                        WordDocumentEditor newModel = new WordDocumentEditor(_md, _report);
                        // startup is called only after generateReport has finished writing into
                        // the log.
                        if (_log != null) {
                            _log.startup();
                        }                
                        if (_doShowReport) newModel.open();
                        // Eventuelle Modifikationen in WinWord
                        // werden jetzt gespeichert

                        if (newModel.isDirty())
                            newModel.saveChanges();

                        // Restored here only on success; the catch restores the cursor itself.
                        MediTools.getSoleInstance().getView().setCursor(oldCursor);
                    }
                    catch (Exception e) {
                        _report = null;
                        e.printStackTrace();
                        MediTools.getSoleInstance().getView().setCursor(oldCursor);
                        MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                                Messages.getString("DatabaseNavigatorModel.0015") + ":\n" + e.getMessage(),
                                Messages.getString("DatabaseNavigatorModel.0021"), JOptionPane.WARNING_MESSAGE);
                    }
                }
            }
            // ReportGeneration is not itself a Runnable, so a wrapper Runnable calls its run
            // method on the new thread.
            final ReportGeneration reportGeneration = new ReportGeneration(report,template,document,log,model,doShowReport);
            Thread t = new Thread(new Runnable() {
                public void run() {
                    reportGeneration.run();
                }
            });
            t.start();
            // When the service flag is set the caller waits for the report to finish. In the
            // interactive case the method returns at once while generation continues. An
            // InterruptedException from join lands in the catch below and yields false.
            if (MediTools._isServiceRunning) {
                t.join();
            }                

        }

        catch (Exception ex) {
            // Catches failures of the setup steps and of the join. Exceptions on the worker thread
            // are handled inside its run method.
            ex.printStackTrace();
            String msg = Messages.getString("DatabaseNavigatorModel.0015") + ":\n" + ex.getMessage();
            // Spezielle Meldung bauen, die dem Benutzer bei dem
            // gängigen Fehler konkrete Maßnahmen an die Hand gibt...

            if (ex instanceof WordException
                    && (ex.getMessage().equals(
                            Messages.getString("DatabaseNavigatorModel.0016") + " " + Messages.getString("DatabaseNavigatorModel.0017")
                                    + " " + Messages.getString("DatabaseNavigatorModel.0018")))) {
                // The hint is appended only when a WordException message equals the exact text
                // joined from the three message entries. Any other message keeps the generic text.
                msg = msg + "\n" + Messages.getString("DatabaseNavigatorModel.0019") + " "
                        + Messages.getString("DatabaseNavigatorModel.0020");

            }

            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), msg, Messages.getString("DatabaseNavigatorModel.0021"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Produces a report from the selected document with the template id configured for slot 1, 2
     * or 3, and shows it. Only DocumentWithPersonNode selections are handled, and documents that
     * are not XML get a message on standard error and are skipped. A number outside 1 to 3 leaves
     * the key null and still passes it on.
     */
    public void fastReport(int number) {

        if (selection_ instanceof DocumentWithPersonNode) {
            DocumentDescriptor dd = ((DocumentWithPersonNode) selection_).getDocumentDescriptor();
            Document doc = Database.getDocument(dd, false);
            if (!(doc instanceof XMLDocument)) {
                System.err.println("DatabaseNavigatorModel.generateReport(): Zu verarbeitendes Dokument nicht vom Typ XMLDocument. Report kann nicht generiert werden.");
                return;
            }
            final XMLDocument document = (XMLDocument) doc;

            String key = null;

            switch (number) {
                case 1:
                    key = ApplProperties.getProperty("fastReport.01.type");
                    break;
                case 2:
                    key = ApplProperties.getProperty("fastReport.02.type");
                    break;
                case 3:
                    key = ApplProperties.getProperty("fastReport.03.type");
                    break;
            }

            // The boolean result is ignored, since createAndShowReport shows its own errors to the
            // user.
            createAndShowReport(document, key, this, true);


        }
    }

    /**
     * Creates a new protocol document for the selected person, using the MIME type from
     * protocol.mimetype. It fills the document through fillDocument(false) on a configuration
     * dialog that is never made visible, then opens the document's editor on the desktop or warns
     * when there is none.
     */
    public void fastProtocol() {
        PersonDescriptor pd = null;
        if (selection_ instanceof PersonNode)
            pd = ((PersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof DocumentWithPersonNode)
            pd = ((DocumentWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof TypeWithPersonNode)
            pd = ((TypeWithPersonNode) selection_).getPersonDescriptor();
        if (selection_ instanceof SetupNode)
            pd = ((SetupNode) selection_).getPersonDescriptor();

        if (pd != null) {
            // Lets get the XMLDocument for the protocol
            String mimetype = ApplProperties.getProperty("protocol.mimetype");
            DocumentType type = DocumentType.getByMimeType(mimetype);

            Document doc = type.createNewDocument(pd);

            DesktopView rootView = ((Desktop) getRootModel()).getView();

            // The cast requires the configured protocol type to produce an XMLDocument.
            Ed_Protocol_ConfigDialog ed_Protocol_ConfigDialog = new Ed_Protocol_ConfigDialog(rootView, (XMLDocument) doc);
            ed_Protocol_ConfigDialog.fillDocument(false);

            // Get the Editor for showing the result
            DocumentEditor newModel = doc.getEditor(this);
            if (newModel == null) {
                MTUtil.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0022") + " "
                        + Messages.getString("DatabaseNavigatorModel.0023"), Messages.getString("DatabaseNavigatorModel.0024"),
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            addApplicationToDesktop(newModel);
        }
    }

    // Show selection in own frame
    protected ApplicationModel getSelectionModel() {
        // Returns an editor for the selected document, or null. Null comes back for a non-document
        // selection, for a document held by an unnamed user, for held documents with meta id DOC,
        // RTF, TXT or CFG, when the loaded document belongs to a different person than the node,
        // and when no editor exists. Documents with other meta ids that are held by another user
        // only get an error message and are still loaded.
        DocumentEditor newModel = null;

        Document document = null;
        if (selection_ != null && selection_ instanceof DocumentNode) {
            DocumentDescriptor dd = ((DocumentNode) selection_).getDocumentDescriptor();

            // Without write access another user holds the document. An empty user name means the
            // holder is unknown, and the open is refused outright.
            if (!Database.isWriteAccess(dd)) {
                String actualUser = Database.getActualUser(dd);
                if (actualUser.equalsIgnoreCase("")) {
                    MTUtil.showMessageDialog(getTopView(), Messages.getString("DatabaseNavigatorModel.0025") + "\n"
                            + Messages.getString("DatabaseNavigatorModel.0026"),
                            Messages.getString("DatabaseNavigatorModel.0027"), JOptionPane.ERROR_MESSAGE);
                    return null;
                }

                // For these meta ids a held document is refused. Every other meta id gets a
                // message and then falls through to loading.
                if (dd.getMetaid().equals("DOC") || dd.getMetaid().equals("RTF") || dd.getMetaid().equals("TXT")
                        || dd.getMetaid().equals("CFG")) {
                    MTUtil.showMessageDialog(getTopView(), Messages.getString("DatabaseNavigatorModel.0028") + " " + actualUser + " "
                            + Messages.getString("DatabaseNavigatorModel.0029"), Messages.getString("DatabaseNavigatorModel.0030"),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                } else {
                    MTUtil.showMessageDialog(getTopView(), Messages.getString("DatabaseNavigatorModel.0031") + " " + actualUser + " "
                            + Messages.getString("DatabaseNavigatorModel.0032"), Messages.getString("DatabaseNavigatorModel.0033"),
                            JOptionPane.ERROR_MESSAGE);

                }

            }

            // Both the navigator and the desktop show the wait cursor while the document loads,
            // and both are restored right after the load.
            java.awt.Cursor oldCursor = getView().getCursor();
            java.awt.Cursor waitCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);
            getView().setCursor(waitCursor);

            DesktopView rootView = ((Desktop) getRootModel()).getView();
            rootView.setCursor(waitCursor);

            // The load runs while holding the shared process synchronizer, so it does not overlap
            // with other code that takes the same lock.
            MediTools._processSynchronizer.lock();
            document = Database.getDocument(dd, true);
            MediTools._processSynchronizer.unlock();

            getView().setCursor(oldCursor);
            rootView.setCursor(oldCursor);

            // Checks that the person id stored with the loaded document matches the person of the
            // selected node. Ids are compared with compareTo, and anything other than 0 refuses
            // the open.
            if (document != null && getSelection() instanceof PersonAssignedNodeIfc) {
                if (Database.getPatientId(document.getDescriptor()).compareTo(
                        ((PersonAssignedNodeIfc) getSelection()).getPersonDescriptor().getId()) != 0) {
                    MTUtil.showMessageDialog(getTopView(), Messages.getString("DatabaseNavigatorModel.0034") + "\n"
                            + Messages.getString("DatabaseNavigatorModel.0035"), Messages.getString("DatabaseNavigatorModel.0036"),
                            JOptionPane.ERROR_MESSAGE);
                    return null;
                }
            }
            if (document != null)
                newModel = document.getEditor(this);
            // Reached both when the load returned null and when the document has no editor.
            if (newModel == null) {

                MTUtil.showMessageDialog(getTopView(), Messages.getString("DatabaseNavigatorModel.0037") + " "
                        + Messages.getString("DatabaseNavigatorModel.0038"), Messages.getString("DatabaseNavigatorModel.0039"),
                        JOptionPane.ERROR_MESSAGE);
                // Thrown and caught at once only to print a stack trace with the document details.
                // Because the message is built inside the try, a failure while building it is
                // caught and printed too.
                try {
                    throw new Exception("Found no Editor for Document (type:" + document.getMetaid() + ", mime:" + document.getMimetype()
                            + ", name:" + document.getDescriptor().getDocumenttype() + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return newModel;

    }

    public DescriptionTreeNode getSelection() {
        return selection_;
    }

    /**
     * Puts the editor from getSelectionModel on the desktop. A null result, for a non-document
     * selection or a refused open, does nothing more.
     */
    public void openSelection() {

        ApplicationModel newModel = getSelectionModel();

        if (newModel != null) {
            addApplicationToDesktop(newModel);
        }

    }

    /**
     * Starts in-place editing on the tree's current selection path, so the rename itself happens
     * in the tree's cell editor. This relies on the tree's selection matching selection_.
     */
    public void renameSelection() {
        if (selection_ != null && selection_ instanceof DocumentNode) {
            JTree tree = ((DatabaseNavigatorView) getView()).getTree();
            tree.startEditingAtPath(tree.getSelectionPath());
        }
    }

    /**
     * Deletes the selected document after a confirmation, or refuses with a warning when another
     * user holds it. PIS documents get an extra line in the confirmation text. An open editor of
     * the document is shut down first; if that fails, the error is printed and the deletion still
     * goes ahead.
     */
    public void deleteSelection() {

        if (selection_ != null && selection_ instanceof DocumentNode) {
            DocumentDescriptor dd = ((DocumentNode) selection_).getDocumentDescriptor();

            if (!Database.isWriteAccess(dd)) {
                MTUtil.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0040") + " " + dd.getDocumenttype() + " "
                        + Messages.getString("DatabaseNavigatorModel.0041") + " " + Util.dateTimeFormat.format(dd.getCreationdate()) + " "
                        + Messages.getString("DatabaseNavigatorModel.0042") + "\n" + Messages.getString("DatabaseNavigatorModel.0043")
                        + " " + Database.getActualUser(dd) + " " + Messages.getString("DatabaseNavigatorModel.0044"),
                        Messages.getString("DatabaseNavigatorModel.0045"), JOptionPane.WARNING_MESSAGE);
                return;
            }

            String msg = Messages.getString("DatabaseNavigatorModel.0046") + "\n\"" + dd.getDocumenttype() + " "
                    + Messages.getString("DatabaseNavigatorModel.0047") + " " + Util.dateTimeFormat.format(dd.getCreationdate()) + "\"\n"
                    + Messages.getString("DatabaseNavigatorModel.0048");
            if (dd.getMetaid().equalsIgnoreCase("PIS"))
                msg += "\n" + Messages.getString("DatabaseNavigatorModel.0049") + " \n" + Messages.getString("DatabaseNavigatorModel.0050");

            // The second choice is passed as the initial value, so that button is the one
            // preselected in the dialog.
            Object[] choices = { Messages.getString("DatabaseNavigatorModel.0051"), Messages.getString("DatabaseNavigatorModel.0052") };

            int result = JOptionPane
                    .showOptionDialog(dbView_.getTopView(), msg, Messages.getString("DatabaseNavigatorModel.0053"),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, choices, choices[1]);

            // With custom options showOptionDialog returns the chosen index, and YES_OPTION is 0,
            // so only the first button confirms. Closing the dialog returns CLOSED_OPTION and
            // keeps the document.
            if (result == JOptionPane.YES_OPTION) {
                // Ein offener Editor des Dokuments wird vor dem Loeschen beendet
                DocumentEditor ed = DocumentEditor.getInstance(dd.getDocumentid());
                if (ed != null)
                    try {
                        ed.killApplication();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                Database.deleteDocument(dd);
            }
        }
    }

    /**
     * For a document, fetches the editor through getSelectionModel, with all of its checks and
     * messages, and calls its preview without adding the editor to the desktop. For grouping node
     * 1 it previews the patient list. Any other selection does nothing.
     */
    public void printPreview() {
        if (selection_ instanceof DocumentNode) {
            ApplicationModel newModel = getSelectionModel();
            if (newModel instanceof DocumentEditor) {
                ((DocumentEditor) newModel).printPreview();
            }
        } else if ((selection_ instanceof GroupingBaseNode) && (((GroupingBaseNode) selection_).getNodeId() == 1)) {
            previewPatientList();
        }
    }

    /**
     * Same dispatch as printPreview but prints directly: documents through their editor, grouping
     * node 1 as the patient list.
     */
    public void print() {
        if (selection_ instanceof DocumentNode) {
            ApplicationModel newModel = getSelectionModel();
            if (newModel instanceof DocumentEditor) {
                ((DocumentEditor) newModel).print();
            }
        } else if ((selection_ instanceof GroupingBaseNode) && (((GroupingBaseNode) selection_).getNodeId() == 1)) {
            printPatientList();
        }
    }

    /**
     * Shows the print preview of the patient list.
     */
    protected void previewPatientList() {
        // The preview gets its own printer, built from the person list as it stands at this
        // moment.
        ListPrinter printer = createPrinter();
        PrintPreview preview = new PrintPreview(this, printer, true);
        addApplicationToDesktop(preview);
    }

    /**
     * Prints on a new thread so the print request does not block the caller, and makes the top
     * view visible again afterwards. Printer errors only go to standard error.
     */
    protected void printPatientList() {
        final java.awt.Component tv = getTopView();

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    ListPrinter printer = createPrinter();
                    printer.printRequest();
                    tv.setVisible(true);
                } catch (PrinterException e) {
                    e.printStackTrace();
                }

            }
        });
        t.start();
    }

    /**
     * Factory for PatientList-Printing * @return the PatientList-Printer
     */
    protected ListPrinter createPrinter() {
        // One header column plus the descriptor set's current person list. Each call builds a new
        // printer from the list as it is at that moment.
        String[] header = { Messages.getString("DatabaseNavigatorModel.0054") };
        ArrayList<PersonDescriptor> pdList = Database.getDescriptorSet().getPersonDescriptorList();

        return new ListPrinter(header, pdList);
    }

    /**
     * Der selektierte Knoten wird ausgeklappt
     */
    private void expandTreeSelection() {
        // Called after a tree rebuild. A missing tree or an empty selection is ignored.
        JTree tree = dbView_.getTree();
        if (tree != null) {
            TreePath path = tree.getSelectionPath();

            if (path != null) {
                tree.expandPath(path);
            }
        }
    }

    @Override
    public void databaseUpdated(DatabaseUpdateEvent e) {
        switch (e.getEventType()) {            
            // These event types rebuild the whole tree and then reapply the selection expansion
            // and hidden names. All other types are ignored.
            case DatabaseUpdateEvent.UNKNOWN_CHANGES:
            case DatabaseUpdateEvent.DOCUMENT_CREATED:
            case DatabaseUpdateEvent.DOCUMENT_MODIFIED:
            case DatabaseUpdateEvent.DOCUMENT_DESCRIPTOR_MODIFIED:
            case DatabaseUpdateEvent.DOCUMENT_DELETED:
            case DatabaseUpdateEvent.PERSON_CREATED:
            case DatabaseUpdateEvent.PATIENT_MODIFIED:
            case DatabaseUpdateEvent.PATIENT_DELETED: {
                // No progress view is shown for these rebuilds; initTree receives null.
                ProgressView progress = null;

                // Baum initialisieren
                dbView_.initTree(progress);
                // Order matters: the tree is rebuilt first, then the selected path is expanded and
                // the remembered person node is passed back to updateHiddenNames.
                expandTreeSelection();
                updateHiddenNames(_currentPersonNode);
                break;
            }
            default:
                break;
        }
    }

    /**************************************************************************
     * @descr: Exportiert das selektierte Dokument, die selektierte Person oder die Datenbank
     */
    public void exportSelection() {
        // The if tests are independent, so a node that is of several of these types triggers each
        // matching export.
        if (selection_ instanceof DocumentNode)
            exportDocument();
        if (selection_ instanceof PersonNode)
            exportClient(((PersonNode) selection_).getPersonDescriptor());
        if (selection_ instanceof GroupingBaseNode)
            exportDatabase();
    }

    public void exportDatabase() {
        DocumentImporter.exportDatabase();
    }

    public void exportClient(PersonDescriptor pd) {
        DocumentImporter.exportClient(pd);
    }

    /**
     * Loads the selected document and lets it write itself to a file, with the desktop view as
     * parent component. A document that cannot be loaded is skipped without a message.
     */
    public void exportDocument() {
        if (selection_ != null && selection_ instanceof DocumentNode) {
            DocumentDescriptor dd = ((DocumentNode) selection_).getDocumentDescriptor();
            Document document = Database.getDocument(dd, false);
            if (document != null) {
                document.exportToFile(((Desktop) getRootModel()).getView());
            }
        }
    }

    /**
     * Depth-first walk that appends every DocumentNode leaf under srcNode, in child order, to
     * documentList and returns that same list. Inner nodes are never added, and srcNode itself is
     * added when it is a DocumentNode leaf. Example: a person node with two document leaves and
     * one childless non-document node yields those two documents.
     */
    private static ArrayList<DescriptionTreeNode> collectDocuments(DescriptionTreeNode srcNode,
            ArrayList<DescriptionTreeNode> documentList) {
        if (!srcNode.isLeaf()) {
            for (int i = 0; i < srcNode.getChildCount(); i++) {
                documentList = collectDocuments((DescriptionTreeNode) srcNode.getChildAt(i), documentList);
            }
            return documentList;
        }
        if (srcNode instanceof DocumentNode)
            documentList.add(srcNode);
        return documentList;
    }

    /*
     * Verschiebt das Dokument zur angegebenen Person. Ein offener Editor des Dokuments wird
     * nach Rueckfrage beendet und seine Dokument-Id fuer das spaetere Wiederoeffnen gemerkt.
     */
    public boolean moveDocument(DocumentDescriptor srcDd, PersonDescriptor destPd) {
        // Returns false when the document cannot be loaded, when another user holds it, or when
        // the user does not agree to close its open editor. Returns true after the document has
        // been reassigned to destPd.
        Document doc = Database.getDocument(srcDd, false);

        // Meldung, dass das Verschieben aufgrund Beschädigung nicht möglich ist
        if (doc == null) {
            JOptionPane.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0055") + " " + srcDd.getDocumenttype() + " "
                    + Messages.getString("DatabaseNavigatorModel.0056") + " " + Util.dateTimeFormat.format(srcDd.getCreationdate()) + " "
                    + Messages.getString("DatabaseNavigatorModel.0057") + "\n" + Messages.getString("DatabaseNavigatorModel.0058")
                    + "\n" + Messages.getString("DatabaseNavigatorModel.0059"), Messages.getString("DatabaseNavigatorModel.0060"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (!Database.isWriteAccess(srcDd)) {
            MTUtil.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0061") + " " + srcDd.getDocumenttype() + " "
                    + Messages.getString("DatabaseNavigatorModel.0062") + " " + Util.dateTimeFormat.format(srcDd.getCreationdate()) + " "
                    + Messages.getString("DatabaseNavigatorModel.0063") + "\n" + Messages.getString("DatabaseNavigatorModel.0064") + " "
                    + Database.getActualUser(srcDd) + " " + Messages.getString("DatabaseNavigatorModel.0065"),
                    Messages.getString("DatabaseNavigatorModel.0066"), JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Write access is switched off for the duration of the move and switched back on after
        // changePerson.
        Database.setWriteAccess(srcDd, false);

        DocumentEditor ed = DocumentEditor.getInstance(doc.getId());
        if (ed != null) {
            int ret = MTUtil
                    .showConfirmDialog(
                            getView(),
                            Messages.getString("DatabaseNavigatorModel.0067") + " " + srcDd.getDocumenttype() + " "
                                    + Messages.getString("DatabaseNavigatorModel.0068") + " "
                                    + Util.dateTimeFormat.format(srcDd.getCreationdate()) + " "
                                    + Messages.getString("DatabaseNavigatorModel.0069") + "\n"
                                    + Messages.getString("DatabaseNavigatorModel.0070"),
                            Messages.getString("DatabaseNavigatorModel.0071"), JOptionPane.YES_NO_CANCEL_OPTION);
            // Anything other than Yes, including No and Cancel, aborts the move.
            if (ret != JOptionPane.YES_OPTION) {
                return false;
            }
            try {
                ed.killApplication();
                // The id is remembered only when killApplication returns normally, so a failed
                // close is not followed by a reopen.
                _docIdList.add(doc.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        doc.changePerson(destPd);

        Database.setWriteAccess(srcDd, true);
        return true;
    }

    /**
     * Moves every document under the dragged node to the drop target's person, skipping PIS
     * documents, then reopens each editor that had to be closed, half a second apart. A source
     * that is not person-assigned is ignored. If one document's move is refused, the others are
     * still moved.
     */
    public void moveDocumentsInTree(DescriptionTreeNode srcDocumentNode, PersonAssignedNodeIfc destPatientNode) {
        if (!(srcDocumentNode instanceof PersonAssignedNodeIfc)) {
            return;
        }

        Cursor oldCursor = getView().getCursor();
        Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        getView().setCursor(waitCursor);

        _docIdList.clear();

        // Collecting all documents under srcDocumentNode in a list
        ArrayList<DescriptionTreeNode> documentList = new ArrayList<DescriptionTreeNode>();
        documentList = collectDocuments(srcDocumentNode, documentList);

        // loop through list, PIS documents are not moved
        for (int i = 0; i < documentList.size(); i++) {
            // The cast requires every collected DocumentNode to be a DocumentWithPersonNode.
            DocumentWithPersonNode node = (DocumentWithPersonNode) documentList.get(i);
            if (node.isPIS_Type())
                continue;
            moveDocument(node.getDocumentDescriptor(), destPatientNode.getPersonDescriptor());
        }
        // reopen the documents whose editors were closed
        // for moving:
        for (int i = 0; i < _docIdList.size(); i++) {
            // Each remembered id is loaded again and its editor is put back on the desktop.
            Document doc = Database.getDocument(_docIdList.get(i), true);
            DocumentEditor newModel = doc.getEditor(this);
            addApplicationToDesktop(newModel);
            try {
                Thread.sleep(500);
            } // delay for better openning
            catch (Exception e) {
            }
        }

        // The cursor is reset only after all moves and reopens are done.
        getView().setCursor(oldCursor);
    }

    /**************************************************************************
     * @descr: Importiert eigenes Dokument aus einer XML-Datei
     */
    public void importDocument() {
        // The imported document is assigned to the selected node's person when there is one;
        // otherwise null is passed. The chosen path is remembered under databasetree.export.path,
        // the same key importAllDocuments uses. Cancelling the chooser does nothing, and a result
        // that is not a Document is ignored silently.
        PersonDescriptor pd = null;
        if (selection_ instanceof PersonAssignedNodeIfc)
            pd = ((PersonAssignedNodeIfc) selection_).getPersonDescriptor();

        File infile = MTUtil.chooseAndRememberDocument("databasetree.export.path", Messages.getString("DatabaseNavigatorModel.0072"),
                DocumentImporter.getImportFileFilters(), JFileChooser.FILES_ONLY, MediTools.getSoleInstance().getView(), "xml");

        if (infile == null) {
            return;
        }
        try {

            Object imported = DocumentImporter.importFromFile(infile, pd, false);
            if (imported == null || !(imported instanceof Document)) {
                return;
            }
            Document doc = (Document) imported;
            DocumentEditor newModel = doc.getEditor(this);
            addApplicationToDesktop(newModel);

        } catch (Exception e) {
            e.printStackTrace();
            MTUtil.showMessageDialog(
                    dbView_.getTopView(),
                    Messages.getString("DatabaseNavigatorModel.0073") + "\n" + Messages.getString("DatabaseNavigatorModel.0074") + ":\n"
                            + e.getMessage(), Messages.getString("DatabaseNavigatorModel.0075"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Returns the count added by visitAllFiles. It is 0 for names not ending in "xml"
     * (case-sensitive, so "a.XML" gives 0) and 0 when the importer yields no Document. Otherwise
     * it is 1. A caught exception gives 0.
     */
    public static int processFile(File infile) {

        if (!infile.getName().endsWith("xml")) {
            return 0;
        }

        try {
            System.out.println("AutoImport: " + infile + " ");

            // Timestamped line on standard output, so the bulk import's progress can be followed.
            System.out.println("importMark 1000: " + Util.isoDateTimeFormat_Space.format(Calendar.getInstance().getTime()));
            Object imported = null;
            imported = DocumentImporter.importFromFile(infile, null, true);

            if ((imported == null) || !(imported instanceof Document)) {
                return 0;
            }
            // The imported document is written to the database directly here, and no editor is
            // opened.
            Database.createDocument((Document) imported);
        } catch (Exception e) {
            System.err.println("Filename = " + infile.getAbsolutePath());
            e.printStackTrace();
            return 0;
        }


        return 1;


    }

    /**
     * Recursively counts successful imports below dir. level is the depth of dir, starting at 0
     * for the root; when doUseSubDirectories is false, only the root's direct children are
     * visited. An unreadable directory counts 0, and an exception in one child is printed and
     * skipped. Example: a root with a.xml, b.txt and sub/c.xml gives 2 with subdirectories and 1
     * without.
     */
    static int visitAllFiles(File dir, boolean doUseSubDirectories, int level, ProgressView progress) {
        if (progress != null)
            progress.setProgressLabel(Messages.getString("DatabaseNavigatorModel.0098") + dir.getAbsolutePath());

        int count = 0;
        if (dir.isDirectory()) {
            // The check comes before listing, so when subdirectories are off, any directory at
            // level 1 or deeper returns 0 without being listed.
            if (!doUseSubDirectories && level > 0)
                return count;
            String[] children = dir.list();
            if (children == null)
                return count;
            level++;
            for (int i = 0; i < children.length; i++) {
                // Recursive call for Sub-folders
                try {
                    count += visitAllFiles(new File(dir, children[i]), doUseSubDirectories, level, progress);
                } catch (Exception e) {
                    System.err.println("Filename : " + new File(dir, children[i]).getAbsolutePath());
                    e.printStackTrace();
                }
            }
        } else if (dir.isFile()) {
            // the exceptions shouldn't pass us. Especially
            // from threads.
            try {
				count += processFile(dir);
			} catch (Exception e) {
			    System.err.println("Filename : " + dir.getAbsolutePath());
			    e.printStackTrace();
			}

            // A garbage collection is requested after every file that is processed.
            System.gc();
        }
        return count;

    }

    /**
     * Shows an indeterminate progress view, turns off database update events, and imports
     * everything under root, subdirectories included, on a new thread. That thread turns events
     * back on, closes the progress view and reports how many documents were imported.
     */
    static void importAllFilesIn(final File root) {

        final ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),
                Messages.getString("DatabaseNavigatorModel.0091"), 1, false);

        progress.setIndeterminate();
        progress.open();
        Database.setFireUpdateEvents(false);
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                int count = 0;
                count = visitAllFiles(root, true, 0, progress);
                // Events are re-enabled before the progress view closes. visitAllFiles catches
                // failures per file, so ordinary import errors do not keep execution from reaching
                // this point.
                Database.setFireUpdateEvents(true);

                progress.close();
                MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("DatabaseNavigatorModel.0092") + " "
                        + count + " " + Messages.getString("DatabaseNavigatorModel.0093"), Messages.getString("DatabaseNavigatorModel.0094"), JOptionPane.INFORMATION_MESSAGE);

            }
        });
        t1.start();
    }

    /**************************************************************************
     * @descr: Importiert alle Dokumente aus einem ausgewählten Verzeichnis
     */
    public static void importAllDocuments() {
        // Lets the user pick a directory, using the same remembered path key as importDocument.
        // Cancelling returns without importing anything.
        File rootDir = MTUtil.chooseAndRememberDocument("databasetree.export.path", Messages.getString("DatabaseNavigatorModel.0076"), DocumentImporter.getImportFileFilters(), JFileChooser.FILES_ONLY, MediTools.getSoleInstance().getView(), "xml", JFileChooser.DIRECTORIES_ONLY, null);

        if (rootDir == null)
            return;
        importAllFilesIn(rootDir);
    }

    /**
     * Reads the export directory from a registry value under HKEY_LOCAL_MACHINE and bulk-imports
     * it. If the lookup fails or yields null, nothing is imported. A path that is neither a
     * directory nor a file gives visitAllFiles a count of 0, which is still reported.
     */
    public void importAudiPro() {
        String path = null;
        try {
            path = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, "SOFTWARE\\Meditech\\audiPro-Screening\\CurrentVersion", "ExportDir");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path == null)
            return;
        File rootDir = new File(path);
        importAllFilesIn(rootDir);
    }

    /**
     * Loads the selected document and, when it is an XML document, opens a template chooser for it
     * on the desktop. Other selections do nothing, and non-XML documents only get a message on
     * standard error.
     */
    public void generateReport() {
        if (selection_ instanceof DocumentWithPersonNode) {
            DocumentDescriptor dd = ((DocumentWithPersonNode) selection_).getDocumentDescriptor();
            Document doc = Database.getDocument(dd, false);
            if (!(doc instanceof XMLDocument)) {
                System.err.println("DatabaseNavigatorModel.generateReport(): Zu verarbeitendes Dokument nicht vom Typ XMLDocument. Report kann nicht generiert werden.");
                return;
            }
            final XMLDocument document = (XMLDocument) doc;

            TemplateSelector tm = new TemplateSelector(this, document);

            addApplicationToDesktop(tm);
        }

    }

    /**
     * Menu entry point: creates the person without names and ignores the returned document.
     */
    public void newPerson(int personType, int nodeId) {
        newPerson(null, null, personType, nodeId);
    }

    /**
     * Creates the person, opens the editor of the new master-data document marked as new, and
     * selects the person in the tree. Returns null when createNewPerson refuses because a matching
     * person already exists.
     */
    public XMLDocument newPerson(String nachname, String vorname, int personType, int nodeId) {
        XMLDocument doc = createNewPerson(nachname, vorname, null, PersonDescriptor.NOSEX, personType, nodeId);
        if (doc == null) {
            return null;
        }
        DocumentEditor newModel = doc.getEditor(this);
        if (newModel instanceof StammdatenEditor) {
            ((StammdatenEditor) newModel).setNew();
        }
        addApplicationToDesktop(newModel);
        ((DatabaseNavigatorView) getView()).trySelection(doc.getPersonDescriptor().getId());
        return doc;
    }

    /**
     * Refuses with a warning when the descriptor set already holds a person matching these names
     * and this birthdate. Otherwise it fills a new descriptor and builds a PIS document with the
     * given values written into its XML and the salutation filled in. It then stores the person,
     * the PIS document and a new volume document, and returns the PIS document.
     */
    public XMLDocument createNewPerson(String nachname, String vorname, java.sql.Date birthdate, int sex, int personType, int nodeId) {
        PersonDescriptor pd = Database.getDescriptorSet().getPersonDescriptor(nachname, vorname, birthdate);
        if (pd != null) {
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(), Messages.getString("DatabaseNavigatorModel.0077"),
                    Messages.getString("DatabaseNavigatorModel.0078"), JOptionPane.WARNING_MESSAGE);

            return null;
        }

        PersonDescriptor newpd = Database.createPersonDescriptor();

        if (nachname != null)
            newpd.setLastName(nachname);
        if (vorname != null)
            newpd.setFirstName(vorname);
        if (birthdate != null)
            newpd.setBirthdate(birthdate);
        // Sex, type and node id are always set. Names and birthdate are set only when given, so
        // otherwise the descriptor keeps its defaults.
        newpd.setSex(sex);

        newpd.setType(personType);

        // add here nodeId
        newpd.setNodeId(nodeId);

        DocumentType docType = DocumentType.getByMetaID("PIS");
        XMLDocument doc = (XMLDocument) docType.createNewDocument(newpd);
        // The attributes are written from the descriptor's stored values, so the XML matches the
        // descriptor. The casts require each path to resolve to an attribute node.
        if (nachname != null) {
            ((org.w3c.dom.Attr) doc.getNodeByPath("Body/Proband/Name@surname")).setValue(newpd.getLastName());
        } else {
            switch (personType) {
                default:
                    break;
            }

        }
        if (vorname != null)
            ((org.w3c.dom.Attr) doc.getNodeByPath("Body/Proband/Name@christianname")).setValue(newpd.getFirstName());
        if (birthdate != null)
            ((org.w3c.dom.Attr) doc.getNodeByPath("Body/Proband@birthdate")).setValue(Util.dateFormat.format(newpd.getBirthdate()));
        // NOSEX and any other value leave the sex attribute untouched.
        if (sex == PersonDescriptor.FEMALE) {
            ((org.w3c.dom.Attr) doc.getNodeByPath("Body/Proband/Anamnese@sex")).setNodeValue("female");
        } else if (sex == PersonDescriptor.MALE) {
            ((org.w3c.dom.Attr) doc.getNodeByPath("Body/Proband/Anamnese@sex")).setNodeValue("male");
        }

        ed_PIS_1_2.fillSalutation(doc);

        // The person is stored first, then the PIS document, then the volume document.
        Database.createPerson(newpd);
        doc.getBytes(); // Calculate xml once before createDocument() is called
        Database.createDocument(doc);

        DocumentType voltype = DocumentType.getByMetaID(Database.META_VOLUME);
        Document voldoc = voltype.createNewDocument(newpd);
        Database.createDocument(voldoc);

        return doc;
    }

    /**
     * Deletes the person behind the selection after a confirmation, unless another user holds any
     * of that person's documents. In that case the warning names the holder of the first such
     * document found.
     */
    public void deletePerson() {
        PersonDescriptor pd = null;
        if (selection_ != null) {

            if (selection_ instanceof PersonNode)
                pd = ((PersonNode) selection_).getPersonDescriptor();
            if (selection_ instanceof DocumentWithPersonNode)
                pd = ((DocumentWithPersonNode) selection_).getPersonDescriptor();
            if (selection_ instanceof TypeWithPersonNode)
                pd = ((TypeWithPersonNode) selection_).getPersonDescriptor();
            if (selection_ instanceof SetupNode)
                pd = ((SetupNode) selection_).getPersonDescriptor();

            if (pd != null) {
                // Ueberpruefen, ob Patient nicht in Verwendung
                ArrayList<DocumentDescriptor> ds = Database.getDescriptorSet().getDocumentDescriptorList(pd.getId());

                boolean isDocInUse = false;
                int ix = 0;
                // The loop stops at the first document without write access, and ix keeps its
                // index for the warning text.
                for (int i = 0; i < ds.size(); i++)
                    if (!Database.isWriteAccess(ds.get(i))) {
                        ix = i;
                        isDocInUse = true;
                        break;
                    }

                if (isDocInUse) {
                    MTUtil.showMessageDialog(getView(), Messages.getString("DatabaseNavigatorModel.0080") + " " + pd.getFirstName() + " "
                            + pd.getLastName() + " " + Messages.getString("DatabaseNavigatorModel.0081") + "\n"
                            + Messages.getString("DatabaseNavigatorModel.0082") + " " + Database.getActualUser(ds.get(ix)) + "\n"
                            + Messages.getString("DatabaseNavigatorModel.0083"), Messages.getString("DatabaseNavigatorModel.0084"),
                            JOptionPane.WARNING_MESSAGE);

                    return;
                }

                Object[] choices = { Messages.getString("DatabaseNavigatorModel.0085"), Messages.getString("DatabaseNavigatorModel.0086") };

                int result = JOptionPane.showOptionDialog(dbView_.getTopView(), Messages.getString("DatabaseNavigatorModel.0087") + " \""
                        + pd + "\"\n" + Messages.getString("DatabaseNavigatorModel.0088"), Messages.getString("DatabaseNavigatorModel.0089"),
                        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, choices,
                        Messages.getString("DatabaseNavigatorModel.0090"));

                // Only index 0, the first choice, equals YES_OPTION and deletes the person. The
                // second choice or closing the dialog keeps them.
                if (result == JOptionPane.YES_OPTION) {
                    Database.deletePatient(pd);
                }
            }
        }
    }

    /**
     * Clears the shared instance after the base class has finished closing, so getDefaultInstance
     * creates a new model the next time it is called.
     */
    @Override
    public void finalizeClosing() {
        super.finalizeClosing();
        defaultInstance_ = null;
    }
}
