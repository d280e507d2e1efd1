/*
 * Manages the Word templates of one document type, which the static open method asks for in a list
 * dialog before it puts a new manager on the parent's desktop. The view made in createView shows
 * the array from createList, and menuActionPerformed sends each command, mostly with the list's
 * selected value, to edit, rename, delete, export, import or create a template. Editing and
 * creating open a DocumentEditor on the parent's desktop and then close this manager, while
 * delete, import and new hand a freshly built list back to the view. The field type_ is set once
 * in the constructor and is read both when listing and when filling in defaults for a new
 * template.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DatabaseException;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.DocumentImporter;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.word.FieldSetting;
import com.privotix.meditools.word.TemplateDescriptor;
import com.privotix.meditools.word.WordTemplate;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.ListDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * TemplateManager
 * 
 * Allows the user to open a template manager window for the
 * requested {@link DocumentType}. The {@link #open(PartOfModelHierarchy)}
 * method lets the user choose the type and creates a new {@link TemplateManager}.
 *
 */
public class TemplateManager extends DoctypeAppl {

  /**
   * The type whose MIME type selects the listed templates and whose meta id, name, version and
   * MIME type are used for new templates.
   */
  private DocumentType type_;
  
  /**
   * Constructor
   * @param model the parent model
   * @param type the document type whose templates are managed
   */
  public TemplateManager(PartOfModelHierarchy model, DocumentType type) {
    super(model);
    type_ = type;
  }

  public ApplicationView createView() {
    return new TemplateManagerView(this,true);
  }
  
  /**
   * Method {@link #initialMenuCommandList()}
   * All context-sensitive methods are disabled initially
   * @return the map of context-dependent menu entries
   */
  public Hashtable<String, Boolean> initialMenuCommandList() {
    // Keys are the selection-dependent command names that menuActionPerformed handles; every entry
    // starts as FALSE, so each of these commands is listed as disabled at first.
    Hashtable<String, Boolean> ht = new Hashtable<String, Boolean>();
    ht.put("openSelection",Boolean.FALSE);
    ht.put("renameSelection",Boolean.FALSE);
    ht.put("deleteSelection",Boolean.FALSE);
    ht.put("exportDocument",Boolean.FALSE);
    ht.put("importDocument",Boolean.FALSE);
    return ht;
  }

  /**
   * Method {@link #menuActionPerformed(String)}
   * Called by the menu manager to perform the indicated menu action
   * @param cmd the menu action
   */
  public void menuActionPerformed(String cmd) {
    // Each command is tested on its own rather than in an else chain; the selection methods get
    // getList().getSelectedValue(), which can be null, and return at once when it is not a
    // descriptor. The view's button commands BEARBEITEN, LOESCHEN and NEU share paths with the
    // menu commands.
    if (cmd.equals(TemplateManagerView.BEARBEITEN) || cmd
        .equals("openSelection")) //$NON-NLS-1$
      editTemplate(getList().getSelectedValue());
    if (cmd.equals("renameSelection")) //$NON-NLS-1$
      renameTemplate(getList().getSelectedValue());
    if (cmd.equals(TemplateManagerView.LOESCHEN) || cmd.equals("deleteSelection")) //$NON-NLS-1$
      deleteTemplate(getList().getSelectedValue());
    if (cmd.equals("exportDocument")) //$NON-NLS-1$
      exportTemplate(getList().getSelectedValue());
    if (cmd.equals("importDocument")) //$NON-NLS-1$
      importTemplate();
    if (cmd.equals(TemplateManagerView.NEU))
      newTemplate();
  }

