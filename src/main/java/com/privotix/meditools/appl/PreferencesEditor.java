/*
 * Backs the preferences screen by reading and writing application settings in ApplProperties, and
 * it keeps one shared editor instance that getDefaultInstance creates and finalizeClosing
 * discards. Most setters write straight through to the properties, and some also push the change
 * to the main view or to Normdata at once. The inner ImageHelperModel manages one picture stored
 * as a database document. The editor holds two of them: a shared logo and a per-user signature.
 * Each helper caches the document, its bytes and its extension, tracks unsaved changes, and keeps
 * its size and position in properties. setUseOfficeWithoutGUI chooses the office suite that
 * MediTools uses for reports and spreadsheets.
 */
package com.privotix.meditools.appl;

import com.privotix.OpenOffice.LibreOfficeCalc;
import com.privotix.OpenOffice.LibreOfficeWriter;
import com.privotix.OpenOffice.OpenOfficeCalc;
import com.privotix.OpenOffice.OpenOfficeHelper;
import com.privotix.OpenOffice.OpenOfficeWriter;
import com.privotix.framework.Desktop;
import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.framework.abstr.PartOfModelHierarchy;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.ImageDocument;
import com.privotix.meditools.documents.types.ImageType;
import com.privotix.meditools.normdata.Normdata;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.security.UserDataDialog;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msexcel.ExcelJacob;
import com.privotix.msword.WordJacob;
import com.privotix.utilities.ExtensionFileFilter;
import com.privotix.utilities.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/******************************************************************************/
public class PreferencesEditor extends ApplicationModel
{
  /******************************************************************************/
  class ImageHelperModel
  {
    String                      _xmlImageTag   = null;
    /**
     * Document loaded for _documentId by initializeImageDocument; null when no image is
     * referenced, and saveImageChanges uses it to choose between creating, updating or deleting.
     */
    private ImageDocument       _imageDocument = null;
    /**
     * Image bytes as edited. A null buffer that is also marked dirty makes saveImageChanges delete
     * the stored document.
     */
    private byte[]              _imageBuffer   = null;
    /**
     * True after the bytes or the chosen document changed since the last save; while it is false,
     * saveImageChanges touches nothing.
     */
    private boolean             _imageDirty    = false;
    /**
     * Lower-case "gif", "jpg" or "png", taken from the mime type or the file name;
     * saveImageChanges turns it into the mime type and the image type lookup key.
     */
    private String              _imgExtension  = null;
    /**
     * Id of the database document the helper points at; setImageDocumentId and loadImageIntern set
     * it.
     */
    String                      _documentId    = null;
    // 2 = logo, 1 = per-user signature
    private int                 _index;
    /**
     * Document type name; loadImageIntern filters descriptors by it, and saveImageChanges stamps
     * it on newly created documents.
     */
    String                      _docName       = null;
    /**
     * User whose per-user property keys are used when _index is 1.
     */
    private String              _userName;

    /******************************************************************************/
    public ImageHelperModel(final String docName, final int index)
    {
      // Nothing is loaded here; the image is resolved later through setImageDocumentId or
      // setUserName.
      _docName = docName;
      _index = index;
    }

    String getDocName()
    {
      return _docName;
    }

    void setDocName(final String docName)
    {
      _docName = docName;
    }

    /******************************************************************************/
    public byte[] getImageBuffer()
    {
      return _imageBuffer;
    }

    public void setImageBuffer(final byte[] buffer)
    {
      _imageBuffer = buffer;
    }

    /******************************************************************************/
    public void setImageDirty(final boolean imgDirty)
    {
      _imageDirty = imgDirty;
    }

