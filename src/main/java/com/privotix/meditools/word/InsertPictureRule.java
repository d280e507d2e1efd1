/*
 * Turns a report bookmark into a picture. A rule holds an index into PictureNameList that chooses
 * a signature, a logo or one of eight analysis charts, plus the wanted position and size in
 * centimetres. createPicture produces an image file in a temp directory, either by copying a
 * stored image document from the Database or by rendering the matching analysis panel in a
 * temporary dialog and saving it as JPEG, and records its path as the file name. process then
 * reads size overrides from ApplProperties and asks the OleWordDocument to replace the bookmark
 * with that file. fillStaticStrings must run before any lookup by name, because PictureNameList
 * starts out holding nulls.
 */
package com.privotix.meditools.word;

import com.privotix.framework.Desktop;
import com.privotix.framework.DesktopView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.bup.BlitzboyAnalysisPanel;
import com.privotix.meditools.appl.bup.BrainboyAnalysisPanel;
import com.privotix.meditools.appl.bup.LangboyAnalysisPanel;
import com.privotix.meditools.appl.bup.RihoeboyAnalysisPanel;
import com.privotix.meditools.appl.bup.SoundboyAnalysisPanel;
import com.privotix.meditools.appl.bup.SyncboyTrendPanel;
import com.privotix.meditools.appl.bup.TrioboyAnalysisPanel;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.SyncboyDocument;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.LicenseManager;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.Util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.table.TableCellEditor;

/**
 * A rule of the XML-to-Word conversion whose state is the chosen picture kind, the image path and
 * the placement used when the bookmark is replaced.
 */
public class InsertPictureRule extends XMLRule {

	/**
	 * Picture kinds; each value is also the position of its display name in PictureNameList, so
	 * setIndex and toString look names up by this number.
	 */
	public static final int NoPicture=0;
	public static final int Sign=1;
	public static final int Logo=2;
    public static final int AnalysisBBA=3;
    public static final int AnalysisBBV=4;
    public static final int AnalysisRiHo=5;
    public static final int AnalysisSound=6;
    public static final int AnalysisSync=7;
    public static final int AnalysisBlitz=8;
    public static final int AnalysisTrio=9;
    public static final int AnalysisLang=10;
    
	/**
	 * Display names, null until fillStaticStrings fills them from Messages.
	 */
	public static String NoPictureName;
	public static String SignName;
	public static String LogoName;

    static public String AnalysisBBA_Name;
    static public String AnalysisBBV_Name;
    static public String AnalysisRiHoName;
    static public String AnalysisSoundName;
    static public String AnalysisSyncName;
    static public String AnalysisBlitzName;
    static public String AnalysisTrioName;
    static public String AnalysisLangName;