  /**
   * Opens an editor for the indicated template and closes this manager.
   */
  public void editTemplate(Object obj) {
    // A null selection or any value that is not a DocumentDescriptor ends the method without
    // action.
    if (!(obj instanceof DocumentDescriptor))
      return;
    final TemplateDescriptor dd = (TemplateDescriptor) obj;
    final TemplateManager manager = this; // Used in the thread; "this" would refer to the Runnable there

    // The wait cursor goes on both this view and the main application view; the saved cursor is
    // put back in the event-thread runnable, and only if a view existed here, since oc stays null
    // otherwise.
    Cursor oc = null;
    if (getView() != null) {
      oc = getView().getCursor();
      Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
      getView().setCursor(waitCursor);
      MediTools.getSoleInstance().getView().setCursor(waitCursor);
    }
    final Cursor oldCursor = oc;

    // The database read runs on a new thread, and the inner invokeLater moves editor creation,
    // dialogs and cursor changes back onto the event thread.
    Thread t = new Thread(new Runnable() {
      public void run() {
        final WordTemplate worddoc = Database.getTemplate(dd.getDocumentid());
        // The editor and all desktop and view changes are made on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // A null editor means no editor could be made for the template, so a warning is shown
            // and nothing is added to the desktop.
            DocumentEditor newModel = worddoc.getEditor(manager);
            if (newModel == null) {
              MTUtil
                  .showMessageDialog(
                      getView(),
                      Messages.getString("TemplateManager.0000") //$NON-NLS-1$
                          + " " + Messages.getString("TemplateManager.0001"), //$NON-NLS-1$ //$NON-NLS-2$
                      Messages.getString("TemplateManager.0002"), //$NON-NLS-1$
                      JOptionPane.WARNING_MESSAGE);
            }
            else {
              getParentModel().addApplicationToDesktop(newModel);
            }
            if (oldCursor != null) {
              MediTools.getSoleInstance().getView().setCursor(oldCursor);
              getView().setCursor(oldCursor);
            }
          }
        });
      }
    });
    t.start();
    // The calling thread waits one second and then closes this manager whether or not the load has
    // finished; exceptions from the sleep or the close are dropped.
    try {
      Thread.sleep(1000);
      closeApplication();
    }
    catch (Exception e1) {
      //do nothing
    }
  }

  /**
   * Exports the selected template
   */
  public void exportTemplate(Object obj) {
    if (!(obj instanceof TemplateDescriptor))
      return;
    TemplateDescriptor td = (TemplateDescriptor) obj;
    // The full template is loaded by the descriptor's id and writes itself out through
    // exportToFile, with the main application view as parent.
    WordTemplate template = Database.getTemplate(td.getDocumentid());
    template.exportToFile(MediTools.getSoleInstance().getView()); 
  }

  /**
   * Imports a template from file; saves it to the template table
   */
  public void importTemplate() {
    try {
      // The chooser is restricted to the "mbv" extension, and the key "databasetree.export.path"
      // is passed to chooseAndRememberDocument together with it.
      String ext= "mbv";
      String description= Messages.getString("TemplateManager.0003");
      ExtensionFileFilter filter= new ExtensionFileFilter(ext,description);
      File filename= MTUtil.chooseAndRememberDocument("databasetree.export.path", //$NON-NLS-1$
          Messages.getString("TemplateManager.0004"), //$NON-NLS-1$
          filter,
          0,
          MediTools.getSoleInstance().getView(),
          "mbv"); //$NON-NLS-1$
      // A null file ends the import silently, with nothing stored.
      if (filename == null)
        return;
      WordTemplate t = DocumentImporter.importTemplate(filename);
      // The descriptor's id is replaced by a newly created template id before the template is
      // stored.
      t.getDescriptor().setDocumentid(Database.createTemplateId());
      
      Database.createTemplate(t, true);
      ((TemplateManagerView) getView()).updateList(createList());
    }
    catch (Exception e) {
      // Any exception from choosing, reading or storing shows this warning with the exception
      // message, and the list is not refreshed.
      MTUtil.showMessageDialog(
          MediTools.getSoleInstance().getView(),
          Messages.getString("TemplateManager.0005") + ":\n" + e.getMessage(), //$NON-NLS-1$ //$NON-NLS-2$
          Messages.getString("TemplateManager.0006"), //$NON-NLS-1$
          JOptionPane.WARNING_MESSAGE);
    }
  }

  /**
   * Deletes the selected template from the database
   */
  public void deleteTemplate(Object obj) {
    if (!(obj instanceof TemplateDescriptor))
      return;
    TemplateDescriptor td = (TemplateDescriptor) obj;
    String msg = Messages.getString("TemplateManager.0007") + "\n\"" //$NON-NLS-1$ //$NON-NLS-2$
        + td.getDocumenttype() + "\"\n" + //$NON-NLS-1$
        Messages.getString("TemplateManager.0008"); //$NON-NLS-1$
    Object[] choices = { Messages.getString("TemplateManager.0009"), Messages.getString("TemplateManager.0010") }; //$NON-NLS-1$ //$NON-NLS-2$
    // The second choice is preselected; only YES_OPTION, the first button, deletes, and every
    // other result, closing the dialog included, returns.
    int result = JOptionPane.showOptionDialog(getTopView(), msg, Messages
        .getString("TemplateManager.0011"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, //$NON-NLS-1$
        null, choices, choices[ 1 ]);
    if (result != JOptionPane.YES_OPTION)
      return;
    Database.deleteTemplate(td);
    ((TemplateManagerView) getView()).updateList(createList());
  }

  public void newTemplate() {
    // Copy sources are looked up by the type's meta id and the license type, a different filter
    // from createList, which uses the MIME type.
    TemplateDescriptor[] tdlist = Database.getTemplateDescriptorsByMetaid(type_.getMetaID(), LicenseManager.getLicenseType());
    final JList<TemplateDescriptor> list = new JList<TemplateDescriptor>(tdlist);
    // The list stays disabled until "copy" is chosen; choosing "new" clears the selection and
    // disables it again.
    list.setEnabled(false);
    JScrollPane listScroller = new JScrollPane(list);
    listScroller.setPreferredSize(new Dimension(250, 80));
    listScroller.setMinimumSize(new Dimension(250, 80));
    listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

    final JRadioButton newBox = new JRadioButton(Messages.getString("TemplateManager.0012")); //$NON-NLS-1$
    newBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (newBox.isSelected()) {
          list.setSelectedIndex(-1);
          list.setEnabled(false);
        }
      }
    });
    final JRadioButton copyBox = new JRadioButton(Messages.getString("TemplateManager.0013")); //$NON-NLS-1$
    copyBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (copyBox.isSelected())
          list.setEnabled(true);
      }
    });
    // With no templates to copy from, only the "new" option can be used.
    if (tdlist.length == 0) {
      copyBox.setEnabled(false);
    }

    ButtonGroup group = new ButtonGroup();
    group.add(newBox);
    group.add(copyBox);

    boolean newTemplate = false;
    boolean copyTemplate = false;
    // The dialog repeats until "new" is selected, or "copy" is selected with a list entry.
    // Example: with copy chosen and no entry, a warning is shown and the loop runs again; with
    // neither option chosen, another warning. Cancel or close returns without creating anything.
    while ( (!newTemplate) && (!copyTemplate)) {
      int result = JOptionPane.showConfirmDialog(
          MediTools.getSoleInstance().getView(),
          new Object[] { Messages.getString("TemplateManager.0014") //$NON-NLS-1$
              + "\n" + Messages.getString("TemplateManager.0015"), //$NON-NLS-1$ //$NON-NLS-2$
              newBox, copyBox,
              " " + Messages.getString("TemplateManager.0016") + " \"" + type_.getName() + "\":", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
              listScroller },
          Messages.getString("TemplateManager.0017") + " \"" + type_.getName() + " " + Messages.getString("TemplateManager.0018") + type_.getVersion() + "\" " + Messages.getString("TemplateManager.0019"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
      if ( (result == JOptionPane.CANCEL_OPTION)
          || (result == JOptionPane.CLOSED_OPTION))
        return;
      newTemplate = newBox.isSelected();
      copyTemplate = copyBox.isSelected()
          && (list.getSelectedValue() != null);
      if (copyBox.isSelected() && (list.getSelectedValue() == null)) {
        MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
            Messages.getString("TemplateManager.0020"), Messages.getString("TemplateManager.0021"), //$NON-NLS-1$ //$NON-NLS-2$
            JOptionPane.WARNING_MESSAGE);
      }
      if (!copyBox.isSelected() && !newBox.isSelected()) {
        MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
            Messages.getString("TemplateManager.0022"), Messages.getString("TemplateManager.0023"), //$NON-NLS-1$ //$NON-NLS-2$
            JOptionPane.WARNING_MESSAGE);
      }
    }

    // Defaults for a fresh descriptor are a new id, the current user, a name made from a message
    // plus the type name, MIME "text/msword", the type's MIME type and meta id as destination, the
    // current time and license type 1; the copy branch overrides the name and the license type.
    TemplateDescriptor td = new TemplateDescriptor();
    td.setDocumentid(Database.createTemplateId());
    td.setAuthorid(MTAuthenticator.getCurrentUser());
    td.setDocumenttype(Messages.getString("TemplateManager.0024") + " " + type_.getName()); //$NON-NLS-1$ //$NON-NLS-2$
    td.setMimetype("text/msword"); //$NON-NLS-1$
    td.setDestinationMimetype(type_.getMimeType());
    td.setDestinationMetaID(type_.getMetaID());
    td.setCreationdate(new Timestamp((new java.util.Date()).getTime()));
    td.setLicenseType(1);
    WordTemplate templ = null;
    try {
      if (copyBox.isSelected()) {
        TemplateDescriptor copyTd = list.getSelectedValue();
        td.setDocumenttype(copyTd.getDocumenttype());
        td.setLicenseType(copyTd.getLicenseType());
        WordTemplate source = Database.getTemplate(copyTd.getDocumentid());
        // A copy takes the source's document bytes and field-setting bytes; in both branches the
        // new field setting is marked as not a master setting.
        templ = new WordTemplate(source.getBytes(), source
            .getFieldSetting().getBytes(), td);
        templ.getFieldSetting().setIsMasterSetting(false);
      }
      else {
        // A new template starts from the stored type entry "tpl_DOC_1_0" and the bytes of an empty
        // FieldSetting.
        templ = new WordTemplate(Database.typeEntry("tpl_DOC_1_0"), //$NON-NLS-1$
            new FieldSetting().getBytes(), td);
        templ.getFieldSetting().setIsMasterSetting(false);
      }
      templ.setCreationMode(Document.NEW);
    }
    catch (DatabaseException ex) {
      // A DatabaseException while building the template prints the trace, shows a warning and
      // returns before any editor is opened.
      ex.printStackTrace();
      MTUtil.showMessageDialog(this.getView(),
          Messages.getString("TemplateManager.0025") //$NON-NLS-1$
              + ":" + ex.getMessage(), Messages.getString("TemplateManager.0026"),  //$NON-NLS-1$ //$NON-NLS-2$
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    DocumentEditor newModel = templ.getEditor(this);
    // A null editor means the template cannot be edited, so a warning is shown and the manager
    // stays open.
    if (newModel == null) {
      MTUtil.showMessageDialog(getView(),
          Messages.getString("TemplateManager.0027") + " " +  //$NON-NLS-1$ //$NON-NLS-2$
              Messages.getString("TemplateManager.0028"), Messages.getString("TemplateManager.0029"), //$NON-NLS-1$ //$NON-NLS-2$
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    // The editor is added to the parent's desktop before this manager is closed; a failed close is
    // ignored, and the view's list is rebuilt afterwards.
    getParentModel().addApplicationToDesktop(newModel);
    try {
      closeApplication();
    }
    catch (Exception e1) {
      //do nothing
    }
    ((TemplateManagerView) getView()).updateList(createList());
  }

  public void renameTemplate(Object obj) {
    if (!(obj instanceof TemplateDescriptor))
      return;
    TemplateDescriptor td = (TemplateDescriptor) obj;
    String msg = Messages.getString("TemplateManager.0030"); //$NON-NLS-1$
    Object result = JOptionPane.showInputDialog(getTopView(), msg, Messages.getString("TemplateManager.0031"), //$NON-NLS-1$
        JOptionPane.QUESTION_MESSAGE, null, null, td.getDocumenttype());
    // A null result, as from cancelling the dialog, which is prefilled with the current name,
    // leaves the template unchanged; otherwise the entered text goes to Database.renameTemplate.
    if (result != null) {
      String newName = (String) result;
      Database.renameTemplate(td, newName);
    }
  }

  public void cancel() {
    // If the close is vetoed, the exception is printed and the manager stays open.
    try {
      closeApplication();
    }
    catch (PropertyVetoException e) {
      e.printStackTrace();
    }
  }

  /**
   * implements abstract method
   * @see DoctypeAppl
   */
  public Object[] createList() {
    // Templates are selected by the type's MIME type and the current license type, then ordered in
    // place by the inherited sorter_.
    TemplateDescriptor[] templates = Database.getTemplateDescriptorsByMimeType(type_.getMimeType(), LicenseManager.getLicenseType());
    sorter_.sort(templates);
    return templates;
  }

  /**
   * this shows all templates in one list
   */
  protected boolean includeType(DocumentType type) {
    // Returns true for every type, so none is filtered out.
    return true;
  }
  
  /**
   * @return the {@link DocumentType} managed by this template manager
   */
  protected DocumentType getDocumentType() {
    return type_;
  }

  // common static creator method
  public static void open(PartOfModelHierarchy parent) {
    //get document type
    Object[] options = DocumentType.createReportingDocumentTypes();
    // The dialog offers the reporting document types, with the first one as its initial selection.
    ListDialog.initialize(MediTools.getSoleInstance().getView(), options,
        Messages.getString("TemplateManager.0032"), Messages.getString("TemplateManager.0033")); //$NON-NLS-1$ //$NON-NLS-2$
    DocumentType result = (DocumentType) ListDialog.showDialog(MediTools
        .getSoleInstance().getView(), options[ 0 ]);
    // A null result means no type was chosen, so no manager is opened.
    if (result == null)
      return;

    parent.addApplicationToDesktop(new TemplateManager(parent,result));
  }

}