    /******************************************************************************/
    protected void initializeImageDocument()
    {
      // Resolves _documentId into the cached document, bytes and extension. A null or empty id
      // clears all three.
      final String imageRef = _documentId;

      if ((imageRef == null) || imageRef.equals(""))
      {
        // no image referenced: clear cached image data
        _imageDocument = null;
        _imageBuffer = null;
        _imgExtension = null;
      }
      else
      {
        // If the id finds no document, or one that is not an ImageDocument, the previously cached
        // values stay as they were.
        final Document document = Database.getDocument(imageRef, false);

        if ((document != null) && (document instanceof ImageDocument))
        {
          _imageDocument = (ImageDocument) document;
          _imageBuffer = _imageDocument.getBytes();
          final DocumentDescriptor idd = _imageDocument.getDescriptor();
          // The mime comparison ignores case, so "IMAGE/PNG" gives "png". Any other type is only
          // logged.
          if (idd.getMimetype().equalsIgnoreCase("image/gif"))
            _imgExtension = "gif";
          else if (idd.getMimetype().equalsIgnoreCase("image/jpg"))
            _imgExtension = "jpg";
          else if (idd.getMimetype().equalsIgnoreCase("image/png"))
            _imgExtension = "png";
          else
          {
            System.err.println(
              "StammdatenEditor.initializeImageDocument : unkown mimeType : " + idd.getMimetype());
          }
        }
      }
    }

    /******************************************************************************/
    public void loadImageIntern()
    {
      // Lists every descriptor whose document type contains _docName, preselects the current one,
      // and lets the user pick one from a dialog.
      final ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet()
        .getDocumentDescriptors();
      final ArrayList<DocumentDescriptor> picList = new ArrayList<DocumentDescriptor>();
      Object initialValue = null;

      for (final DocumentDescriptor dd : ddList)
        if (dd.getDocumenttype().contains(_docName))
        {
          picList.add(dd);
          // When _documentId is null, equals returns false, so the dialog opens without a
          // preselection.
          if (dd.getDocumentid().equals(_documentId))
            initialValue = dd;
        }
      final Object[] possibilities = picList.toArray();
      final Object choosen = JOptionPane.showInputDialog(
        ((Desktop) getRootModel()).getView(), Messages.getString("PreferencesEditor.0014"),
        Messages.getString("PreferencesEditor.0015"), JOptionPane.QUESTION_MESSAGE, null,
        possibilities, initialValue);

      // Cancelling returns null and leaves the state unchanged. A choice marks the helper dirty
      // and reloads bytes and extension from the chosen document.
      if (choosen != null)
      {
        _documentId = ((DocumentDescriptor) choosen).getDocumentid();
        _imageDirty = true;

        initializeImageDocument();
      }
    }

    /******************************************************************************/
    public void loadImageExtern()
    {
      // The chooser starts in the directory remembered under "image.path" and otherwise in the
      // user's home directory; only gif, jpg and png are offered.
      final String path = ApplProperties.getProperty("image.path");
      final ExtensionFileFilter filter = new ExtensionFileFilter(new String[] { "gif", "jpg",
        "png" }, Messages.getString("StammdatenEditor.0006"));

      final JFileChooser chooser = new JFileChooser(System.getProperty("user.home"));
      chooser.setFileFilter(filter);
      chooser.setAcceptAllFileFilterUsed(false);
      if (path != null)
      {
        chooser.setCurrentDirectory(new File(path));
      }
      final int returnVal = chooser.showDialog(((Desktop) getRootModel()).getView(),
        Messages.getString("StammdatenEditor.0007"));
      if (returnVal != JFileChooser.APPROVE_OPTION)
        return;

      final File infile = chooser.getSelectedFile();
      // The parent directory is remembered before reading, so the next chooser opens there even if
      // reading fails.
      ApplProperties.setProperty("image.path", infile.getParent());
      try
      {
        final FileInputStream fin = new FileInputStream(infile);
        final ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try
        {
          // The whole file is copied into memory; the input stream is closed even when the copy
          // throws.
          Util.copyFile(fin, bout);
        }
        finally
        {
          fin.close();
        }
        // The previous buffer and dirty flag are kept so they can be restored if the file name has
        // no known extension.
        final byte[] oldBuffer = _imageBuffer;
        final boolean oldDirty = _imageDirty;
        _imageBuffer = bout.toByteArray();

        // setDirty here resolves to the enclosing editor's method, whose body is empty; the
        // helper's own flag is set on the next line.
        setDirty();
        _imageDirty = true;
        bout.close();
        // The extension is matched case-insensitively on the name's suffix, so "Scan.JPG" gives
        // "jpg".
        if (infile.getName().toLowerCase().endsWith("jpg"))
          _imgExtension = "jpg";
        else if (infile.getName().toLowerCase().endsWith("png"))
          _imgExtension = "png";
        else if (infile.getName().toLowerCase().endsWith("gif"))
          _imgExtension = "gif";
        else
        {
          System.err.println("StammdatenEditor.loadImage : unknown file extension "
                             + infile.getName());
          _imageBuffer = oldBuffer;
          _imageDirty = oldDirty;
        }
      }
      catch (final IOException ex)
      {
        // If the read fails, the buffer and flags stay unchanged, because they are only assigned
        // after the copy completes; the user sees the error message.
        ex.printStackTrace();
        MTUtil.showMessageDialog(((Desktop) getRootModel()).getView(),
          Messages.getString("StammdatenEditor.0008") + ":\n" + ex.getMessage());
      }

    }