    /**
     * Builds each display name from a message and, for the analysis kinds, a game title from
     * BBUP_Setup.GAME_LIST_TXT entries 1 to 8. It then writes them into the existing
     * PictureNameList array in place, so the array returned by getValueList sees the new names.
     */
    public static void fillStaticStrings()
    {
		NoPictureName = Messages.getString("InsertPictureRule.0001"); //$NON-NLS-1$
		SignName = Messages.getString("InsertPictureRule.0002"); //$NON-NLS-1$
		LogoName = Messages.getString("InsertPictureRule.0003"); //$NON-NLS-1$
        AnalysisBBA_Name = Messages.getString("InsertPictureRule.0004") + " " + BBUP_Setup.GAME_LIST_TXT[1]; //$NON-NLS-1$
        AnalysisBBV_Name = Messages.getString("InsertPictureRule.0005") + " " + BBUP_Setup.GAME_LIST_TXT[2]; //$NON-NLS-1$
        AnalysisRiHoName = Messages.getString("InsertPictureRule.0006") + " " +BBUP_Setup.GAME_LIST_TXT[3]; //$NON-NLS-1$
        AnalysisSoundName = Messages.getString("InsertPictureRule.0007") + " " +BBUP_Setup.GAME_LIST_TXT[4]; //$NON-NLS-1$
        AnalysisSyncName = Messages.getString("InsertPictureRule.0008") + " " +BBUP_Setup.GAME_LIST_TXT[5]; //$NON-NLS-1$
        AnalysisBlitzName = Messages.getString("InsertPictureRule.0009") + " " +BBUP_Setup.GAME_LIST_TXT[6]; //$NON-NLS-1$
        AnalysisTrioName = Messages.getString("InsertPictureRule.0010") + " " +BBUP_Setup.GAME_LIST_TXT[7]; //$NON-NLS-1$
        AnalysisLangName = Messages.getString("InsertPictureRule.0011") + " " +BBUP_Setup.GAME_LIST_TXT[8]; //$NON-NLS-1$ //$NON-NLS-2$

        // Slots 0 to 10 match the index constants and the array has exactly 11 entries, so a new
        // kind needs a new constant and a new slot together.
        PictureNameList[0] = NoPictureName;
        PictureNameList[1] = SignName;
        PictureNameList[2] = LogoName;
        PictureNameList[3] = AnalysisBBA_Name;
        PictureNameList[4] = AnalysisBBV_Name;
        PictureNameList[5] = AnalysisRiHoName;
        PictureNameList[6] = AnalysisSoundName;
        PictureNameList[7] = AnalysisSyncName;
        PictureNameList[8] = AnalysisBlitzName;
        PictureNameList[9] = AnalysisTrioName;
        PictureNameList[10] = AnalysisLangName;
    }


    /**
     * Evaluated at class load, when every name field is still null, so each entry is null until
     * fillStaticStrings runs.
     */
    public static String[] PictureNameList = {
		                                      NoPictureName,
		                                      SignName,
		                                      LogoName,
                                              AnalysisBBA_Name,
                                              AnalysisBBV_Name,
                                              AnalysisRiHoName,
                                              AnalysisSoundName,
                                              AnalysisSyncName,
                                              AnalysisBlitzName,
                                              AnalysisTrioName,
                                              AnalysisLangName,
		                                     };

	/**
	 * Current picture kind; -1 means no selection and makes both toString and _info empty.
	 */
	protected int _index = -1;
	
	/**
	 * Placement handed to replaceBookmarkWithPicture. process may overwrite these for Sign and
	 * Logo from properties, and those values then stay on this rule for later calls.
	 */
	private double _wantedLeftInCentimeters   = 0;
	private double _wantedWidthInCentimeters  = 5;
	private double _wantedHeightInCentimeters = 0;

	/**
	 * Path of the image to insert; set by createPicture or setFileName, and cleared by process
	 * when the full licence is missing.
	 */
	private String _fileName  = null;
	private String _info      = "";
	
    /**
     * Attribute path in the source XML whose value is the date of the test to chart; set only for
     * the analysis kinds.
     */
    private String _dateAttributePath = null;
	
	/**
	 * Passed unchanged to replaceBookmarkWithPicture along with the picture.
	 */
	private String _underline = null;

	
	public InsertPictureRule()
	{
	}

	/**
	 * Goes through setIndex, so the index must be -1 or lie in 0 to 10.
	 */
	public InsertPictureRule(int index)
	{
		setIndex(index);
	}

	
	public void process(Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log) throws WordException, IOException
	{
		// Without a full licence the file name becomes null before insertion, so the bookmark
		// replacement below is called with a null file name.
		if( !LicenseManager.isLicensedFull() )
			setFileName(null);

		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "Textmarke \""+entry.getField()+"\" ("+getDescription()+")"+" ");
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   InsertPictureRule");
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   field  : "+toString());
		MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   pictureFileName :"+getFileName());
		
		// The optional viewer gets the bookmark text here and the result, "ok" or the error
		// message, appended after the attempt, so both form one line.
		if( log != null )
		{
			log.addText("Textmarke \""+entry.getField()+"\" ("+getDescription()+")"+" ");
		}