    public String getUserName()
    {
      return _userName;
    }

    /******************************************************************************/
    public String saveImageChanges()
    {
      // Returns the id of the document that now holds the image, or null. When nothing changed, it
      // returns the existing id without touching the database.
      if (!_imageDirty)
      {
        if (_imageDocument != null)
          return _imageDocument.getDescriptor().getDocumentid();
        return null;
      }
      // Dirty with no bytes means the image was removed: the stored document is deleted and the
      // cache is cleared.
      if (_imageBuffer == null)
      {
        if (_imageDocument != null)
        {
          Database.deleteDocument(_imageDocument.getDescriptor());
          _imageDocument = null;
          _imgExtension = null;
        }
        return null;
      }
      // No document yet: one is created from the image type looked up by the upper-cased extension
      // ("png" becomes "PNG"), with no person attached. It is registered, filled with the bytes,
      // and then given its mime type and document type.
      if (_imageDocument == null)
      {
        PersonDescriptor pd = null;
        _imageDocument = (ImageDocument) ImageType.getByMetaID(_imgExtension.toUpperCase())
          .createNewDocument(pd);
        // The document is created in the database first; its content is then written through
        // updateDocument.
        Database.createDocument(_imageDocument);
        _imageDocument.setBytes(_imageBuffer);
        Database.updateDocument(_imageDocument);
        if ((_imgExtension != null) || (_docName != null))
        {
          final DocumentDescriptor idd = _imageDocument.getDescriptor();
          if (_imgExtension != null)
            idd.setMimetype("image/" + _imgExtension);
          // An empty _docName is not written as the document type.
          if ((_docName != null) && (_docName.length() > 0))
            idd.setDocumenttype(_docName);
          Database.updateDocumentDescriptor(idd);
        }
      }
      else
      {
        // An existing document is overwritten in place; its mime type is updated only when an
        // extension is known.
        _imageDocument.setBytes(_imageBuffer);
        Database.updateDocument(_imageDocument);
        if (_imgExtension != null)
        {
          final DocumentDescriptor idd = _imageDocument.getDescriptor();
          idd.setMimetype("image/" + _imgExtension);
          Database.updateDocumentDescriptor(idd);
        }
      }
      // Clearing the flag makes a repeated save a no-op that just returns the id.
      _imageDirty = false;
      return _imageDocument.getDescriptor().getDocumentid();
    }

    public void setImageDocumentId(final String documentid)
    {
      // Loading a reference this way does not mark the helper dirty, so an unchanged image is not
      // written back on save.
      _documentId = documentid;
      initializeImageDocument();
    }

    /**
     * The logo (index 2) uses a shared key; the signature (index 1) uses a per-user key built from
     * _userName. Any other index leaves the key null, and getDoubleProp then returns 0.
     */
    double getLeft()
    {
      String key = null;
      if (_index == 2)
        key = "reportPicture.logo.left";
      else if (_index == 1)
        key = ApplProperties.getUserKey("reportPicture.sign.left", _userName);
      return getDoubleProp(key);
    }

    double getWidth()
    {
      String key = null;
      if (_index == 2)
        key = "reportPicture.logo.width";
      else if (_index == 1)
        key = ApplProperties.getUserKey("reportPicture.sign.width", _userName);
      getDoubleProp(key);
      return getDoubleProp(key);
    }

    double getHeight()
    {
      String key = null;
      if (_index == 2)
        key = "reportPicture.logo.height";
      else if (_index == 1)
        key = ApplProperties.getUserKey("reportPicture.sign.height", _userName);
      return getDoubleProp(key);
    }

    /**
     * Any failure, such as a missing key or a non-numeric value, gives 0. For example "12.5" gives
     * 12.5 and "abc" gives 0.
     */
    private double getDoubleProp(final String key)
    {
      try
      {
        return Double.parseDouble(ApplProperties.getProperty(key));
      }
      catch (final Exception e)
      {
        return 0;
      }
    }

    /**
     * The value is stored as a string through concatenation, so 3.0 is stored as "3.0"; the key is
     * chosen the same way as in the getters.
     */
    public void setLeft(final double left)
    {
      String key = null;
      if (_index == 2)
        key = "reportPicture.logo.left";
      else if (_index == 1)
        key = ApplProperties.getUserKey("reportPicture.sign.left", _userName);
      ApplProperties.setProperty(key, "" + left);
    }

    public void setWidth(final double w)
    {
      String key = null;
      if (_index == 2)
        key = "reportPicture.logo.width";
      else if (_index == 1)
        key = ApplProperties.getUserKey("reportPicture.sign.width", _userName);
      ApplProperties.setProperty(key, "" + w);
    }

    public void setHeight(final double h)
    {
      String key = null;
      if (_index == 2)
        key = "reportPicture.logo.height";
      else if (_index == 1)
        key = ApplProperties.getUserKey("reportPicture.sign.height", _userName);
      ApplProperties.setProperty(key, "" + h);
    }

    /**
     * Switches the signature to the given user: it reads that user's stored document id and loads
     * it. The size and position getters depend on _userName, so this call must come before them.
     */
    public void setUserName(final String userName)
    {
      _userName = userName;
      final String key = ApplProperties.getUserKey("reportPicture.sign.docmentid", _userName);
      final String docId = ApplProperties.getProperty(key);
      setImageDocumentId(docId);
    }

  }

  /**
   * Shared instance; finalizeClosing clears it so the next getDefaultInstance builds a new one.
   */
  private static PreferencesEditor _defaultInstance = null;
  /**
   * Helper for the shared report logo (index 2).
   */
  ImageHelperModel                 _ihmLogo         = null;
  /**
   * Helper for the signature (index 1), named after the user logged in when the editor was built.
   */
  ImageHelperModel                 _ihmSign         = null;

  /******************************************************************************/
  public static PreferencesEditor getDefaultInstance(final PartOfModelHierarchy model)
  {
    if (_defaultInstance == null)
      _defaultInstance = new PreferencesEditor(model);
    return _defaultInstance;
  }

  /******************************************************************************/
  private PreferencesEditor(final PartOfModelHierarchy model)
  {
    super(model);
    _ihmLogo = new ImageHelperModel(Messages.getString("PreferencesEditor.0016"), 2);
    // The signature document name is the message text, a space and the current user's name, so
    // each user's signatures are filtered apart in loadImageIntern.
    _ihmSign = new ImageHelperModel(Messages.getString("PreferencesEditor.0017") + " "
                                    + MTAuthenticator.getCurrentUser(), 1);
  }

  @Override
  public ApplicationView createView()
  {
    return new PreferencesEditorView(this);
  }

  @Override
  public Hashtable<String, Boolean> initialMenuCommandList()
  {
    return new Hashtable<String, Boolean>();
  }

  /**
   * The dirty methods do nothing and isDirty always returns false: setters write to ApplProperties
   * at once, so the editor never holds unsaved state of its own.
   */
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

  @Override
  public void menuActionPerformed(final String menCommand)
  {
  }

  /******************************************************************************/
  @Override
  public void finalizeClosing()
  {
    // After the framework closes the editor, the shared instance is cleared and the view's updater
    // is stopped.
    super.finalizeClosing();
    _defaultInstance = null;
    ( (PreferencesEditorView) getView() ).finalizeUpdater();
  }