		try {
			
			// For Logo, each property that is missing or not a number leaves the current value.
			// For example, a width property of "4.5" sets 4.5 cm, while an absent height keeps 0
			// or whatever an earlier call set.
			if(_index==Logo) // logo
			{
				try {
					_wantedWidthInCentimeters = Double.parseDouble(ApplProperties.getProperty("reportPicture.logo.width"));
				} catch (Exception e) {
				}
				try {
					_wantedHeightInCentimeters = Double.parseDouble(ApplProperties.getProperty("reportPicture.logo.height"));
				} catch (Exception e) {
				}
				try {
					_wantedLeftInCentimeters = Double.parseDouble(ApplProperties.getProperty("reportPicture.logo.left"));
				} catch (Exception e) {
				}
			}
			
			else if(_index==Sign) // sign
			{
				// Sign reads the same three values through per-user keys from getUserKey, with the
				// same keep-on-failure rule.
				try {
					_wantedLeftInCentimeters = Double.parseDouble(ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.left", null)));
				} catch (Exception e) {
				}
				try {
					_wantedWidthInCentimeters = Double.parseDouble(ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.width", null)));
				} catch (Exception e) {
				}
				try {
					_wantedHeightInCentimeters = Double.parseDouble(ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.height", null)));
				} catch (Exception e) {
				}
			}
			
			// The top offset is always passed as 0; only left, width and height can be configured.
			wordDoc.replaceBookmarkWithPicture(entry.getField(), getFileName(), getUnderline(), getWantedLeftInCentimeters(), 0, getWantedWidthInCentimeters(), getWantedHeightInCentimeters() );
			MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel, "   replaceBookmarkWithPicture");

			if( log != null )
			{
				log.addText("ok\n");
			}
			
		} catch (WordException ex) {
			// A WordException is only logged, so one failed bookmark does not stop the caller; an
			// IOException is not caught here and propagates.
			if( log != null )
			{
				log.addText(Messages.getString("InsertPictureRule.0012")+": "+ex.getMessage()+"\n"); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}

	
	/**
	 * Accepts an Integer index, checked to lie in -1 to 10 with IndexOutOfBoundsException
	 * otherwise, or a display name matched case-insensitively. An unmatched name or any other type
	 * selects -1. Matching by name needs fillStaticStrings to have run, since the entries are null
	 * before that.
	 */
	public void setSource(Object source) throws IllegalArgumentException {
		int index = -1;
		if( source instanceof Integer )
		{
			index = ((Integer) source).intValue();
			if( index < -1 || index >= PictureNameList.length )
				throw new IndexOutOfBoundsException(Messages.getString("InsertPictureRule.0013")+" "+index); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if( source instanceof String )
		{
			for( int i=0; i<PictureNameList.length; i++ )
			{
				if( PictureNameList[i].equalsIgnoreCase((String) source) )
				{
					index = i;
					break;
				}
			}
		}
		setIndex(index);
	}
	
	/**
	 * Pairs with setSource: the Integer returned here can be passed back to restore the same kind.
	 */
	public Object getSource() {
		return new Integer(_index);
	}

	/**
	 * Does no range check of its own, so an index above 10 or below -1 fails on the array access.
	 * The date path is reset first, so switching from an analysis kind to Sign or Logo leaves it
	 * null.
	 */
	public void setIndex(int index)
	{
		_index = index;
		// -1 means "no selection"
		_info = _index == -1 ? "" : PictureNameList[_index];
		
		_dateAttributePath = null;; 
		
		switch (getIndex()) {
		
		case AnalysisBBA:
			_dateAttributePath = "Body/Modul1/ordnungsschwelle_auditiv@datum";
			break;

		case AnalysisBBV:
			_dateAttributePath = "Body/Modul1/ordnungsschwelle_visuell@datum";
			break;

		case AnalysisRiHo:
			_dateAttributePath = "Body/Modul1/richtungshoeren@datum";
			break;

		case AnalysisSound:
			_dateAttributePath = "Body/Modul1/tonhoehenunterscheidung@datum";
			break;

		case AnalysisSync:
			_dateAttributePath = "Body/Modul1/synchrones_finger_tapping@datum";
			break;

		case AnalysisBlitz:
			_dateAttributePath = "Body/Modul1/choice_reaction_time@datum";
			break;

		case AnalysisTrio:
			_dateAttributePath = "Body/Modul1/mustererkennung@datum";
			break;

		case AnalysisLang:
			_dateAttributePath = "Body/Modul1/zeit_muster_test@datum";
			break;
		}		
	}
	
	/**
	 * True for the eight chart kinds 3 to 10; false for -1, NoPicture, Sign and Logo, which
	 * createPicture does not render.
	 */
	public boolean isResultPicture(){
		switch (getIndex()) {
		
		case AnalysisBBA:
		case AnalysisBBV:
		case AnalysisRiHo:
		case AnalysisSound:
		case AnalysisSync:
		case AnalysisBlitz:
		case AnalysisTrio:
		case AnalysisLang:
			return true;
		}
		return false;
	}
	
	
	public int getIndex()
	{
		return _index;
	}

	public String getFileName() {
		return _fileName;
	}

	public void setFileName(String fileName) {
		_fileName = fileName;
	}

	public String getInfo() {
		return _info;
	}

	public void setInfo(String info) {
		_info = info;
	}

	public String  getUnderline() {
		return _underline;
	}

	public void setUnderline(String underline) {
		_underline = underline;
	}

	public double getWantedLeftInCentimeters() {
		return _wantedLeftInCentimeters;
	}

	public double getWantedWidthInCentimeters() {
		return _wantedWidthInCentimeters;
	}

	public double getWantedHeightInCentimeters() {
		return _wantedHeightInCentimeters;
	}

	public void setWantedLeftInCentimeters(double wantedLeftInCentimeters) {
		_wantedLeftInCentimeters = wantedLeftInCentimeters;
	}

	public void setWantedWidthInCentimeters(double wantedWidthInCentimeters) {
		_wantedWidthInCentimeters = wantedWidthInCentimeters;
	}

	public void setWantedHeightInCentimeters(double wantedHeightInCentimeters) {
		_wantedHeightInCentimeters = wantedHeightInCentimeters;
	}

	
	public String toString() {
		
		if( _index == -1 )
			return ""; //$NON-NLS-1$
		
		return PictureNameList[_index];
	}

	/**
	 * Puts the rule into a starting state: NoPicture, a message as info in place of the name that
	 * setIndex set, a 6.4 by 3.2 cm box and a default underline from Messages. The left offset
	 * keeps its current value.
	 */
	public void initializeEmpty() {
		setIndex(NoPicture);
		
		_info = Messages.getString("InsertPictureRule.0014"); //$NON-NLS-1$

		_wantedWidthInCentimeters = 6.4;
		_wantedHeightInCentimeters = 3.2;
		_wantedWidthInCentimeters = 6.4;
		_wantedHeightInCentimeters = 3.2;
		
		_underline = Messages.getString("InsertPictureRule.0015"); //$NON-NLS-1$
	}

	/**
	 * Returns a non-editable combo box over PictureNameList that starts editing on a double click.
	 * Its value is the selected display name, which setSource maps back to an index.
	 */
	public static TableCellEditor getCellEditor() {

		final JComboBox<String> comboBox = new JComboBox<String>(PictureNameList);
		comboBox.setEditable(false);
		
		DefaultCellEditor editor = new DefaultCellEditor(comboBox) {
			private static final long serialVersionUID = 1L;

			public Object getCellEditorValue() {
				return comboBox.getSelectedItem();
			}
		};

		editor.setClickCountToStart(2);
		return editor;
	}

	protected static String[] getValueList() {
		return PictureNameList;
	}

	public static String getDescription() {
		return Messages.getString("InsertPictureRule.0016"); //$NON-NLS-1$
	}

	public String getDateAttributePath() {
		return _dateAttributePath;
	}

	/**
	 * Gives process a file to insert. Sign and Logo copy a stored image document, the analysis
	 * kinds render a chart, and any other index leaves the file name unchanged. Failures are
	 * printed and also leave it unchanged.
	 */
	public void createPicture(XMLDocument document, File tempDir)
	{
		if( getIndex() == Sign || getIndex() == Logo ) {

			// The document id comes from a global property for Logo and from a per-user property
			// for Sign; a missing or empty id skips the copy.
			String imageRef = null;
			if( getIndex() == Logo) {
				imageRef = ApplProperties.getProperty("reportPicture.logo.docmentid");
			}
			else	if( getIndex() == Sign) {
				imageRef = ApplProperties.getProperty(ApplProperties.getUserKey("reportPicture.sign.docmentid", null));
			}
			if( imageRef != null && !imageRef.equals("") ) {
				Document imageDocument = Database.getDocument(imageRef, false);
				if( imageDocument != null ) {
					try {
						// Named by index, for example image2.jpg for Logo, so two rules of the
						// same kind in one temp directory share a file and the later write
						// replaces the earlier one.
						File imageFile = new File(tempDir, "image"+getIndex()+".jpg");
						FileOutputStream outStream = new FileOutputStream(imageFile);
						try {
							// The stored bytes are written as they are. The path is recorded only
							// after the write succeeds, and the stream is closed either way.
							outStream.write(imageDocument.getBytes());
							setFileName(imageFile.getPath());
							MediTools.addTempFileForDeleteOnExit(imageFile);
						} finally {
							outStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Sign and Logo end here, as do NoPicture and -1.
		if( !isResultPicture() )
			return;

		// get the needed Document from Database
		String pid = document.getAttribute("Header@patientid", false);
		String dateString = document.getAttribute(_dateAttributePath, false);

		DocumentDescriptor dd = null;
		DocumentDescriptor[] ddl = null;

		Date date = null;
		
		try{

			try {
				// A date that does not parse or a missing descriptor list ends the method without
				// a picture.
				date = Util.dateTimeFormat.parse(dateString);
				ddl = Database.getDescriptorSet().getDescriptorByDateWithoutSeconds(date, pid);
				if(ddl==null)
					return; // have no values
				String meta=null;
	            // Maps the picture kind to the game meta id that identifies the matching test
	            // among the descriptors found at that time.
	            switch (_index) {
	            case AnalysisBBA:
	            	meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_A];
	                break;
	            case AnalysisBBV:
	            	meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BRAINBOY_V];
	                break;
	            case AnalysisRiHo:
	            	meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_RIHOEBOY];
	                break;
	            case AnalysisSound:
	            	meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SOUNDBOY];
	                break;
	            case AnalysisSync:
    				meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_SYNCBOY];
	                break;
	            case AnalysisBlitz:
    				meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_BLITZBOY];
	                break;
	            case AnalysisTrio:
    				meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_TRIOBOY];
	                break;
	            case AnalysisLang:
    				meta = BBUP_Setup.GAME_META_ID[BBUP_Setup.ID_LANGBOY];
	                break;
	            }
	            // search for a document with the same metaid
	            for( int i=0; i< ddl.length; i++)
	            {
	            	if( ddl[i].getMetaid().equalsIgnoreCase(meta))
	            	{
	            		dd = ddl[i];
	            		break;
	            	}
	            }
			} catch (ParseException e) {
				return; // have no descriptor
			}
			
			if( dd == null )
				return; // have no descriptor

			// The loaded document is cast to BUPXMLDocument; a document of another type throws
			// ClassCastException, which the outer catch prints.
			BUPXMLDocument  docTest = (BUPXMLDocument) Database.getDocument(dd, false);

			String title = docTest.getDescriptor().getDocumenttype();

			// create the Datas from document
			ArrayList<Object> curve = new ArrayList<Object>();
			curve.add(docTest.getIsiList());
			ArrayList<BUPXMLDocument> docList = new ArrayList<BUPXMLDocument>();
			docList.add(docTest);


			JComponent imagePanel = null;
            switch (_index) {
            case AnalysisBBA:
				imagePanel = new BrainboyAnalysisPanel(curve, docList, title, false);
                break;
            case AnalysisBBV:
				imagePanel = new BrainboyAnalysisPanel(curve, docList, title, false);
                break;
            case AnalysisRiHo:
				imagePanel = new RihoeboyAnalysisPanel(curve, docList, title, false);
                break;
            case AnalysisSound:
				imagePanel = new SoundboyAnalysisPanel(curve, docList, title, false);
                break;
            case AnalysisSync:
				// Sync charts its trend curve instead of the isi list, so the curve list is
				// refilled before that panel is built.
				curve.clear();
				curve.add(((SyncboyDocument)docTest).getTrendCurve());
				imagePanel = new SyncboyTrendPanel(curve, docList, title, false);
                break;
            case AnalysisBlitz:
				imagePanel = new BlitzboyAnalysisPanel(curve, docList, title, false);
                break;
            case AnalysisTrio:
				imagePanel = new TrioboyAnalysisPanel(curve, docList, title, false);
                break;
            case AnalysisLang:
				imagePanel = new LangboyAnalysisPanel(curve, docList, title, false);
                break;
            }
            
            if( imagePanel == null )
				return; // no chart

            // generate the image to a jpg-file
            // a dialog is needed for rendering the chart
            
            
    		DesktopView rootView = ((Desktop)MediTools.getSoleInstance().getRootModel()).getView();
    		JDialog dialog = new JDialog(rootView, false);
    		dialog.getContentPane().add(imagePanel);
    		dialog.pack();
    		dialog.setLocationRelativeTo(rootView);
    		Dimension dialogSize = new Dimension(600,400);
    		dialog.setPreferredSize(dialogSize);
    		dialog.setMinimumSize(dialogSize);
    		dialog.setMaximumSize(dialogSize);
			
            // Compute a reasonable size and location
			Point topLocation = null;
			try{
				topLocation = rootView.getLocationOnScreen();
			}
			catch(Exception e){
				topLocation = new Point(0,0);
			}
			Dimension size = rootView.getSize();
			// Centres the dialog over the main view. With a 1000x800 view at (100,50) and a
			// 600x400 dialog, x=200 and y=200 give a screen position of (300,250). If the view is
			// not on screen the location query throws and (0,0) is used instead.
			int x = (size.width - dialog.getWidth()) / 2;
			int y = (size.height - dialog.getHeight()) / 2;
			dialog.setLocation(new Point(x + (int)topLocation.getX(),y + (int)topLocation.getY()));
			BufferedImage awtImage;
			try {
				dialog.setVisible(true);
				
				// The image takes the panel's laid-out size; TYPE_INT_RGB has no alpha channel,
				// which suits the JPEG writer.
				awtImage = new BufferedImage(imagePanel.getWidth(), imagePanel.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics g = awtImage.getGraphics();
				imagePanel.printAll(g);
			} finally {
				// Hidden and disposed in finally so the dialog does not stay open, even when
				// painting throws.
				dialog.setVisible(false);
				dialog.dispose();
			}
			dialog = null;

			File imageFile = new File(tempDir, "image"+getIndex()+".jpg");
			
			// ImageIO.write returns false when no suitable writer is found. The file is registered
			// for deletion either way, but the path is set only when the image was written.
			boolean written = ImageIO.write(awtImage, "JPEG", imageFile);
			MediTools.addTempFileForDeleteOnExit(imageFile);
			if( written )
				setFileName(imageFile.getPath());
			
		}
		catch (Exception e){
			// Any failure along the chart path is printed and leaves the file name as it was, so
			// process inserts the earlier file, or null.
			e.printStackTrace();
		}
		
	}
	
}