  /******************************************************************************/
  public String getExportDays()
  {
    return ApplProperties.getProperty("exportmanager.intervall");
  }

  /******************************************************************************/
  public void setExportDays(final String days)
  {
    // Text that is not an integer falls back to 30, so "abc" is stored as "30" and "14" as "14".
    int idays = 30;
    try
    {
      idays = Integer.parseInt(days);
    }
    catch (final Exception e)
    {
    }
    ApplProperties.setProperty("exportmanager.intervall", String.valueOf(idays));
  }

  /******************************************************************************/
  public String getReferenceValue()
  {
    return ApplProperties.getProperty("normdata.referencevalue");
  }

  /******************************************************************************/
  public void setReferenceValue(final int ref)
  {
    // The reference keys are rebuilt right after the value is stored, so Normdata sees the new
    // setting.
    ApplProperties.setProperty("normdata.referencevalue", String.valueOf(ref));
    Normdata.updateReferenceKeys();
  }

  public String getBackupDays()
  {
    return ApplProperties.getProperty("main.backup.intervall");
  }

  /******************************************************************************/
  public void setBackupDays(final String days)
  {
    // Text that is not an integer falls back to 90.
    int idays = 90;
    try
    {
      idays = Integer.parseInt(days);
    }
    catch (final Exception e)
    {
    }
    ApplProperties.setProperty("main.backup.intervall", String.valueOf(idays));
  }

  /******************************************************************************/
  public String getEditAppl()
  {
    return ApplProperties.getProperty("externedit.path");
  }

  /******************************************************************************/
  public String getEditCmd()
  {
    return ApplProperties.getProperty("externedit.shell");
  }

  /******************************************************************************/
  public boolean getShellHtml()
  {
    return ApplProperties.getBooleanProperty("externedit.value");
  }

  /******************************************************************************/
  public boolean getAutomatic()
  {
    return ApplProperties.getBooleanProperty("exportmanager.automatic");
  }

  /******************************************************************************/
  public boolean getCompact()
  {
    return ApplProperties.getBooleanProperty("main.backup.autocompact");
  }

  /******************************************************************************/
  public boolean getAutomaticBackup()
  {
    // Boolean.valueOf is true only for "true" in any case; a missing property gives false.
    return Boolean.valueOf(ApplProperties.getProperty("main.backup.automatic")).booleanValue();
  }

  /******************************************************************************/
  public void setEditAppl(final String cmd)
  {
    ApplProperties.setProperty("externedit.path", cmd);
  }

  /******************************************************************************/
  public void setEditCmd(final String cmd)
  {
    ApplProperties.setProperty("externedit.shell", cmd);
  }

  /******************************************************************************/
  public boolean setUseOffice(final boolean useWord, final boolean useOpenOffice,
      final boolean useLibreOffice)
  {
    // Applies the suite choice, then enables or disables the six report and list menu commands
    // according to canUseIt. Returns whether a restart is needed.
    final boolean doRestart = setUseOfficeWithoutGUI(useWord, useOpenOffice, useLibreOffice);
    fireMenuChange("openTemplateManager", canUseIt);
    fireMenuChange("generateReport", canUseIt);
    fireMenuChange("fastReport01", canUseIt);
    fireMenuChange("fastReport02", canUseIt);
    fireMenuChange("fastReport03", canUseIt);
    fireMenuChange("createExcelList", canUseIt);
    return doRestart;
  }

  // set once an office suite has been configured successfully
  static boolean canUseIt = false;

  /******************************************************************************/
  static public boolean setUseOfficeWithoutGUI(final boolean useWord, final boolean useOpenOffice,
      final boolean useLibreOffice)
  {
    // The first true flag wins, in the order Word, OpenOffice, LibreOffice. The chosen branch sets
    // the program names, the report and table capability flags, the static suite ids, and new
    // writer and calc objects. With all flags false, nothing changes and the result is false.
    boolean doRestart = false;
    if (useWord)
    {
      ApplProperties.setProperty("office.word.program", "MS-Word");
      ApplProperties.setBooleanProperty("can.report", true);
      MediTools._wordID = MediTools.MSOFFICE;
      MediTools._wordWriter = new WordJacob();

      ApplProperties.setProperty("office.excel.program", "MS-Excel");
      ApplProperties.setBooleanProperty("can.tables", true);
      MediTools._excelID = MediTools.MSOFFICE;
      MediTools._excelCalc = new ExcelJacob();
      canUseIt = true;
    }
    else if (useOpenOffice)
    {
      // A result of 0 returns false before any setting changes; 2 requests a restart; any other
      // value continues without one.
      final int ret = OpenOfficeHelper.prepareOOOfficeJars(OpenOfficeHelper.OpenOffice, OpenOfficeWriter.getVersion());
      if (ret == 0)
        return false;
      if (ret == 2)
        doRestart = true;

      ApplProperties.setProperty("office.word.program", "OpenOffice");
      ApplProperties.setBooleanProperty("can.report", true);
      MediTools._wordID = MediTools.OPENOFFICE;
      MediTools._wordWriter = new OpenOfficeWriter();

      ApplProperties.setProperty("office.excel.program", "OpenOffice");
      ApplProperties.setBooleanProperty("can.tables", true);
      MediTools._excelID = MediTools.OPENOFFICE;
      MediTools._excelCalc = new OpenOfficeCalc();
      canUseIt = true;
    }
    else if (useLibreOffice)
      {
        // Handled as in the OpenOffice branch, with the LibreOffice variant and version.
        final int ret = OpenOfficeHelper.prepareOOOfficeJars(OpenOfficeHelper.LibreOffice, LibreOfficeWriter.getVersion());
        if (ret == 0)
          return false;
        if (ret == 2)
          doRestart = true;

        ApplProperties.setProperty("office.word.program", "LibreOffice");
        ApplProperties.setBooleanProperty("can.report", true);
        MediTools._wordID = MediTools.LIBREOFFICE;
        MediTools._wordWriter = new LibreOfficeWriter();

        ApplProperties.setProperty("office.excel.program", "LibreOffice");
        ApplProperties.setBooleanProperty("can.tables", true);
        MediTools._excelID = MediTools.LIBREOFFICE;
        MediTools._excelCalc = new LibreOfficeCalc();
        canUseIt = true;
      }
    return doRestart;
  }

  /******************************************************************************/
  public void setAutomatic(final boolean auto)
  {
    ApplProperties.setBooleanProperty("exportmanager.automatic", auto);
  }

  /******************************************************************************/
  public void setCompact(final boolean compact)
  {
    ApplProperties.setBooleanProperty("main.backup.autocompact", compact);
  }

  /******************************************************************************/
  public void setAutomaticBackup(final boolean auto)
  {
    ApplProperties.setBooleanProperty("main.backup.automatic", auto);
  }

  /******************************************************************************/
  public boolean getAutomax()
  {
    return ApplProperties.getBooleanProperty("main.automaximize");
  }

  /******************************************************************************/
  public void setAutomax(final boolean auto)
  {
    ApplProperties.setBooleanProperty("main.automaximize", auto);
    // The change is applied to the main window at once as well as stored.
    MediTools.getSoleInstance().getView().setAutoMaximize(auto);
  }

  /******************************************************************************/
  public boolean getDBOpen()
  {
    return ApplProperties.getBooleanProperty("main.opendb");
  }

  /******************************************************************************/
  public void setDBOpen(final boolean db)
  {
    ApplProperties.setBooleanProperty("main.opendb", db);
  }

  /******************************************************************************/
  public boolean getShowQuickButtons()
  {
    return ApplProperties.getBooleanProperty("quickbuttons.show");
  }

  /******************************************************************************/
  public void setShowQuickButtons(final boolean showQB)
  {
    ApplProperties.setBooleanProperty("quickbuttons.show", showQB);
  }

  public void setBgImageName(final String imageFileName)
  {
    // The name is stored before the image is applied with the current style, so it stays stored
    // even if applying it fails and the error dialog appears.
    ApplProperties.setProperty("main.background.image.fname", imageFileName);
    final int imagePaintStyle = ApplProperties.getBgImageStyle();
    try
    {
      MediTools.getSoleInstance().getView().setDesktopBackgroundImage(
        imageFileName, imagePaintStyle);
    }
    catch(final Exception e)
    {
      MTUtil.showMessageDialog(getView(), Messages.getString("PreferencesEditor.0008")+" "+imageFileName+" "+Messages.getString("PreferencesEditor.0009"), Messages.getString("PreferencesEditor.0010"),JOptionPane.ERROR_MESSAGE);
    }
  }

  public void setBgImageStyle(final int imagePaintStyle)
  {
    // The style is stored and applied with the current image name; on failure it stays stored and
    // an error dialog is shown.
    ApplProperties.setProperty("main.background.image.style", Integer.toString(imagePaintStyle));
    final String imageFileName = ApplProperties.getBgImageName();
    try
    {
      MediTools.getSoleInstance().getView().setDesktopBackgroundImage(
        imageFileName, imagePaintStyle);
    }
    catch(final Exception e)
    {
      MTUtil.showMessageDialog(getView(), Messages.getString("PreferencesEditor.0011")+" "+imageFileName+" "+Messages.getString("PreferencesEditor.0012"), Messages.getString("PreferencesEditor.0013"),JOptionPane.ERROR_MESSAGE);
    }
  }

  /******************************************************************************/
  public String getDBAccount()
  {
    // Failures become a marked placeholder text instead of an exception, so the view always gets a
    // string to show; the three getters below work the same way.
    try
    {
      return Database.getDBUserFromRegistry();
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      return "-- " + Messages.getString("PreferencesEditor.0000") + " --";
    }
  }

  /******************************************************************************/
  public String getDBPath()
  {
    try
    {
      return Database.getDBFileFromRegistry(true);
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      return "-- " + Messages.getString("PreferencesEditor.0001") + " --";
    }
  }

  /******************************************************************************/
  public String getDBHost()
  {
    try
    {
      return Database.getDBHostFromRegistry();
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      return "-- " + Messages.getString("PreferencesEditor.0002") + " --";
    }
  }

  /******************************************************************************/
  public String getNbMaxUser()
  {
    try
    {
      return Integer.toString(Database.getNbMaxUsers());
    }
    catch (final Exception e)
    {
      e.printStackTrace();
      return "-- " + Messages.getString("PreferencesEditor.0003") + " --";
    }
  }

  /******************************************************************************/
  public String getInstallType()
  {
    // The checks run in the order single-user, client, server, and the first match wins; if none
    // matches, a placeholder is returned.
    if (Database.isSingleUserInstallation() == true)
      return Messages.getString("PreferencesEditor.0004");
    if (Database.isClientInstallation() == true)
      return Messages.getString("PreferencesEditor.0005");
    if (Database.isServerInstallation() == true)
      return Messages.getString("PreferencesEditor.0006");

    return "-- " + Messages.getString("PreferencesEditor.0007") + " --";
  }

  /******************************************************************************/
  public void setDBAccount(final String dba)
  {
  }

  /******************************************************************************/
  public void enterUserData()
  {
    // After the serial dialog closes, the view refreshes its office settings and, when the root
    // model is MediTools, the menu states are recomputed to reflect the new license.
    UserDataDialog.openSerialDialog(MediTools.getSoleInstance().getView(),
      LicenseManager.getLicenseKey(), false);
    ( (PreferencesEditorView) getView() ).officeSettings();

    if (getRootModel() instanceof MediTools)
    {
      final MediTools mt = (MediTools) getRootModel();
      mt.setMenuState();
    }
  }

  /******************************************************************************/
  public boolean getFastReportSelectorOpen()
  {
    return ApplProperties.getBooleanProperty("fastReportSelector.openAtStart");
  }

  /******************************************************************************/
  public void setFastReportSelectorOpen(final boolean doOpen)
  {
    ApplProperties.setBooleanProperty("fastReportSelector.openAtStart", doOpen);
  }

  /******************************************************************************/
  public ImageHelperModel getLogoImageHelperModel()
  {
    // The view reads and edits the two image helpers through these getters.
    return _ihmLogo;
  }

  public ImageHelperModel getSignImageHelperModel()
  {
    return _ihmSign;
  }
}
