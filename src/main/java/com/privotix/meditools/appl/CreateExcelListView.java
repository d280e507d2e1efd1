/*
 * Lets the user tick clients, modalities, master-data (Stammdaten) fields and BUP summary fields,
 * then builds an Excel workbook from the matching documents and opens it as a new document. The
 * constructor builds four parallel property arrays, restores each entry's ticked state from
 * ApplProperties and creates one check box per entry. Pressing start runs
 * performCreateExcelTableFromBupData on a new thread, which copies the box states into the
 * properties. It then calls createExcelTableFromBupData, which collects each used client's
 * documents, drives MediTools._excelCalc through createSheets, writeHeader, one of three fill
 * methods and postProcessTables, and reads the saved temp file back into an ExcelDocument. Finally
 * every choice is written back to ApplProperties, and the static Nb counters and NbX are shared by
 * all of these steps.
 */
package com.privotix.meditools.appl;

import com.privotix.framework.abstr.ApplicationModel;
import com.privotix.framework.abstr.ApplicationView;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.BUPXMLDocument;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.excel.ExcelDocument;
import com.privotix.meditools.excel.ExcelDocumentType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.msexcel.ExcelException;
import com.privotix.msexcel.OleExcelDocument;
import com.privotix.utilities.Util;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import org.w3c.dom.Attr;

/**
 * Silences the warnings for the many literal strings in this class, such as property keys, action
 * commands, XML paths and field names.
 */
@SuppressWarnings("nls")
public class CreateExcelListView
    extends ApplicationView
    implements ActionListener
{

    private static final long serialVersionUID = 7280832396254417431L;
    
    /**
     * Entry count of the Stammdaten list, reset to 0 and counted up by the constructor; as a
     * static it is shared by all instances, so it holds the count from the most recently
     * constructed view.
     */
    public static int NbStammdaten = 0;
    /**
     * Entry count of the BUP summary list; it bounds every loop over bupSummaryProperties_ and
     * _bupSummaryBox and is a factor of NbX.
     */
    public static int NbBupSummary = 0;
    /**
     * Entry count of the modality list; it sizes the per-modality row buffers in the fill methods
     * and is the column stride of the wide PRS layout.
     */
    public static int NbModalities = 0;
    /**
     * Set to the size of the person list before any client property is built; it sizes _clientBox
     * and bounds the client loops.
     */
    public static int NbClients = 0;
    /**
     * Counts the document descriptors added to used clients in the normal branch of
     * createExcelTableFromBupData; it feeds the progress step count and the row range of the
     * column width fitting.
     */
    public static int NbDocuments = 0;
    /**
     * Width in cells of every buffered row and of every array passed to setValues;
     * createExcelTableFromBupData sets it right before the chosen fill method runs.
     */
    public static int NbX = 0;

    /**
     * The four property arrays are built once in the constructor, and index i of each matches
     * index i of the check box array of the same list, which performCreateExcelTableFromBupData
     * relies on when copying box states.
     */
    CreateExcelList_XmlDocument_Property[] stammDatenProperties_ = null;
    CreateExcelList_BupSummary_Property[] bupSummaryProperties_ = null;
    CreateExcelList_Modality_Property[] modalityProperties_ = null;
    CreateExcelList_Client_Property[] clientProperties_ = null;

    /**
     * TOP is passed as the Y alignment of each panel; 0 aligns the panels on their top edges
     * inside the horizontal box.
     */
    protected static final int TOP = 0;
    protected static final int LEFT = 0;
    protected static final int MAX_WIDTH = 300;
    protected static final int MAX_HEIGHT = 500;
    
    /**
     * Name of the one data sheet in PRS calculation mode; createSheets gives sheet 1 this name,
     * and writeHeader, fillTablesAsCalcPrsOutput and postProcessTables find that sheet by it.
     */
    private static final String CalcPrsOutputTableName =  Messages.getString("CreateExcelListView.0152");
    

    
    /**
     * Chooses which cell format writeExcelHeader applies to the data cells below a column header;
     * FT_Standard applies none.
     */
    public enum FormatType
    {
        FT_Standard,
        FT_Date,
        FT_DateTime,
    };
    
    
    /**
     * Pairs a column with a sheet for one property; performCreateExcelTableFromBupData adds one
     * per used property, always with sheet 1.
     */
    public class CreateExcelListReference
    {
        public int column_;
        public int sheet_;

        /**
         * Only code in this file creates these, through addReference.
         */
        CreateExcelListReference(int column, int sheet)
        {
            column_ = column;
            sheet_ = sheet;
        }

        public int getColumn()
        {
            return column_;
        }

    }


    /**
     * Common base of all four kinds of selectable entries: display name, optional group, a used
     * flag mirrored from its check box, the value last read by a subclass's connect, and a format
     * type. Each subclass persists useIt_ through loadState and saveState under a key of its own.
     */
    public abstract class CreateExcelListProperty
    {
        /**
         * Id taken from the constructor's running counter; for clients it is the position in the
         * unsorted person list.
         */
        private int id_ = -1;
        private String name_ = null;
        /**
         * With a group name set, only the entry flagged first of its group gets a check box; the
         * others take that entry's state in performCreateExcelTableFromBupData.
         */
        private boolean isFirstOfGroup_ = false;
        private String groupName_ = null;
        /**
         * Last value read by connect; it stays null until then, and getValue turns null into an
         * empty string.
         */
        protected String value_ = null;
        /**
         * Persisted ticked state; false unless loadState finds a stored value.
         */
        protected boolean useIt_ = false;
        protected FormatType formatType_ = FormatType.FT_Standard;
        private Vector<CreateExcelListReference> reference_ = null;
        
        /**
         * Each subclass constructor calls loadState after assigning its key field, because the key
         * must exist before the lookup.
         */
        abstract void loadState();
        abstract void saveState();
        
        /**
         * constructor
         * 
         * @param id
         * @param name
         */
        public CreateExcelListProperty(int id, String name)
        {
            id_ = id;
            name_ = name;
            value_ = null;
            reference_ = new Vector<CreateExcelListReference>();
            formatType_ = FormatType.FT_Standard;
        }
        
        /**
         * constructor
         * 
         * @param id
         * @param name
         */
        public CreateExcelListProperty(int id, String name, String groupName, boolean isFirstOfGroup)
        {
            id_ = id;
            name_ = name;
            groupName_ = groupName;
            isFirstOfGroup_ = isFirstOfGroup;
            reference_ = new Vector<CreateExcelListReference>();
            formatType_ = FormatType.FT_Standard;
        }
        
        /**
         * constructor
         *  
         */
        public CreateExcelListProperty(int id, String name, String groupName, boolean isFirstOfGroup, FormatType formatType)
        {
            id_ = id;
            name_ = name;
            groupName_ = groupName;
            isFirstOfGroup_ = isFirstOfGroup;
            reference_ = new Vector<CreateExcelListReference>();
            formatType_ = formatType;
        }
        
        /**
         * constructor
         *  
         */
        public CreateExcelListProperty(int id, String name, FormatType formatType)
        {
            id_ = id;
            name_ = name;
            value_ = null;
            reference_ = new Vector<CreateExcelListReference>();
            formatType_ = formatType;
        }

        /**
         * Cleared at the start of each run so that references from an earlier run do not pile up.
         */
        void deleteReferences()
        {
            reference_.clear();
        }

        /**
         * Appends a reference; performCreateExcelTableFromBupData passes consecutive columns
         * across all lists.
         */
        void addReference(int column, int sheet)
        {
            CreateExcelListReference r = new CreateExcelListReference(column, sheet);
            reference_.add(r);
        }

        /**
         * Returns "" instead of null so callers can put the value straight into a row cell.
         */
        public String getValue()
        {
            if (value_ == null) {
                return "";
            }
            return value_;
        }

        public String getName()
        {
            return name_;
        }

        public int getID()
        {
            return id_;
        }

        void setUseIt(boolean useIt)
        {
            useIt_ = useIt;
        }

        boolean isUsed()
        {
            return useIt_;
        }

        /**
         * Grouping depends only on a non-null group name; isFirstOfGroup is a separate flag.
         */
        boolean isGrouped()
        {
            if (groupName_ != null) return true;
            return false;
        }
        
        boolean isFirstOfGroup()
        {
            return isFirstOfGroup_;
        }

        String getGroupName()
        {
            return groupName_;
        }

        /**
         * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index at or beyond the
         * references added since the last deleteReferences.
         */
        CreateExcelListReference getReference(int index) {
            return reference_.elementAt(index);
        }

        public FormatType getFormatType() {
            return formatType_;
        }
        
        
    }

    /* --------------------------------------------------- 
     * --  Stammdaten
     * --------------------------------------------------*/
    //  "Body/Proband/Address/Street@name"
    //  "Body/Proband/ChildProperties@schulart"
    //  "Body/Proband/ParentProperties[rolle=vater]@name"
    public class CreateExcelList_XmlDocument_Property
        extends CreateExcelListProperty
    {
        /**
         * Path handed to XMLDocument.getNodeByPath, ending in @ and an attribute name; it also
         * forms the ApplProperties key of this entry.
         */
        private String tag_;

        public CreateExcelList_XmlDocument_Property(int id, String name, String tag)
        {
            super(id, name);
            tag_ = tag;
            loadState();
        }
        
        public CreateExcelList_XmlDocument_Property(int id, String name, String tag, String groupName, boolean isFirstOfGroup)
        {
            super(id, name, groupName, isFirstOfGroup);
            tag_ = tag;
            loadState();
        }
        
        public CreateExcelList_XmlDocument_Property(int id, String name, String tag, FormatType formatType)
        {
            super(id, name, formatType);
            tag_ = tag;
            loadState();
        }
        
        /**
         * Resolves the path and casts the node to an Attr. A throwing lookup, a null node
         * (NullPointerException) or a node that is not an attribute (ClassCastException) all end
         * in the catch, which sets the value to "" and prints the person's name and the dates to
         * stderr.
         */
        public void connect(XMLDocument doc)
        {
            try
            {
                value_ = ((Attr)doc.getNodeByPath(tag_)).getValue();
            }
            catch( Exception e )
            {
            	value_ = "";
            	System.err.println("error: "+doc.getPersonDescriptor().getFirstName()+" "+doc.getPersonDescriptor().getLastName()+", birth:"+doc.getPersonDescriptor().getBirthdate()+", creation:"+doc.getDescriptor().getCreationdate());
            	e.printStackTrace();
            }
        }
        
        @Override
	    public void loadState() {
		    // The key is "CreateExcelListProperty." plus the tag, e.g.
		    // "CreateExcelListProperty.Header@patientid"; with nothing stored, useIt_ keeps its
		    // default false.
		    String prop = ApplProperties.getProperty("CreateExcelListProperty."+tag_);
		    if (prop != null) {
		    	useIt_ = Boolean.valueOf(prop);
		    }
	    }

        @Override
	    public void saveState() {
    	    // Writes "true" or "false" under the same key that loadState reads.
    	    ApplProperties.setProperty("CreateExcelListProperty."+tag_, Boolean.toString(useIt_));
	    }
	    
	    public String getTag() {
		    return tag_;
	    }
	    
    }


    /* --------------------------------------------------- 
     * --  BupSummaryValues
     * --------------------------------------------------*/
    public class CreateExcelList_BupSummary_Property
        extends CreateExcelListProperty
    {
        /**
         * Name of a public field of the BUP document, read by reflection in connect; it also forms
         * the ApplProperties key.
         */
        private String fieldName_;
        /**
         * Declared type used by the fill methods: Date.class triggers date reformatting, and
         * Integer.TYPE, String.class or Double.TYPE pick the delta arithmetic in the pre/post
         * comparison.
         */
        private Class<?> fieldType_;
        /**
         * A field appears for a modality when a modality kind flag and the matching field flag are
         * both true, e.g. a blitz modality shows fields with useForBlitz_ set.
         */
        private boolean useForNormal_;
        private boolean useForBlitz_;
        private boolean useForSync_;
        
        public CreateExcelList_BupSummary_Property(int id, String name, String fieldName, Class<?> fieldType, boolean useForNormal, boolean useForBlitz, boolean useForSync)
        {
            super(id, name);
            fieldName_ = fieldName;
            fieldType_ = fieldType;
            useForNormal_ = useForNormal;
            useForBlitz_ = useForBlitz;
            useForSync_ = useForSync;
            loadState();
        }
        
        /**
         * Argument order after the type is group name, first-of-group flag, then the normal, blitz
         * and sync flags.
         */
        public CreateExcelList_BupSummary_Property(int id, String name, String fieldName, Class<?> fieldType, String groupName, boolean isFirstOfGroup, boolean useForNormal, boolean useForBlitz, boolean useForSync)
        {
            super(id, name, groupName, isFirstOfGroup);
            fieldName_ = fieldName;
            fieldType_ = fieldType;
            useForNormal_ = useForNormal;
            useForBlitz_ = useForBlitz;
            useForSync_ = useForSync;
            loadState();
        }
        
        public CreateExcelList_BupSummary_Property(int id, String name, String fieldName, Class<?> fieldType, boolean useForNormal, boolean useForBlitz, boolean useForSync, FormatType formatType)
        {
            super(id, name, formatType);
            fieldName_ = fieldName;
            fieldType_ = fieldType;
            useForNormal_ = useForNormal;
            useForBlitz_ = useForBlitz;
            useForSync_ = useForSync;
            loadState();
        }
        
        public Class<?> getType()
        {
            return fieldType_;
        }
        
        public boolean doUseForNormal()
        {
            return useForNormal_;
        }
        
        public boolean doUseForSync()
        {
            return useForSync_;
        }
        
        public boolean doUseForBlitz()
        {
            return useForBlitz_;
        }
        
        /**
         * Looks the field up by name on the document's runtime class and stores its toString. A
         * primitive double field is re-rendered with %f, giving six decimals in the default
         * locale, e.g. 2.5 becomes "2.500000". This test uses the field's real declared type, not
         * fieldType_. A missing or inaccessible field, or a null field value, lands in the catch
         * and leaves "".
         */
        public void connect(BUPXMLDocument doc)
        {
            try
            {
                value_ = doc.getClass().getField(fieldName_).get(doc).toString();
                if (doc.getClass().getField(fieldName_).getGenericType() == Double.TYPE) {
                	value_ = String.format("%f", doc.getClass().getField(fieldName_).get(doc));
                }
            }
            catch(Exception e)
            {
                value_ = "";
                e.printStackTrace();
            }
        }
        
        @Override
	    public void loadState() {
		    // Key is "CreateExcelListProperty." plus the field name, e.g.
		    // "CreateExcelListProperty.bestwert".
		    String prop = ApplProperties.getProperty("CreateExcelListProperty."+fieldName_);
		    if (prop != null) {
		    	useIt_ = Boolean.valueOf(prop);
		    }
	    }

        @Override
	    public void saveState() {
    	    ApplProperties.setProperty("CreateExcelListProperty."+fieldName_, Boolean.toString(useIt_));
	    }
    }


    /* --------------------------------------------------- 
     * --  Modalities
     * --------------------------------------------------*/
    public class CreateExcelList_Modality_Property
        extends CreateExcelListProperty
    {
        /**
         * Matched case-insensitively against a BUP document's meta id to find the modality's
         * index; it also forms the ApplProperties key.
         */
        String metaId_ = "";
        /**
         * Set by writeHeader to the first data row in the per-modality layouts.
         */
        int ixRow_ = 0;
        /**
         * Kind flags that, together with each BUP property's useFor flags, decide which summary
         * fields appear for this modality.
         */
        boolean isNormal_ = false;
        boolean isBlitz_ = false;
        boolean isSync_ = false;
        
        public CreateExcelList_Modality_Property(int id, String name, String metaId, boolean isNormal, boolean isBlitz, boolean isSync)
        {
            super(id, name);
            metaId_ = metaId;
            // loadState only needs metaId_, so it can run before the kind flags are assigned.
            loadState();
            isNormal_ = isNormal;
            isBlitz_ = isBlitz;
            isSync_ = isSync;
        }
        
        
        public int getRow()
        {
            return this.ixRow_;
        }
        
        public void setRow(int ixRow)
        {
            ixRow_ = ixRow;
        }

        public void incrementRow()
        {
            ixRow_++;
        }

        public String getMetaId()
        {
            return metaId_;
        }
        
        
        public boolean isNormal()
        {
            return this.isNormal_;
        }
        
        public boolean isBlitz()
        {
            return this.isBlitz_;
        }
        
        public boolean isSync()
        {
            return this.isSync_;
        }
        
        @Override
	    public void loadState() {
		    String prop = ApplProperties.getProperty("CreateExcelListProperty."+metaId_);
		    if (prop != null) {
		    	useIt_ = Boolean.valueOf(prop);
		    }
	    }

        @Override
	    public void saveState() {
    	    ApplProperties.setProperty("CreateExcelListProperty."+metaId_, Boolean.toString(useIt_));
	    }
        
        
    }


    /* --------------------------------------------------- 
     * --  Clients
     * --------------------------------------------------*/
    public class CreateExcelList_Client_Property
        extends CreateExcelListProperty
        implements Comparable<Object>
    {
        /**
         * Person whose id selects both the Stammdaten document and the document list.
         */
        private PersonDescriptor clientDescriptor_;
        /**
         * Filled per run by createExcelTableFromBupData; performCreateExcelTableFromBupData clears
         * it first, so descriptors do not add up across runs.
         */
        private ArrayList<DocumentDescriptor> documentDescriptorList_;
        
        /**
         * constructor
         * 
         * @param id
         * @param name
         * @param pd
         */
        CreateExcelList_Client_Property(int id, String name, PersonDescriptor pd)
        {
            super(id, name);
            clientDescriptor_ = pd;
            documentDescriptorList_ = new ArrayList<DocumentDescriptor>();
            loadState();
        }
        
        PersonDescriptor getClientDescriptor()
        {
            return clientDescriptor_;
        }

        public void addDocumentDescriptor(DocumentDescriptor dd)
        {
            documentDescriptorList_.add(dd);
        }

        public void addDocumentDescriptor(ArrayList<DocumentDescriptor> ddl)
        {
            // A null list is ignored; null elements inside a list would still be added.
            if (ddl == null) return;
            for (DocumentDescriptor dd : ddl) {
                documentDescriptorList_.add(dd);
            }
        }
        
        public void sortDocumentDescriptorsByDate() 
        {
            // Order comes from the comparator defined on DocumentDescriptor; the pre/post layout
            // takes the first and last entries of this order.
            Collections.sort(documentDescriptorList_, DocumentDescriptor.OrderByCreationDate);
        }
        
        public DocumentDescriptor[] getDocumentDescriptorList() 
        {
            // toArray returns a fresh array, so the first allocation is simply replaced by it.
            DocumentDescriptor[] ddl = new DocumentDescriptor[documentDescriptorList_.size()];
            ddl = documentDescriptorList_.toArray(new DocumentDescriptor[documentDescriptorList_.size()]);
            return ddl;
        }
        
        @Override
	    public void loadState() {
		    // The key uses the display name, so for last name "A" and first name "B" it is
		    // "CreateExcelListProperty.A, B"; clients with equal display names share one key.
		    String prop = ApplProperties.getProperty("CreateExcelListProperty."+getName());
		    if (prop != null) {
		    	useIt_ = Boolean.valueOf(prop);
		    }
	    }

        @Override
	    public void saveState() {
    	    ApplProperties.setProperty("CreateExcelListProperty."+getName(), Boolean.toString(useIt_));
	    }

		/**
		 * Orders clients by display name with String.compareTo, which compares UTF-16 code units,
		 * so every upper-case letter sorts before any lower-case letter; any other kind of object
		 * compares as equal.
		 */
		@Override
		public int compareTo(Object other) {
			if( other instanceof CreateExcelList_Client_Property)
	        {
	            CreateExcelList_Client_Property otherProp = (CreateExcelList_Client_Property) other;

	            return this.getName().compareTo(otherProp.getName() );
	        }
	        
	        return 0;
		}
    }


    /**
     * One slot per property at the same index; a slot is null for grouped entries that are not
     * first of their group, which is why every loop over these arrays checks for null.
     */
    private JCheckBox[] _stammDatenBox;
    private JCheckBox[] _bupSummaryBox;
    private JCheckBox[] _modalityBox;
    private JCheckBox[] _clientBox;

    /**
     * Same model as the one passed to the constructor, kept with its concrete type for
     * getParentModel and closeApplication.
     */
    private CreateExcelListModel _myModel;

    /**
     * Picks the pre/post comparison layout instead of the plain list; read from and written to
     * ApplProperties under "CreateExcelListProperty.IsPrePost".
     */
    boolean _isPrePost = false;
    /**
     * When true, an extra sheet with one Stammdaten row per client is created in every layout;
     * persisted under "CreateExcelListProperty.HasPIS".
     */
    boolean _hasPIS = true;

    /**
     * Picks the single wide sheet layout; it starts from MediTools._isMedicenterRunning on each
     * construction and is never persisted.
     */
    boolean _isCalcPrsOutput = false;
    
    /**
     * Buttons
     */
    private JButton _startButton;
    /**
     * Its action command "prePost" makes actionPerformed copy its state into _isPrePost.
     */
    private JCheckBox _prePostBox;
    private JCheckBox _hasPISBox;
    /**
     * Created only while MediTools._isMedicenterRunning is set, so it stays null otherwise.
     */
    private JCheckBox _isCalcPrsOutputBox;
    
    private JButton _allModalityBox;
    private JButton _noModalityBox;
    private JButton _allStammdatenBox;
    private JButton _noStammdatenBox;
    private JButton _allBupSummaryBox;
    private JButton _noBupSummaryBox;
    private JButton _allClientBox;
    private JButton _noClientBox;


    /**
     * @param model
     */
    public CreateExcelListView(ApplicationModel model)
    {
        // The superclass gets the model first; the casted copy below is what this class uses.
        super(model);

        // Any model other than a CreateExcelListModel fails here with ClassCastException.
        _myModel = (CreateExcelListModel) model;


        //
        // - Stammdaten 
        //
        Vector<CreateExcelListProperty> p = new Vector<CreateExcelListProperty>();
        // One Vector p is reused for all four lists and cleared after each copy. NbStammdaten++
        // passes the current count as id and leaves the total behind, 33 after this block.
        NbStammdaten = 0;
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0000"), "Header@patientid"));
        // Entries created with FT_Date get a date cell format below their header in
        // writeExcelHeader.
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0001"), "Header@creationdate", FormatType.FT_Date));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0002"), "Header@authorid"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0003"), "Body/Proband/Extern@Id"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0004"), "Body/Proband/Name@surname"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0005"), "Body/Proband/Name@christianname"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0006"), "Body/Proband@birthdate", FormatType.FT_Date));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0007"), "Body/Proband/Anamnese@sex"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0008"), "Body/Proband/ChildAddress/Street@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0009"), "Body/Proband/ChildAddress/Street@no"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0010"), "Body/Proband/ChildAddress/City@zip"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0011"), "Body/Proband/ChildAddress/City@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0012"), "Body/Proband/ChildProperties@schulart"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0013"), "Body/Proband/ChildProperties@klasse"));
        // Labels made of two message parts are joined with a slash.
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0014")+"/"+Messages.getString("CreateExcelListView.0015"), "Body/Proband/ChildProperties@beruf"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0016")+"/"+Messages.getString("CreateExcelListView.0017"), "Body/Proband/ChildProperties@geschwisterm"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0018")+"/"+Messages.getString("CreateExcelListView.0019"), "Body/Proband/ChildProperties@geschwisterw"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0020"), "Body/Proband/Insurance@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0021"), "Body/Proband/ChildProperties@anmeldedatum", FormatType.FT_Date));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0022")+"/"+Messages.getString("CreateExcelListView.0023"), "Body/Proband/ParentProperties[rolle=vater]@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0024")+"/"+Messages.getString("CreateExcelListView.0025"), "Body/Proband/ParentProperties[rolle=vater]@beruf"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0026")+"/"+Messages.getString("CreateExcelListView.0027"), "Body/Proband/ParentProperties[rolle=vater]@birthdate", FormatType.FT_Date));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0028")+"/"+Messages.getString("CreateExcelListView.0029"), "Body/Proband/ParentProperties[rolle=mutter]@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0030")+"/"+Messages.getString("CreateExcelListView.0031"), "Body/Proband/ParentProperties[rolle=mutter]@beruf"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0032")+"/"+Messages.getString("CreateExcelListView.0033"), "Body/Proband/ParentProperties[rolle=mutter]@birthdate", FormatType.FT_Date));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0034"), "Body/Proband/Address/Street@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0035"), "Body/Proband/Address/Street@no"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0036"), "Body/Proband/Address/City@zip"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0037"), "Body/Proband/Address/City@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0038"), "Body/Proband/Address/Country@name"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0039"), "Body/Proband/Address/Telephone@number"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0040"), "Body/Proband/Address/Fax@number"));
        p.add(new CreateExcelList_XmlDocument_Property(NbStammdaten++, Messages.getString("CreateExcelListView.0041"), "Body/Proband/Address/Email@address"));
        // toArray with a typed array turns the Vector of the base type into an array of the
        // subtype; an element of another subclass would make it throw ArrayStoreException.
        stammDatenProperties_ = new CreateExcelList_XmlDocument_Property[p.size()];
        stammDatenProperties_ = p.toArray(new CreateExcelList_XmlDocument_Property[p.size()]);
        p.clear();
        

        
        //
        // - bupSummaryValues 
        //
        try
        {
            // The flag triple after the type is normal, blitz, sync, e.g. mode appears for normal
            // and blitz modalities but not for sync ones. The block adds 45 entries.
            NbBupSummary = 0;
            // true, true, true means the field appears for every modality kind.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0042"), "_isNormTest", Boolean.TYPE, true, true, true));
            // The creation date field is typed Date.class, so the fill methods reparse and
            // reformat it, and writeExcelHeader gives its column the date-time format.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0043"), "_creationDate", Date.class, true, true, true, FormatType.FT_DateTime));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0044"), "mode", String.class, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0045"), "reizMode", String.class, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0046"), "startwert", String.class, true, true, false));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0047"), "endwert", String.class, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0048"), "bestwert", String.class, true, true, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0049"), "minimalwert", String.class, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0050"), "maximalwert", String.class, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0051"), "dAntwortzeit", String.class, true, true, false));

            // Only blitz modalities show this one: normal false, blitz true, sync false.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0052"), "dAntwortzeitR", String.class, false, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0053"), "gesamtzeit", String.class, true, true, false));
            // Grouped form: after the group label come first-of-group, normal, blitz, sync. Here
            // true, true, true, false makes it the group's first entry, shown for normal and
            // blitz; its box carries the group label.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0054"), "anzahlLinks", String.class, Messages.getString("CreateExcelListView.0055"),  true, true, true, false));
            // Group member: first-of-group false, then normal true, blitz true, sync false. It has
            // no box and follows the state of the entry above.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0056"), "anzahlRechts", String.class, Messages.getString("CreateExcelListView.0057"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0058"), "anzahlMitte", String.class, Messages.getString("CreateExcelListView.0059"), false, true, true, false));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0060")+" "+Messages.getString("CreateExcelListView.0061"), "_anzahl", Integer.TYPE, Messages.getString("CreateExcelListView.0062"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0063"), "richtigeLinks", String.class, Messages.getString("CreateExcelListView.0064"), true, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0065"), "richtigeRechts", String.class, Messages.getString("CreateExcelListView.0066"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0067"), "richtigeMitte", String.class, Messages.getString("CreateExcelListView.0068"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0069"), "richtigeGesamt", Integer.TYPE, Messages.getString("CreateExcelListView.0070"), false, true, true, false));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0071"), "fakLinks", String.class, Messages.getString("CreateExcelListView.0072"), true, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0073"), "fakRechts", String.class, Messages.getString("CreateExcelListView.0074"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0075"), "fakMitte", String.class, Messages.getString("CreateExcelListView.0076"), false, true, true, false));
            // Flags false, false, true, false: not first of group and shown for blitz modalities
            // only.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0077"), "fakGesamt", String.class, Messages.getString("CreateExcelListView.0078"), false, false, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0079"), "wdhLinks", String.class, Messages.getString("CreateExcelListView.0080"), true, true, true, false));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0081"), "wdhRechts", String.class, Messages.getString("CreateExcelListView.0082"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0083"), "wdhMitte", String.class, Messages.getString("CreateExcelListView.0084"), false, true, true, false));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0085"), "_altersstufe", String.class, true, true, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0086"), "_zielwert", String.class, true, true, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0087"), "_referenzwert", String.class, true, true, true));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0088"), "_prozentrangstufe", String.class, true, true, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0150"), "_altersrichtwert", String.class, true, true, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0151"), "_sEntsprechung", Integer.TYPE, true, true, true));

            // Flags false, false, true: these fields appear only for sync modalities.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0089")+" "+Messages.getString("CreateExcelListView.0090"), "klicksIst", String.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0091")+" "+Messages.getString("CreateExcelListView.0092"), "klicksSoll", String.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0093")+" "+Messages.getString("CreateExcelListView.0094"), "trefferIst", String.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0095")+" "+Messages.getString("CreateExcelListView.0096"), "trefferSoll", String.class, false, false, true));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0097"), "starttakt", String.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0098"), "endtakt", String.class, false, false, true));
            // double.class is the same object as Double.TYPE, so these fields take the double
            // branch of the pre/post delta, and connect formats them with %f.
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0099"), "mittlereAbweichung", double.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0100")+" -", "grAbweichungMinus", double.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0101")+" +", "grAbweichungPlus", double.class, false, false, true));

            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0102"), "maxFolge", Integer.TYPE, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0103"), "varianz", double.class, false, false, true));
            p.add(new CreateExcelList_BupSummary_Property(NbBupSummary++, Messages.getString("CreateExcelListView.0104"), "stdabw", double.class, false, false, true));
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        bupSummaryProperties_ = new CreateExcelList_BupSummary_Property[p.size()];
        bupSummaryProperties_ = p.toArray(new CreateExcelList_BupSummary_Property[p.size()]);
        p.clear();
        
        
        //
        // - modalities 
        //
        try
        {
            // Arguments are evaluated left to right, so NbModalities++ yields the id before the
            // two array reads see the incremented value: the first entry gets id 0 and reads
            // element 1 of both arrays. An index past an array's end throws, and the catch keeps
            // the entries built so far.
            NbModalities = 0;
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], true, false, false));
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], true, false, false));
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], true, false, false));
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], true, false, false));
            // Kind flags normal false, blitz false, sync true; the entry below is the blitz one.
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], false, false, true));
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], false, true, false));
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], true, false, false));
            p.add(new CreateExcelList_Modality_Property(NbModalities++, BBUP_Setup.GAME_LIST_TXT[NbModalities], BBUP_Setup.GAME_META_ID[NbModalities], true, false, false));
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        modalityProperties_ = new CreateExcelList_Modality_Property[p.size()];
        modalityProperties_ = p.toArray(new CreateExcelList_Modality_Property[p.size()]);
        p.clear();
        
        
        //
        // - clients 
        //
        try
        {
            // Every person in the database becomes a selectable client.
            Database.DescriptorSet descriptorSet = Database.getDescriptorSet();
            ArrayList<PersonDescriptor> pdList = descriptorSet.getPersonDescriptorList();
            
            NbClients = pdList.size();
            for (int i = 0; i < pdList.size(); i++) {
                PersonDescriptor pd = pdList.get(i);
                
                // build name
                String name = new String();
                // Builds "Last, First" when both parts are present, just the one present part
                // otherwise, and "" when both are empty, e.g. last "A" with first "" gives "A".
                if (pd.getLastName().length() != 0) {
                	name += pd.getLastName();
                }
                if (pd.getLastName().length() != 0  && pd.getFirstName().length() != 0) {
                	name += ", ";
                }
                if (pd.getFirstName().length() != 0) {
                	name += pd.getFirstName();
                }
                // The id is the unsorted loop index; loadState inside the constructor already uses
                // the name built above.
                p.add(new CreateExcelList_Client_Property(i, name, pd));
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        clientProperties_ = new CreateExcelList_Client_Property[p.size()];
        clientProperties_ = p.toArray(new CreateExcelList_Client_Property[p.size()]);
        // Sorts by display name through compareTo. The ids keep their unsorted values, so after
        // sorting they no longer follow array order.
        Arrays.sort(clientProperties_);
        p.clear();
        
        
        // The option is set only when a value is stored, so with no stored value _isPrePost keeps
        // false and _hasPIS keeps true.
        String prop = ApplProperties.getProperty("CreateExcelListProperty.IsPrePost");
        if (prop != null) {
        	_isPrePost = Boolean.valueOf(prop);
        }
    
        prop = ApplProperties.getProperty("CreateExcelListProperty.HasPIS");
        if (prop != null) {
        	_hasPIS = Boolean.valueOf(prop);
        }
    
        // Reset from the global flag on every construction, so the PRS option starts ticked
        // whenever that mode is available.
        _isCalcPrsOutput = MediTools._isMedicenterRunning;

        // initialize
        setBackground(SystemColor.control);
        getContentPane().setLayout(new BorderLayout());

        // initView runs last because it sizes the check box arrays from the counters and reads the
        // property arrays filled above.
        setTitle(defaultTitle());

        initView();
        
        
    }


    /**
     * Returns null for grouped entries that are not first of their group; the first entry is
     * labelled with the group name and stands for the whole group, and a new box starts in the
     * restored used state.
     */
    JCheckBox initCheckBox(CreateExcelListProperty property)
    {
        JCheckBox checkBox = null;

        if (property.isGrouped()==false || property.isFirstOfGroup()) {
            checkBox = new JCheckBox();
            String label = property.isGrouped() ? property.getGroupName() : property.getName();
            checkBox.setText(label);
            checkBox.setSelected(property.isUsed());
        }
        return checkBox;
    }
    
    
    /**
     * Setting minimum, maximum and preferred size to the same value keeps BoxLayout from
     * stretching or shrinking the component.
     */
    public static void setFixedSize(JComponent c, Dimension d) {
    	c.setMaximumSize(d);
    	c.setMinimumSize(d);
    	c.setPreferredSize(d);
    }


    /**
     * helper function that creates and initializes the view
     */
    public void initView()
    {

        /**
         * Panels and Borders
         */
        Dimension buttonSize = new Dimension(140, 25);
        // Laid out as a vertical button panel on top and four side-by-side vertical panels below
        // (clients, modalities, Stammdaten, BUP summary), each with a bold title, select-all and
        // select-none buttons of fixed size, and its check boxes.
        Dimension propPanelSize = new Dimension(200, 100);

    	final int border = 10;
        int topBorderSize = border;
        int leftBorderSize = border;
        int bottomBorderSize = border;
        int rightBorderSize = border;
        // The same empty border object is shared by the panels and their title labels.
        Border emptyBorder = BorderFactory.createEmptyBorder(
            topBorderSize, leftBorderSize, bottomBorderSize, rightBorderSize);

        Box buttonPanel = Box.createVerticalBox();
        _startButton = new JButton();
        _startButton.setText(Messages.getString("CreateExcelListView.0105"));
        _startButton.setActionCommand("start");
        _startButton.addActionListener(this);

        _prePostBox = new JCheckBox();
        _prePostBox.setText(Messages.getString("CreateExcelListView.0135"));
        _prePostBox.setActionCommand("prePost");
        _prePostBox.addActionListener(this);
        _prePostBox.setSelected(_isPrePost);

        _hasPISBox = new JCheckBox();
        _hasPISBox.setText(Messages.getString("CreateExcelListView.0139"));
        _hasPISBox.setActionCommand("hasPIS");
        _hasPISBox.addActionListener(this);
        _hasPISBox.setSelected(_hasPIS);

        // The PRS check box exists only in this mode, so its command "isCalcPrsOutput" can only
        // reach actionPerformed when the box was created.
        if (MediTools._isMedicenterRunning) {
            _isCalcPrsOutputBox = new JCheckBox();
            _isCalcPrsOutputBox.setText("F\u00fcr PRS-Kalkulation");
            _isCalcPrsOutputBox.setActionCommand("isCalcPrsOutput");
            _isCalcPrsOutputBox.addActionListener(this);
            _isCalcPrsOutputBox.setSelected(_isCalcPrsOutput);
        }
        

        // Two rigid areas give double spacing above the start button.
        buttonPanel.add(Box.createRigidArea(new Dimension(border, border)));
        buttonPanel.add(Box.createRigidArea(new Dimension(border, border)));
        buttonPanel.add(_startButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(border, border)));
        buttonPanel.add(_prePostBox);
        buttonPanel.add(_hasPISBox);
        if (MediTools._isMedicenterRunning) {
        	buttonPanel.add(_isCalcPrsOutputBox);
        }

        /**
         * ---- Clients
         */
        Box clientPanel = Box.createVerticalBox();
        clientPanel.setAlignmentY(TOP);
        clientPanel.setBorder(emptyBorder);
        clientPanel.setMinimumSize(propPanelSize);
        JLabel label = new JLabel(Messages.getString("CreateExcelListView.0106"));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(emptyBorder);
        clientPanel.add(label);
        
        _allClientBox = new JButton();
        _allClientBox.setText(Messages.getString("CreateExcelListView.0107"));
        _allClientBox.setActionCommand("allClients");
        _allClientBox.addActionListener(this);
        setFixedSize(_allClientBox, buttonSize);
        clientPanel.add(_allClientBox);
        clientPanel.add(Box.createRigidArea(new Dimension(border, border)));

        _noClientBox = new JButton();
        _noClientBox.setText(Messages.getString("CreateExcelListView.0108"));
        _noClientBox.setActionCommand("noClients");
        _noClientBox.addActionListener(this);
        setFixedSize(_noClientBox, buttonSize);
        clientPanel.add(_noClientBox);
        clientPanel.add(Box.createRigidArea(new Dimension(border, border)));

        // Sized by NbClients and filled in parallel with the sorted clientProperties_, so the
        // boxes appear in name order; null slots are simply not added.
        _clientBox = new JCheckBox[NbClients];
        for (int i = 0; i < NbClients; i++) {
            _clientBox[i] = initCheckBox(clientProperties_[i]);
            if (_clientBox[i] != null) {
                clientPanel.add(_clientBox[i]);
            }
        }


        /**
         * ---- Modalities
         */
        Box modalityPanel = Box.createVerticalBox();
        modalityPanel.setAlignmentY(TOP);
        modalityPanel.setBorder(emptyBorder);
        modalityPanel.setMinimumSize(propPanelSize);
        label = new JLabel(Messages.getString("CreateExcelListView.0109"));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(emptyBorder);
        modalityPanel.add(label);
        
        _allModalityBox = new JButton();
        _allModalityBox.setText(Messages.getString("CreateExcelListView.0110"));
        _allModalityBox.setActionCommand("allModalities");
        _allModalityBox.addActionListener(this);
        setFixedSize(_allModalityBox, buttonSize);
        modalityPanel.add(_allModalityBox);
        modalityPanel.add(Box.createRigidArea(new Dimension(border, border)));

        _noModalityBox = new JButton();
        _noModalityBox.setText(Messages.getString("CreateExcelListView.0111"));
        _noModalityBox.setActionCommand("noModalities");
        _noModalityBox.addActionListener(this);
        setFixedSize(_noModalityBox, buttonSize);
        modalityPanel.add(_noModalityBox);
        modalityPanel.add(Box.createRigidArea(new Dimension(border, border)));

        // Box index equals modality index, which performCreateExcelTableFromBupData uses to copy
        // each box's state.
        _modalityBox = new JCheckBox[NbModalities];
        for (int i = 0; i < NbModalities; i++) {
            _modalityBox[i] = initCheckBox(modalityProperties_[i]);
            if (_modalityBox[i] != null) {
                modalityPanel.add(_modalityBox[i]);
            }
        }


        /**
         * ---- Stammdaten
         */
        Box stammDatenPanel = Box.createVerticalBox();
        stammDatenPanel.setAlignmentY(TOP);
        stammDatenPanel.setBorder(emptyBorder);
        stammDatenPanel.setMinimumSize(propPanelSize);

        label = new JLabel(Messages.getString("CreateExcelListView.0112"));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(emptyBorder);
        stammDatenPanel.add(label);

        _allStammdatenBox = new JButton();
        _allStammdatenBox.setText(Messages.getString("CreateExcelListView.0113"));
        _allStammdatenBox.setActionCommand("allStammdaten");
        _allStammdatenBox.addActionListener(this);
        setFixedSize(_allStammdatenBox, buttonSize);
        stammDatenPanel.add(_allStammdatenBox);
        stammDatenPanel.add(Box.createRigidArea(new Dimension(border, border)));

        _noStammdatenBox = new JButton();
        _noStammdatenBox.setText(Messages.getString("CreateExcelListView.0114"));
        _noStammdatenBox.setActionCommand("noStammdaten");
        _noStammdatenBox.addActionListener(this);
        setFixedSize(_noStammdatenBox, buttonSize);
        stammDatenPanel.add(_noStammdatenBox);
        stammDatenPanel.add(Box.createRigidArea(new Dimension(border, border)));

        // Null slots from grouped entries leave gaps in the array but not in the panel.
        _stammDatenBox = new JCheckBox[NbStammdaten];
        for (int i = 0; i < NbStammdaten; i++) {
            _stammDatenBox[i] = initCheckBox(stammDatenProperties_[i]);
            if (_stammDatenBox[i] != null) {
                stammDatenPanel.add(_stammDatenBox[i]);
            }
        }


        /**
         * ---- bupSymmaryValues
         */
        Box bupSummaryPanel = Box.createVerticalBox();
        bupSummaryPanel.setAlignmentY(TOP);
        bupSummaryPanel.setBorder(emptyBorder);
        bupSummaryPanel.setMinimumSize(propPanelSize);
        label = new JLabel(Messages.getString("CreateExcelListView.0115"));
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(emptyBorder);
        bupSummaryPanel.add(label);
        
        
        _allBupSummaryBox = new JButton();
        _allBupSummaryBox.setText(Messages.getString("CreateExcelListView.0116"));
        _allBupSummaryBox.setActionCommand("allBupSummary");
        _allBupSummaryBox.addActionListener(this);
        setFixedSize(_allBupSummaryBox, buttonSize);
        bupSummaryPanel.add(_allBupSummaryBox);
        bupSummaryPanel.add(Box.createRigidArea(new Dimension(border, border)));

        _noBupSummaryBox = new JButton();
        _noBupSummaryBox.setText(Messages.getString("CreateExcelListView.0117"));
        _noBupSummaryBox.setActionCommand("noBupSummary");
        _noBupSummaryBox.addActionListener(this);
        setFixedSize(_noBupSummaryBox, buttonSize);
        bupSummaryPanel.add(_noBupSummaryBox);
        bupSummaryPanel.add(Box.createRigidArea(new Dimension(border, border)));

        // Grouped BUP entries show one box per group, labelled with the group name.
        _bupSummaryBox = new JCheckBox[NbBupSummary];
        for (int i = 0; i < NbBupSummary; i++) {
            _bupSummaryBox[i] = initCheckBox(bupSummaryProperties_[i]);
            if (_bupSummaryBox[i] != null) {
                bupSummaryPanel.add(_bupSummaryBox[i]);
            }
        }
        

        // Left-to-right order of the four lists on screen.
        Box propertyPanel = Box.createHorizontalBox();
        propertyPanel.add(clientPanel);
        propertyPanel.add(modalityPanel);
        propertyPanel.add(stammDatenPanel);
        propertyPanel.add(bupSummaryPanel);

        // position main panels
        getContentPane().add(buttonPanel, BorderLayout.NORTH);
        // The buttons go north and the lists south in the BorderLayout set by the constructor.
        getContentPane().add(propertyPanel, BorderLayout.SOUTH);

        /**
         * make everything scrollable 
         */
        JScrollPane scrollPane = new JScrollPane(getContentPane());
        // The content pane, which already holds both panels, becomes the scroll pane's view, and
        // the scroll pane then takes its place as content pane.
        setContentPane(scrollPane);        
    }

	@Override
    public void actionPerformed(ActionEvent e)
    {
        // "start" runs the whole generation on a new plain thread rather than the event dispatch
        // thread, so this handler returns at once; the generation then works with Swing components
        // and the Excel bridge from that thread.
        if( e.getActionCommand().equalsIgnoreCase("start") )
        {
            class ExcelTableCreation
                implements Runnable
            {
                @Override
                public void run()
                {
                    performCreateExcelTableFromBupData();    
                }
                
            }
            ;
            new Thread(new ExcelTableCreation()).start();
        }

        else if( e.getActionCommand().equalsIgnoreCase("prePost") )
        {
        	// Each option box only updates its flag here; the flags are persisted at the end of
        	// performCreateExcelTableFromBupData.
        	_isPrePost = _prePostBox.isSelected();
        }

        else if( e.getActionCommand().equalsIgnoreCase("hasPIS") )
        {
        	_hasPIS = _hasPISBox.isSelected();
        }

        else if( e.getActionCommand().equalsIgnoreCase("isCalcPrsOutput") )
        {
        	_isCalcPrsOutput = _isCalcPrsOutputBox.isSelected();
        }

        else if( e.getActionCommand().equalsIgnoreCase("allModalities") )
        {
            // Select-all and select-none only change the boxes; the properties take these states
            // when start is pressed. Null slots of grouped entries are skipped.
            for (int i = 0; i < NbModalities; i++)
            {
                if (_modalityBox[i] != null) {
                  _modalityBox[i].setSelected(true);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("noModalities") )
        {
            for (int i = 0; i < NbModalities; i++)
            {
                if (_modalityBox[i] != null) {
                    _modalityBox[i].setSelected(false);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("allClients") )
        {
            for (int i = 0; i < NbClients; i++)
            {
                if (_clientBox[i] != null) {
                    _clientBox[i].setSelected(true);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("noClients") )
        {
            for (int i = 0; i < NbClients; i++)
            {
                if (_clientBox[i] != null) {
                    _clientBox[i].setSelected(false);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("allStammdaten") )
        {
            for (int i = 0; i < NbStammdaten; i++)
            {
                if (_stammDatenBox[i] != null) {
                    _stammDatenBox[i].setSelected(true);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("noStammdaten") )
        {
            for (int i = 0; i < NbStammdaten; i++)
            {
                if (_stammDatenBox[i] != null) {
                    _stammDatenBox[i].setSelected(false);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("allBupSummary") )
        {
            for (int i = 0; i < NbBupSummary; i++)
            {
                if (_bupSummaryBox[i] != null) {
                    _bupSummaryBox[i].setSelected(true);
                }
            }
        }

        else if( e.getActionCommand().equalsIgnoreCase("noBupSummary") )
        {
            for (int i = 0; i < NbBupSummary; i++)
            {
                if (_bupSummaryBox[i] != null) {
                    _bupSummaryBox[i].setSelected(false);
                }
            }
        }
    }


    /**
     * Collects documents for the used clients, shows progress, creates an empty ExcelDocument with
     * a temp .xls file, fills the workbook in the chosen layout, saves it, always closes and
     * releases Excel, and copies the file's bytes into the document. It returns null only when the
     * temp file cannot be created; other failures show an error dialog and still return the
     * document.
     */
    private ExcelDocument createExcelTableFromBupData() 
        throws IOException, ExcelException
    {
        //
        // find all BUPXMLDocument
        //
        NbDocuments = 0;
        
        // In PRS mode documents come from the protocol dialog's selection and are not sorted here;
        // in the other modes each used client gets all its documents, sorted by creation date.
        if (_isCalcPrsOutput) {
        	
        	// for all clients
            for (int ixClient = 0; ixClient < NbClients; ixClient++) {
                if (clientProperties_[ixClient].isUsed()) {

                    // generate a F066 document to get the right select criteria
                    DocumentType dt = DocumentType.getTypeList().getByMetaID("F066");
                    Document doc = dt.createNewDocument(clientProperties_[ixClient].getClientDescriptor());

                    // get dialog for the needed details
                    Ed_Protocol_ConfigDialog edProtocolConfigDialog = new Ed_Protocol_ConfigDialog(null, (XMLDocument)doc);

                    // ask the dialog with the previous filled criteria for documentList
                    ArrayList<DocumentDescriptor> testDocs = edProtocolConfigDialog.getTestDocuments(clientProperties_[ixClient].getClientDescriptor(), true, true, true, false, false);
                    
                    // convert testDocs to validDocs
                    ArrayList<DocumentDescriptor> validDocs = new ArrayList<DocumentDescriptor>();
                    // Nulls are dropped before counting. A client whose list then holds anything
                    // other than eight documents is unticked for this run and skipped by every
                    // fill loop. NbDocuments is not increased in this branch.
                    for (int i = 0; i < testDocs.size(); i++) {
                    	if (testDocs.get(i) != null) {
                    		validDocs.add(testDocs.get(i));
                    	}
                    }

                    //DEBUG Beginn
                    System.out.println("A-----------");
                    for (int i = 0; i < validDocs.size(); i++) {
                        DocumentDescriptor dd = validDocs.get(i);
                        System.out.println(dd.getCreationdate());
                    }
                    //DEBUG Ende

                    // use the valid documents
                    clientProperties_[ixClient].addDocumentDescriptor(validDocs);
                    
                    // all needed documents are there?
                    if (validDocs.size() != 8) {
                    	// no - don't print this client
                    	clientProperties_[ixClient].setUseIt(false);
                    }
                 }
            }
      	    	 
        } 
        
        else {
            // Fill the clients with all their documents 
            for (int ixClient = 0; ixClient < NbClients; ixClient++) {
                if (clientProperties_[ixClient].isUsed()) {
                    // The list is looked up by the person id held in the client descriptor.
                    ArrayList<DocumentDescriptor> ddList = Database.getDescriptorSet().getDocumentDescriptorList(clientProperties_[ixClient].getClientDescriptor().getId());
                    for( DocumentDescriptor dd : ddList )
                    {
                        clientProperties_[ixClient].addDocumentDescriptor(dd);
                        // Every descriptor is counted, whatever its type; the progress total is
                        // therefore based on all documents.
                        NbDocuments++;
                    }
                }
            }
    
            // sort the DocumentDescriptors for each client by date
            for (int ixClient = 0; ixClient < NbClients; ixClient++) {
                if (clientProperties_[ixClient].isUsed()) {
                    clientProperties_[ixClient].sortDocumentDescriptorsByDate();
                }

            }
        }

        //
        // calculate the number of progress steps
        //
        int nbProgressSteps = !_isPrePost ? NbDocuments+3 : NbDocuments+3+NbModalities*NbClients;
        // Step count is NbDocuments + 3, plus NbModalities × NbClients in pre/post mode, where
        // each modality of each used client ticks once. With 20 documents, 8 modalities and 5
        // clients that is 23 or 63. The 3 extra steps are ticked below, once after opening, once
        // after the workbook opens and once in the finally block.
        ProgressView progress = new ProgressView(MediTools.getSoleInstance().getView(),Messages.getString("CreateExcelListView.0118"), nbProgressSteps, true, true, true, false);
        progress.open();

        progress.incProgressStep();
        progress.setProgressLabel(Messages.getExcelString("CreateExcelListView.0119"));

        //
        // get an empty excel document
        //
        ExcelDocumentType edt = (ExcelDocumentType)DocumentType.getByMetaID("XLS");
        // createNewDocument is called with null here, where the other call sites pass a person
        // descriptor.
        ExcelDocument excelDoc = (ExcelDocument)edt.createNewDocument(null);
        File excelFile = null;
        try
        {
            // The workbook lives in a temp file named after the new document; failing to create it
            // ends the method with null.
            excelFile = MediTools.createTempFile(excelDoc, ".xls");
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return null;
        }
        OleExcelDocument oleExcelDoc = null;
        
        boolean isException = false;
        try
          {
        		  // Excel is started and the empty workbook opened; on failure, isException skips
        		  // all filling, while the finally block below still closes and uninitializes.
        		  MediTools._excelCalc.initialize();
        		  oleExcelDoc = MediTools._excelCalc.openWorkbook(excelFile);
          }
          catch( Exception e )
          {
              isException = true;
              // Log entry tagged with the new document's id.
              MTUtil.logprint(9, "mark 80 id="+excelDoc.getDescriptor().getDocumentid());
              
              e.printStackTrace();
          }

          try
	        {
              if( !isException )
              {
                  progress.incProgressStep();
                  progress.setProgressLabel(Messages.getString("CreateExcelListView.0120"));

                  //show busy cursor
                  Cursor oldCursor = getTopView().getCursor();
                  // The wait cursor goes on both the top view and this view, and the finally block
                  // puts the old cursor back on both even when a fill method throws.
                  Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
                  getTopView().setCursor(waitCursor);
                  setCursor(waitCursor);
                  try {
            
                  if (_isCalcPrsOutput) {
                	  // Every column of every modality is reserved, so with 33 Stammdaten fields,
                	  // 45 BUP fields and 8 modalities NbX is 33 + 45 × 8 = 393.
                	  NbX = NbStammdaten + NbBupSummary*NbModalities;
                      // Every row in this mode is at least 100 cells wide and wide enough for every
                      // column produced by the block formula in writeHeader and below. setValues
                      // writes all NbX columns.
                      NbX = Math.max(NbX, 100);
                      fillTablesAsCalcPrsOutput(progress, oleExcelDoc);
                  }
                  else {
                	  // Rows hold every Stammdaten and BUP field, e.g. 33 + 45 = 78 cells; unused
                	  // fields leave empty cells at the end of the row.
                	  NbX = NbStammdaten + NbBupSummary;
                	  if (!_isPrePost) {
                	      fillTablesAsNormalList(progress, oleExcelDoc);
                	  }
                	  else {
                        fillTablesAsPrePostCompare(progress, oleExcelDoc);
                	  }
                  }
                  
                  }
                  finally {
                  //make the cursor normal again
                  getTopView().setCursor(oldCursor);
                  setCursor(oldCursor);
                  }

                  // Display alerts are off only around the save and turned back on afterwards.
                  progress.setProgressLabel(Messages.getString("CreateExcelListView.0121"));
                  MediTools._excelCalc.setDisplayAlerts(false);
                  oleExcelDoc.save(excelFile);
                  MediTools._excelCalc.setDisplayAlerts(true);
              }

        }
        catch( Exception e )
        {
            isException = true;
        	e.printStackTrace();
        }
        finally {
            try {
                // Each cleanup call has its own try and catches Throwable, so a failing close
                // still lets uninitialize, the last progress step and the progress close run.
                MediTools._excelCalc.close(false);
            }
            catch (Throwable t) {
            	t.printStackTrace();
            }
            try {
                MediTools._excelCalc.uninitialize();
            }
            catch (Throwable t) {
            	t.printStackTrace();
            }
            
            progress.incProgressStep();
            progress.setProgressLabel(Messages.getString("CreateExcelListView.0122"));

            try{
                // The final progress label stays visible for one second before the window closes.
                Thread.sleep(1000);
            }
            catch( Exception e ){
            	e.printStackTrace();
            }               
            progress.close();
        }
        
        // The error dialog comes after cleanup; the method still goes on to read whatever is in
        // the temp file.
        if (isException) {
            MTUtil.showMessageDialog(MediTools.getSoleInstance().getView(),
                Messages.getString("CreateExcelListView.0123"),
                Messages.getString("CreateExcelListView.0124"),
                JOptionPane.ERROR_MESSAGE);
        }

        //
        // store whole excel document back to database
        //
        try
        {
            // The whole file is copied into memory and stored as the document's bytes; closing the
            // buffered stream also closes the file stream beneath it, and a read failure leaves
            // the bytes unset and is only printed.
            FileInputStream fin = new FileInputStream(excelFile);
            BufferedInputStream bufin = new BufferedInputStream(fin);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            try {
                Util.copyFile(bufin, bout);
            }
            finally {
                bufin.close();
            }
            excelDoc.setBytes(bout.toByteArray());
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
        return excelDoc;
    }


    /**
     * Makes the workbook hold one sheet per used modality, or one PRS sheet, plus an optional PIS
     * sheet, and names them. In list mode it counts the used modalities, subtracts the sheets
     * already present and adds the difference one at a time, e.g. 3 used and 1 present adds 2; a
     * difference of zero or less adds none. Sheets are named by 1-based position in modality
     * order. The PIS sheet is added last with addWorkSheet(1) and named at position 1. The count
     * of named sheets is returned.
     */
    private int createSheets()
    {
    	int ixSheet = 0;
    	int nbSheets = 0;
    	if (!_isCalcPrsOutput) {
    	    // prepare sheets for all modalities
    		for (int i = 0; i < modalityProperties_.length; i++) {
        	    ixSheet += modalityProperties_[i].isUsed()?1:0;
    		}

    	    ixSheet -= MediTools._excelCalc.getNbSheets();
    	    for (int i = 0; i < ixSheet; i++) {					
                MediTools._excelCalc.addWorkSheet(1);       
            }
    	    ixSheet = 0;
            for (int ixModality = 0; ixModality < modalityProperties_.length; ixModality++) {
            	if (modalityProperties_[ixModality].isUsed()) {
            	    MediTools._excelCalc.setSheetName(modalityProperties_[ixModality].getName(), ixSheet+1);
                    nbSheets++;
                    ixSheet++;
            	}
	        }
    	}
    	else {
    	    nbSheets = 1;
    	    ixSheet = 1;
    	    if (MediTools._excelCalc.getNbSheets() < 1) {	    
                MediTools._excelCalc.addWorkSheet(1);       
            }
    	    MediTools._excelCalc.setSheetName(CalcPrsOutputTableName, 1);
    	}
    	
        if (_hasPIS) {
            MediTools._excelCalc.addWorkSheet(1);
    	    MediTools._excelCalc.setSheetName(Messages.getString("CreateExcelListView.0140"), 1);
	        nbSheets++;
        }
		return nbSheets;
	}
    
    /**
     * Writes the group label in row 0 for a first-of-group property and the property name in row
     * 1, then applies the date or date-time format from Messages to the four-argument getAddress
     * range at this column, starting at row 2 with extent arguments 1 and 1000. Unused properties
     * write nothing; callers advance the column only for used ones.
     */
    private void writeExcelHeader(CreateExcelListProperty property, int ixColumn) {
        // write headers
        if (property.isUsed() && property.isFirstOfGroup())
        {
            String value = property.getGroupName();
            String range = MediTools._excelCalc.getAddress(ixColumn, 0);
            MediTools._excelCalc.setValue(value, range);
        }
        if (property.isUsed() )
        {
            String value = property.getName();
            String range = MediTools._excelCalc.getAddress(ixColumn, 1);
            MediTools._excelCalc.setValue(value, range);
            // format the data cells below the header
            switch( property.getFormatType() ) {
            case FT_Date:
                String range1 = MediTools._excelCalc.getAddress(ixColumn, 2, 1, 1000);
                MediTools._excelCalc.setFormat(Messages.getString("CreateExcelListView.0137"), range1);
              	break;
            case FT_DateTime:
                String range2 = MediTools._excelCalc.getAddress(ixColumn, 2, 1, 1000);
                MediTools._excelCalc.setFormat(Messages.getString("CreateExcelListView.0138"), range2);
                break;
            case FT_Standard:
            default:	
                break;
            }
        }
    }
    
    /**
     * Writes the headers for the active layout and returns the first data row, 3 in PRS mode and 2
     * otherwise. In PRS mode the column is the first BUP column + NbModalities × (rank of the
     * field among used fields matching that modality) + modality index, e.g. 5 Stammdaten columns
     * and 8 modalities put the second matching field of modality 2 in column 5 + 8 × 1 + 2 = 15,
     * with the modality name in row 0. In list modes each used modality sheet gets the used
     * Stammdaten, a blank column in pre/post mode, then the matching used BUP fields.
     */
    private int writeHeader() 
    {
        int firstRowBehindHeader = 0;

        if (_isCalcPrsOutput) {
        	firstRowBehindHeader = 3;
        	
            // write header
            MediTools._excelCalc.activateSheet(CalcPrsOutputTableName);

            int ixColumn = 0;
            // Stammdaten 
            for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                CreateExcelList_XmlDocument_Property property;
                property = stammDatenProperties_[ixField];
                writeExcelHeader(property, ixColumn);
                if (property.isUsed()) {
                	ixColumn++;
                }
            }           
            
            // all Modality's
            int ixFirstBupValueColumn = ixColumn;
            for (int ixModality = 0; ixModality < modalityProperties_.length; ixModality++) {
            	int ixUsedField = 0;
                for (int ixField = 0; ixField < NbBupSummary; ixField++) {
                    if (bupSummaryProperties_[ixField].isUsed()) {

                    	if (modalityProperties_[ixModality].isUsed()
                                && (    (modalityProperties_[ixModality].isNormal() && bupSummaryProperties_[ixField].doUseForNormal())
                                     || (modalityProperties_[ixModality].isBlitz()  && bupSummaryProperties_[ixField].doUseForBlitz())
                                     || (modalityProperties_[ixModality].isSync()   && bupSummaryProperties_[ixField].doUseForSync())
                                   )
                            ) {
                    		ixColumn = ixFirstBupValueColumn + NbModalities*ixUsedField + ixModality;
                            
                            // create modality name in first line 
                            String value = modalityProperties_[ixModality].getName();
                            String range = MediTools._excelCalc.getAddress(ixColumn, 0);
                            MediTools._excelCalc.setValue(value, range);
                            
                            writeExcelHeader(bupSummaryProperties_[ixField], ixColumn);
                            ixUsedField++;
                    	}
                    }
                }
            }
        }
        else {
        	firstRowBehindHeader = 2;
        	
            // write header
            for (int ixModality = 0; ixModality < modalityProperties_.length; ixModality++) {
                if (modalityProperties_[ixModality].isUsed()) {
                	
                    MediTools._excelCalc.activateSheet(modalityProperties_[ixModality].getName());

                    int ixColumn = 0;
                    // Stammdaten 
                    for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                        CreateExcelList_XmlDocument_Property property;
                        property = stammDatenProperties_[ixField];
                        writeExcelHeader(property, ixColumn);
                        if (property.isUsed()) {
                        	ixColumn++;
                        }
                    }

                    // BUP values
                    if (_isPrePost) {
                    	ixColumn++;
                    }
                    for (int ixField = 0; ixField < NbBupSummary; ixField++) {
            	    	if (   (modalityProperties_[ixModality].isNormal() && bupSummaryProperties_[ixField].doUseForNormal())
            	    		|| (modalityProperties_[ixModality].isBlitz()  && bupSummaryProperties_[ixField].doUseForBlitz())
            	    		|| (modalityProperties_[ixModality].isSync()   && bupSummaryProperties_[ixField].doUseForSync()) ) {
		                    writeExcelHeader(bupSummaryProperties_[ixField], ixColumn);
		                    if (bupSummaryProperties_[ixField].isUsed() ) {
		                    	ixColumn++;
                            }
		                }
                    }
                }
                modalityProperties_[ixModality].setRow(firstRowBehindHeader);
            }    
        }
        
        if (_hasPIS) {
            MediTools._excelCalc.activateSheet(Messages.getString("CreateExcelListView.0141"));

            int ixColumn = 0;
            // Stammdaten 
            for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                CreateExcelList_XmlDocument_Property property;
                property = stammDatenProperties_[ixField];
                writeExcelHeader(property, ixColumn);
                if (property.isUsed()) {
                	ixColumn++;
                }
            }
        }
        return firstRowBehindHeader;
    }
    
    //
    // - Post process the list and set formats 
    //
    void postProcessTables(ArrayList<ExcelPosition> excelPosList, int yOffset) 
    {
        // On each used modality sheet the header block, rows 0 to yOffset over NbStammdaten +
        // NbBupSummary columns, is set bold.
        if (!_isCalcPrsOutput) {
            for (int ixModality = 0; ixModality < modalityProperties_.length; ixModality++) {
                if (modalityProperties_[ixModality].isUsed()) {
                    MediTools._excelCalc.activateSheet(modalityProperties_[ixModality].getName());

                    String range = MediTools._excelCalc.getAddress(0, 0, NbStammdaten+NbBupSummary, yOffset);
                    MediTools._excelCalc.setFontBold(true, range);

                    // Width fitting and freezing on modality sheets need at least one counted
                    // document; since NbDocuments stays 0 in PRS mode, the PRS and PIS branches
                    // size their range with the larger of the client and document counts instead.
                    if( NbDocuments>0 ){

                    	range = MediTools._excelCalc.getAddress(0, 0, NbStammdaten+NbBupSummary+3, NbDocuments);
                    	MediTools._excelCalc.autoWidth(range);

                    	range = MediTools._excelCalc.getAddress(1, yOffset);  // beginn column
                    	// Freezes at the cell getAddress gives for column 1 and row yOffset, so
                    	// the first column and the header rows stay in view while scrolling.
                    	MediTools._excelCalc.freezeWindowAt(range);
                   }
                }
            }
        }
        else {
            MediTools._excelCalc.activateSheet(CalcPrsOutputTableName);
            String range = MediTools._excelCalc.getAddress(0, 0, NbStammdaten+NbBupSummary, yOffset);
            MediTools._excelCalc.setFontBold(true, range);

        	range = MediTools._excelCalc.getAddress(0, 0, NbStammdaten+NbBupSummary+3, Math.max(NbClients, NbDocuments));
        	MediTools._excelCalc.autoWidth(range);

        	range = MediTools._excelCalc.getAddress(1, yOffset);  // beginn column
        	MediTools._excelCalc.freezeWindowAt(range);
        }
        

        if (_hasPIS) {
            MediTools._excelCalc.activateSheet(Messages.getString("CreateExcelListView.0142"));
            String range = MediTools._excelCalc.getAddress(0, 0, NbStammdaten+NbBupSummary, yOffset);
            MediTools._excelCalc.setFontBold(true, range);

        	range = MediTools._excelCalc.getAddress(0, 0, NbStammdaten+NbBupSummary+3, Math.max(NbClients, NbDocuments));
        	MediTools._excelCalc.autoWidth(range);

        	range = MediTools._excelCalc.getAddress(1, yOffset);  // beginn column
        	MediTools._excelCalc.freezeWindowAt(range);
        }

        
        // Format the fields set by excelPosList
        for (int ixPos = 0; ixPos < excelPosList.size(); ixPos++) {
        	// Positions hold rows relative to the first data row, so yOffset is added here; a null
        	// format leaves the cell's format untouched.
        	ExcelPosition pos = excelPosList.get(ixPos);
        	MediTools._excelCalc.activateSheet(pos.sheetName());
            String range = MediTools._excelCalc.getAddress(pos.xColumn(), pos.yRow()+yOffset);
        	if (pos.bold()) {
        		MediTools._excelCalc.setFontBold(true, range);
        	}
        	if (pos.format() != null) {
        		MediTools._excelCalc.setFormat(pos.format(), range);
        	}
        }
            
        // Activate sheet 1
        MediTools._excelCalc.activateSheet(1);
    }
    

    /**
     * Builds one wide row per used client that has a Stammdaten document: the used Stammdaten
     * values, then each summary value of each used modality at the column writeHeader gave it. A
     * PIS row with only the Stammdaten is buffered as well. Each buffer is written to its sheet
     * with a single setValues call.
     */
    void fillTablesAsCalcPrsOutput(ProgressView progress, OleExcelDocument oleExcelDoc) {
        
        // start excel using OLE interface
	    MediTools._excelCalc.activateByDispatchID(oleExcelDoc.getDispatchID());

        // Sheets must exist before writeHeader, which activates them by name.
        createSheets();

        // write table header
        int headerOffset = writeHeader();
        
        //
        // ----------------------------------------------
        // loop through all clients
        // ----------------------------------------------
        int NbSheetsInExcelBuffer = 2;
        // Slot 0 collects the wide rows of the PRS sheet, slot 1 the PIS rows.
        ValuesToExcelBuffer[] excelValueBuffer = new ValuesToExcelBuffer[NbSheetsInExcelBuffer];
        for (int i = 0; i < NbSheetsInExcelBuffer; i++) {	      
            excelValueBuffer[i] = new ValuesToExcelBuffer();
        }

        for( int ixClient = 0; ixClient < clientProperties_.length; ixClient++ )
        {
            if( clientProperties_[ixClient].isUsed() )
            {
                // Each used client is printed to stderr.
                System.err.println(clientProperties_[ixClient].getClientDescriptor());
                System.err.println("----------    used   ---------------------------");

                PersonDescriptor pd = clientProperties_[ixClient].getClientDescriptor();
                // A client without a Stammdaten document gets no row at all, only a stderr line.
                XMLDocument stammDatenDoc = Database.getStammdatenDocument(pd.getId());
                if (stammDatenDoc != null) {

                    //
                    // write Stammdaten in Excel-buffer
                	//    based on that clear the buffer, write the properties
                	//    Remember the column index of the first BUP value column
                    //
                	String[] rowArrayPIS = new String[NbX];
                	// Rows are prefilled with "" so that unfilled cells are written as empty.
                	for (int i = 0; i < NbX; i++) {
                		rowArrayPIS[i] = "";
                    }
                    int ixColumnPIS = 0;

                    for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                        if (stammDatenProperties_[ixField].isUsed()) {
                            // connect runs only in this first pass; the second pass below reuses
                            // the values already loaded into the properties.
                            stammDatenProperties_[ixField].connect(stammDatenDoc);
                            rowArrayPIS[ixColumnPIS]  = stammDatenProperties_[ixField].getValue();
                            ixColumnPIS++;
                        }
                    }
                    if (_hasPIS) {
                        excelValueBuffer[1].add(rowArrayPIS);
                    }


                    // -------------------------------------------
                    // write Stammdaten & Modality & BupSummary in Excel-buffer[0]
                    // -------------------------------------------
                	
                    // for each Row prepare Stammdaten for every Row
                	String[] rowArray = new String[NbX];
                	for (int i = 0; i < NbX; i++) {
                		rowArray[i] = "";
                    }
                	
                	// write Stammdaten Columns
                    int ixColumn = 0;
                    for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                        if (stammDatenProperties_[ixField].isUsed()) {
                        	rowArray[ixColumn]  = stammDatenProperties_[ixField].getValue();
                        	ixColumn++;
                    	}
                    }
                    int ixFirstBupValueColumn = ixColumn;
                    

                    // Find all Ergebnisse files for each Modality
                    DocumentDescriptor[] docList = clientProperties_[ixClient].getDocumentDescriptorList();
                    for (int ixDoc = 0; ixDoc < docList.length; ixDoc++) {
                        // One progress step per document, whatever its type.
                        progress.incProgressStep();

                        // determine which type of modality it is
                        if (docList[ixDoc].getMimetype().contains("serobj"))
                    	{ // BUP
                        
                            // Only descriptors whose mime type contains "serobj" are loaded, and
                            // only BUP documents among them are used.
                            Document document = Database.getDocument(docList[ixDoc], false);
                            
                            if (document instanceof BUPXMLDocument) {
                            	BUPXMLDocument bupDoc = (BUPXMLDocument)document;

                    	    	String metaid = bupDoc.getDescriptor().getMetaid();

                    	    	// get the modality position
                            	int ixModality = 0;
                                // Search for the matching modality
                                for (ixModality=0; ixModality < modalityProperties_.length; ixModality++) {
                                    // If no modality matches, the loop ends with ixModality equal
                                    // to the array length, which the next test rejects.
                                    if (metaid.equalsIgnoreCase(modalityProperties_[ixModality].getMetaId())){
                                        break;
                                    }
                                }
                    	    	
                                if (ixModality < modalityProperties_.length && modalityProperties_[ixModality].isUsed()) {
                                    try {
                              	    	// A document whose summary calculation throws is skipped
                              	    	// with continue, and the loop moves on to the next
                              	    	// document.
                              	    	bupDoc.calculateSummaryValues();
                                    }
                                    catch( Exception e ) {
                                        e.printStackTrace();
                                        continue;
                                    }
                          
                                    // ixUsedField counts only fields that apply to this modality,
                                    // matching the rank writeHeader used, so value and header land
                                    // in the same column; a later document of the same modality
                                    // overwrites the earlier values.
                                    int ixUsedField = 0;
                                    for( int ixField = 0; ixField < NbBupSummary; ixField++ )
                                    {
                                        if (bupSummaryProperties_[ixField].isUsed()
                                                && modalityProperties_[ixModality].isUsed()
                                                && (    (modalityProperties_[ixModality].isNormal() && bupSummaryProperties_[ixField].doUseForNormal())
                                                     || (modalityProperties_[ixModality].isBlitz()  && bupSummaryProperties_[ixField].doUseForBlitz())
                                                     || (modalityProperties_[ixModality].isSync()   && bupSummaryProperties_[ixField].doUseForSync())
                                                   )
                                            ) {
                                    	
                                            bupSummaryProperties_[ixField].connect(bupDoc);
                                            String value = bupSummaryProperties_[ixField].getValue();
                                            ixColumn = ixFirstBupValueColumn + NbModalities*ixUsedField + ixModality;
                                    		
                                            // convert formated value in clear date format
                                            if (bupSummaryProperties_[ixField].getType().equals(Date.class)) {
                                                try {
                                                    // Date values are reparsed with this pattern and
                                                    // rewritten with Util.dateTimeFormat; if parsing
                                                    // fails the cell keeps its empty string.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                                    Date d = sdf.parse(value);
                                                    String date = Util.dateTimeFormat.format(d);
                                                    rowArray[ixColumn] = date;
                                                }
                                                catch( ParseException e ) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else {
                                                rowArray[ixColumn]  = value;
                                            }
                                            ixUsedField++;
                                        }
                                    }
                                }
                            }
                    	}
                    }    
                    // save to excel clear format table
                    excelValueBuffer[0].add(rowArray);
                }
                else {
                	System.err.println("ERROR: No StammdatenDoc: " + pd.getFirstName()+" "+pd.getLastName()+", birth:"+pd.getBirthdate()+", creation:"+pd.getCreationdate());
                }
            }
        }
        

        // write buffered values to excel file
        MediTools._excelCalc.activateSheet(CalcPrsOutputTableName);
        // setValues takes a column-major array indexed [x][y], so buffer row y, column x goes to
        // array[x][y]; e.g. 3 rows of 393 cells become a 393 × 3 array.
        int NbY = excelValueBuffer[0].size();
        String[][] array = new String [NbX][NbY];
        for (int y = 0; y < NbY; y++) {    
            for (int x = 0; x < NbX; x++) {
                array[x][y] = (excelValueBuffer[0].get(y))[x];
            }
        }
        // Writing is skipped when no client produced a row; the list layouts call setValues even
        // for zero rows.
        if (NbY > 0) {
            MediTools._excelCalc.setValues(0, headerOffset, NbX, NbY, array);
        }

        
        // write buffered values to excel file
        if (_hasPIS) {
            MediTools._excelCalc.activateSheet(Messages.getString("CreateExcelListView.0143"));
            
            // transpose the buffered rows into a column-major array
            int NbY1 = excelValueBuffer[1].size();
            String[][] array1 = new String [NbX][NbY1];
            for (int y = 0; y < NbY1; y++) {    
                for (int x = 0; x < NbX; x++) {
                    array1[x][y] = (excelValueBuffer[1].get(y))[x];
                }
            }
            if (NbY1 > 0) {
                MediTools._excelCalc.setValues(0, headerOffset, NbX, NbY1, array1);
            }
        }
        
        
        // - Post process the list and set formats 
        ArrayList<ExcelPosition> ePos = new ArrayList<ExcelPosition>();
        // This layout adds no extra formatted cells, so an empty position list is passed.
        postProcessTables(ePos, headerOffset);
    }

    

    /**
     * Fill the table with one row per modality and person showing the summary values 
     * out of the BUP-file.
     * 
     * 
     * @param progress
     * @param oleExcelDoc
     */
    void fillTablesAsNormalList(ProgressView progress, OleExcelDocument oleExcelDoc) {
        
        // start excel using OLE interface
	    MediTools._excelCalc.activateByDispatchID(oleExcelDoc.getDispatchID());

        // Sheets are created and headed first, since the rows below are written by sheet name.
        createSheets();

        // write table header
        int headerOffset = writeHeader();
        
        //
        // ----------------------------------------------
        // loop through all clients
        // ----------------------------------------------
        int NbSheetsInExcelBuffer = NbModalities+1;
        // One buffer per modality index plus a last slot at NbModalities for the PIS rows.
        ValuesToExcelBuffer[] excelValueBuffer = new ValuesToExcelBuffer[NbSheetsInExcelBuffer];
        for (int i = 0; i < NbSheetsInExcelBuffer; i++) {	      
            excelValueBuffer[i] = new ValuesToExcelBuffer();
        }

        for( int ixClient = 0; ixClient < clientProperties_.length; ixClient++ )
        {
            if( clientProperties_[ixClient].isUsed() )
            {
                PersonDescriptor pd = clientProperties_[ixClient].getClientDescriptor();
                XMLDocument stammDatenDoc = Database.getStammdatenDocument(pd.getId());
                if (stammDatenDoc != null) {

                    // ---------------------------------------------------------------------
                    // write Stammdaten & current modality at the current line in buffer
                    // ---------------------------------------------------------------------
                	String[] fieldPIS = new String[NbX];
                	for (int i = 0; i < NbX; i++) {
                		fieldPIS[i] = "";
                    }
                    int ixColumnPIS = 0;
                    for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                        if (stammDatenProperties_[ixField].isUsed()) {
                            // connect reads the Stammdaten once per client; each modality row
                            // below copies the values from the properties.
                            stammDatenProperties_[ixField].connect(stammDatenDoc);
                            fieldPIS[ixColumnPIS]  = stammDatenProperties_[ixField].getValue();
                            ixColumnPIS++;
                        }
                    }
                    if (_hasPIS) {
                        excelValueBuffer[NbModalities].add(fieldPIS);
                    }
                    
                    // Find all Ergebnisse files for each Modality
                    DocumentDescriptor[] docList = clientProperties_[ixClient].getDocumentDescriptorList();
                    for (int ixDoc = 0; ixDoc < docList.length; ixDoc++) {
                        // Progress ticks once per document, whatever its type.
                        progress.incProgressStep();

                        // determine which type of modality it is
                        if (docList[ixDoc].getMimetype().contains("serobj")) {
                     	    // BUP
                            Document document = Database.getDocument(docList[ixDoc], false);
                            if (document instanceof BUPXMLDocument) {
                            	BUPXMLDocument bupDoc = (BUPXMLDocument)document;

                    	    	String metaid = bupDoc.getDescriptor().getMetaid();

                    	    	// get the modality position
                            	int ixModality = 0;
                                // Search for the matching modality
                                for (ixModality=0; ixModality < modalityProperties_.length; ixModality++) {
                                    if (metaid.equalsIgnoreCase(modalityProperties_[ixModality].getMetaId())){
                                        break;
                                    }
                                }
                    	    	
                                // Documents of unused or unknown modalities add no row.
                                if (ixModality < modalityProperties_.length && modalityProperties_[ixModality].isUsed()) {
                                    try {
                              	    	bupDoc.calculateSummaryValues();
                                    }
                                    catch( Exception e ) {
                                        e.printStackTrace();
                                        continue;
                                    }

                                    // Each BUP document yields its own row: the Stammdaten values
                                    // followed by the used fields matching the document's
                                    // modality, packed left to right without gaps.
                                    String[] field = new String[NbX];
                                    for (int i = 0; i < NbX; i++) {
                                    	field[i] = "";
                                    }

                                    // write Stammdaten
                                    int ixColumn = 0;
                                    for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                                        if (stammDatenProperties_[ixField].isUsed()) {
                                            field[ixColumn]  = stammDatenProperties_[ixField].getValue();
                                        	ixColumn++;
                                    	}
                                    }

                                    // write BupSummaryValues
                                    for( int ixField = 0; ixField < NbBupSummary; ixField++ )
                                    {
                                        // Columns advance only for fields that are both used and
                                        // matching, the same rule writeHeader applies on the
                                        // modality's sheet.
                                        if (bupSummaryProperties_[ixField].isUsed()
                                                && (    (modalityProperties_[ixModality].isNormal() && bupSummaryProperties_[ixField].doUseForNormal())
                                                     || (modalityProperties_[ixModality].isBlitz()  && bupSummaryProperties_[ixField].doUseForBlitz())
                                                     || (modalityProperties_[ixModality].isSync()   && bupSummaryProperties_[ixField].doUseForSync())
                                                   )
                                            ) {
                                        
                                            bupSummaryProperties_[ixField].connect(bupDoc);
                                            String value = bupSummaryProperties_[ixField].getValue();
                                            
                                            // convert formated value in clear date format
                                            if (bupSummaryProperties_[ixField].getType().equals(Date.class)) {
                                                try {
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                                    Date d = sdf.parse(value);
                                                    String date = Util.dateTimeFormat.format(d);
                                                    field[ixColumn] = date;
                                                }
                                                catch( ParseException e ) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            else {
                                                field[ixColumn]  = value;
                                            }
                                            ixColumn++;
                                        }
                                    }
                                    
                                    // save row to buffer
                                    excelValueBuffer[ixModality].add(field);
                                }
                            }
                    	}
                    }    
                }
                else {
                	System.err.println("ERROR: No StammdatenDoc: " + pd.getFirstName()+" "+pd.getLastName()+", birth:"+pd.getBirthdate()+", creation:"+pd.getCreationdate());
                }
            }
        }
        
        // write buffered values to excel file of each modality
        for (int ixModality = 0; ixModality < NbModalities; ixModality++) {
            if (modalityProperties_[ixModality].isUsed()) {
                MediTools._excelCalc.activateSheet(modalityProperties_[ixModality].getName());

                // Every used modality sheet is written, even with zero rows, starting at the first
                // data row.
                int NbY = excelValueBuffer[ixModality].size();
                String[][] array = new String [NbX][NbY];
                for (int y = 0; y < NbY; y++) {    
                    for (int x = 0; x < NbX; x++) {
                        array[x][y] = (excelValueBuffer[ixModality].get(y))[x];
                    }
                }
                MediTools._excelCalc.setValues(0, headerOffset, NbX, NbY, array);
            }
        }// all modalities - END    

        // write buffered values to excel file
        if (_hasPIS) {
            MediTools._excelCalc.activateSheet(Messages.getString("CreateExcelListView.0143"));
            
            // transpose the buffered rows into a column-major array
            int NbY = excelValueBuffer[NbModalities].size();
            String[][] array = new String [NbX][NbY];
            for (int y = 0; y < NbY; y++) {    
                for (int x = 0; x < NbX; x++) {
                    array[x][y] = (excelValueBuffer[NbModalities].get(y))[x];
                }
            }
            // The PIS rows go to their own sheet below the same header height as the other sheets.
            MediTools._excelCalc.setValues(0, headerOffset, NbX, NbY, array);
        }
        
        // - Post process the list and set formats 
        ArrayList<ExcelPosition> ePos = new ArrayList<ExcelPosition>();
        postProcessTables(ePos, headerOffset);
    }
    
    
    
    
    class MeanCalc {
    	public double _mean = 0.;
    	public int _count = 0;
    }
    
    /**
     * Row buffer in which each element is one row of NbX cell strings, kept in memory so that each
     * sheet is written with one setValues call.
     */
    class ValuesToExcelBuffer extends ArrayList<String[]>
    {
        private static final long serialVersionUID = 1L;
    };

    /**
     * Fill the table with 4 rows per modality and person showing the summary values out of the
     * BUP-file of the first and last measurements. 
     * 
     * 
     * @param progress
     * @param oleExcelDoc
     */
    void fillTablesAsPrePostCompare(ProgressView progress, OleExcelDocument oleExcelDoc) {
        
        // start excel using OLE interface
	    MediTools._excelCalc.activateByDispatchID(oleExcelDoc.getDispatchID());

        // createSheets and writeHeader run first; writeHeader leaves a blank column after the
        // Stammdaten in this mode.
        createSheets();

        // write table header
        int headerOffset = writeHeader();
        
        // Create table for correct position of the special Excel functions
	    ArrayList<ExcelPosition> excelPosList = new ArrayList<ExcelPosition>();
        
        //
        // ----------------------------------------------
        // loop through all clients
        // ----------------------------------------------        
	    int NbAllDataSlots = NbModalities+1;
        // One buffer per modality plus a last slot at NbModalities for the PIS rows.
        ValuesToExcelBuffer[] allData = new ValuesToExcelBuffer[NbAllDataSlots];
        for (int i = 0; i < NbAllDataSlots; i++) {	      
        	allData[i] = new ValuesToExcelBuffer();
        }
        
        // First BUP column per modality, set while the rows are built.
        int[] nbFirstBupColumn = new int[NbModalities];
        
        for( int ixClient = 0; ixClient < clientProperties_.length; ixClient++ )
        {
            if( clientProperties_[ixClient].isUsed() )
            {
                PersonDescriptor pd = clientProperties_[ixClient].getClientDescriptor();
                XMLDocument stammDatenDoc = Database.getStammdatenDocument(pd.getId());
                if (stammDatenDoc != null) {

                    // ---------------------------------------------------------------------
                    // write Stammdaten & current modality at the current line/column of buffer
                    // ---------------------------------------------------------------------
                	String[] fieldPIS = new String[NbX];
                	for (int i = 0; i < NbX; i++) {
                		fieldPIS[i] = "";
                    }
                    int ixColumnPIS = 0;
                    for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                        if (stammDatenProperties_[ixField].isUsed()) {
                            // The Stammdaten values read here are copied into each modality's pre
                            // row below.
                            stammDatenProperties_[ixField].connect(stammDatenDoc);
                            fieldPIS[ixColumnPIS]  = stammDatenProperties_[ixField].getValue();
                            ixColumnPIS++;
                        }
                    }
                    if (_hasPIS) {
                        allData[NbModalities].add(fieldPIS);
                    }
                    
                    // One list per modality index, filled with the client's BUP documents in the
                    // client's sorted order.
                    ArrayList<ArrayList<BUPXMLDocument>> modalityDocList = new ArrayList<ArrayList<BUPXMLDocument>>(modalityProperties_.length);
                    for (int i = 0; i < modalityProperties_.length; i++) {
                    	modalityDocList.add(new ArrayList<BUPXMLDocument>());
                    }
                    
                    // Create a list for each used modality and add all it's bup files
                    DocumentDescriptor[] docList = clientProperties_[ixClient].getDocumentDescriptorList();
                    for (int ixDoc = 0; ixDoc < docList.length; ixDoc++) {
                    	// Progress ticks once per document, whatever its type.
                    	progress.incProgressStep();

                        // determine which type of modality it is
                        if (docList[ixDoc].getMimetype().contains("serobj")) {
                     	    // BUP
                            Document document = Database.getDocument(docList[ixDoc], false);
                            if (document instanceof BUPXMLDocument) {
                            	BUPXMLDocument bupDoc = (BUPXMLDocument)document;

                    	    	String metaid = bupDoc.getDescriptor().getMetaid();

                    	    	// get the modality position
                                // Search for the valid modality
                                for (int ixModality=0; ixModality < modalityProperties_.length; ixModality++) {
                                    // A document is added to every used modality whose meta id
                                    // matches; unused modalities collect nothing.
                                    if (modalityProperties_[ixModality].isUsed() && metaid.equalsIgnoreCase(modalityProperties_[ixModality].getMetaId())){
                                    	modalityDocList.get(ixModality).add(bupDoc);
                                    }
                                }
                            }
                        }
                    } 
                    
                    // Check the bup files for each modality if there are more then one
                    for (int ixModality = 0; ixModality < modalityProperties_.length; ixModality++) {
                    	// This tick per modality per client is what the extra NbModalities ×
                    	// NbClients progress steps count.
                    	progress.incProgressStep();

                        // Only a modality with at least two documents yields rows; otherwise the
                        // client has no block on that sheet.
                        if (modalityProperties_[ixModality].isUsed()
                        	&& modalityDocList.get(ixModality).size() >= 2) {
                        	
                        	// get the first and last doc
                    	    BUPXMLDocument bupDocPost = modalityDocList.get(ixModality).get(0);
                    	    // The first document of the sorted list fills the post row and the
                    	    // last one fills the pre row.
                    	    BUPXMLDocument bupDocPre = modalityDocList.get(ixModality).get(modalityDocList.get(ixModality).size()-1);

                            try {
                        	    bupDocPost.calculateSummaryValues();
                        	    bupDocPre.calculateSummaryValues();
                            }
                            catch( Exception e ) {
                                e.printStackTrace();
                                // If either summary calculation throws, this modality is skipped
                                // for the client.
                                continue;
                            }

                            // Each block is four rows: pre, post, result and an empty separator.
                            String[] fieldPreLine = new String[NbX];
                            String[] fieldPostLine = new String[NbX];
                            String[] fieldResultLine = new String[NbX];
                            String[] emptyLine = new String[NbX];;
   	                    	for (int i = 0; i < NbX; i++) {
   	                    	    fieldPreLine[i] = "";
   	                    	    fieldPostLine[i] = "";
   	                    	    fieldResultLine[i] = "";
   	                    	    emptyLine[i] = "";
   	                        }

                            // write Stammdaten
                            int ixColumn = 0;
                            for (int ixField = 0; ixField < NbStammdaten; ixField++) {
                                if (stammDatenProperties_[ixField].isUsed()) {
                                    // Only the pre row carries the Stammdaten values; the post and
                                    // result rows stay empty in those columns.
                                    fieldPreLine[ixColumn] = stammDatenProperties_[ixField].getValue();
                                	ixColumn++;
                            	}
                            }
                            // Index of the blank column after the Stammdaten, which holds the
                            // label of the result row.
                            int nbChangeHeaderColumn = ixColumn;

                            // Increment the column to next free one
                            ixColumn++;
                    	    // BUP values start one column past the blank one, matching the extra
                    	    // column writeHeader leaves in pre/post mode.
                    	    nbFirstBupColumn[ixModality] = ixColumn;
                    	    
                    	    // Generate ExcelPosition for format and use it later in postProcess
                    	    ArrayList<ExcelPosition> posList = new ArrayList<ExcelPosition>();

                            // write the pre line, post line & result line at the next free column
                    	    for (int ixLine = 0; ixLine < 3; ixLine++) {
  		                        // Each of the three rows restarts at the same first BUP column, so
  		                        // the pre, post and result values of a field line up in one
  		                        // column.
  		                        ixColumn = nbFirstBupColumn[ixModality];
  		                        
  		                        String[] field = null;
  		                        BUPXMLDocument bupDoc = null;
  		                        // get the right bup and buffer
  		                        // pre line
  		                        if (ixLine == 0) {
   		                        	// Pass 0 fills the pre row, so its cells exist before pass 2
   		                        	// reads them.
   		                        	field = fieldPreLine;
 		                        	bupDoc = bupDocPre;
  		                        }
  		                        // post line
  		                        else if (ixLine == 1) {
  		                        	// Pass 1 fills the post row, the other operand of the delta.
  		                        	field = fieldPostLine;
  		                        	bupDoc = bupDocPost;
  		                        }
  		                        // result line
  		                        else if (ixLine == 2) {
   		                        	field = fieldResultLine;
   		                        	bupDoc = bupDocPost;
  		                        	// The result row gets its label in the blank column, and that
  		                        	// cell is queued for bold formatting.
  		                        	field[nbChangeHeaderColumn] = Messages.getString("CreateExcelListView.0144");
  		                        	
   		                        	// update for bold formatting
   		                        	ExcelPosition pos = new ExcelPosition();
   		                        	pos.sheetName(modalityProperties_[ixModality].getName());
   		                        	pos.xColumn(nbChangeHeaderColumn);
   		                        	pos.bold(true);
   		                        	posList.add(pos);
  		                        }
  
  		                        for( int ixField = 0; ixField < NbBupSummary; ixField++ ) {
  		                        	// Only the wanted modality type
  		                            if (bupSummaryProperties_[ixField].isUsed()
  		                                && (    (modalityProperties_[ixModality].isNormal() && bupSummaryProperties_[ixField].doUseForNormal())
  		                                     || (modalityProperties_[ixModality].isBlitz()  && bupSummaryProperties_[ixField].doUseForBlitz())
  		                                     || (modalityProperties_[ixModality].isSync()   && bupSummaryProperties_[ixField].doUseForSync())
  		                                   )
 		                                ) {
 		                                // The value stays "" unless it is read below or a delta
 		                                // can be computed.
 		                                String value = "";
  		                                // Pre or Post line, get the value from the bup files
  		                                if (ixLine < 2) {
  		                                    try {
  		                                        // A connect failure is printed only, and getValue
  		                                        // then returns whatever the property held before.
  		                                        bupSummaryProperties_[ixField].connect(bupDoc);
   		                                    }
   		                                    catch (Exception e) {
  		                                        e.printStackTrace();
  		                                    }
  		                                    value = bupSummaryProperties_[ixField].getValue();
  		                                }
  		                                // Result Line of calculation post - pre
  		                                else {
  		                                    // Calculate the delta
  		                                    if (bupSummaryProperties_[ixField].getType().equals(Integer.TYPE) || bupSummaryProperties_[ixField].getType().equals(String.class)) {
   		                                        // The delta is post minus pre, taken from cells
   		                                        // already written in the same column, e.g. post "12"
   		                                        // and pre "9" give "3"; text that is not a whole
   		                                        // number, such as "" or "a", throws and leaves the
   		                                        // value empty.
   		                                        try {
   		                                            int diff = Integer.parseInt(fieldPostLine[ixColumn]) - Integer.parseInt(fieldPreLine[ixColumn]);
   		                                            value = Integer.toString(diff);
   		                                        }
   		                                        catch (NumberFormatException e) {
  		                                            // no valid number, let the value to nothing
   		                                        }
  		                                    }
  		                                    if (bupSummaryProperties_[ixField].getType().equals(Double.TYPE)) {
   		                                        try {
   		                                            // For double fields the %f strings are parsed, e.g.
   		                                            // "2.500000" minus "1.000000" gives "1.5"; a string
   		                                            // parseDouble cannot read, such as one written with
   		                                            // a comma as decimal separator, leaves the value
   		                                            // empty.
   		                                            double diff = Double.parseDouble(fieldPostLine[ixColumn]) - Double.parseDouble(fieldPreLine[ixColumn]);
   		                                            value = Double.toString(diff);
   		                                        }
   		                                        catch (NumberFormatException e) {
  		                                            // no valid number, let the value to nothing
   		                                        }
  		                                    }
  		                                }
  		                                    
  		                                // convert formated value in clear date format
  		                                if (bupSummaryProperties_[ixField].getType().equals(Date.class)) {
  		                                    try {
                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
                                                // Only non-empty values are parsed, since the result
                                                // row leaves date fields empty.
                                                if (value.length() > 0) {
                                                    Date d = sdf.parse(value);
                                                    String date = Util.dateTimeFormat.format(d);
                                                    field[ixColumn] = date;
                                                }
                                            }
                                            catch( ParseException e ) {
                                                e.printStackTrace();
                                            }
  		                                }
  		                                else {
  		                                    try {
                                                field[ixColumn]  = value;
  		                                    }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
  		                                }

  		                                // Each cell of the result row is queued for bold and a
  		                                // custom number format.
  		                                if (ixLine == 2) {
  		                                    // update for bold formatting
  		                                    ExcelPosition pos = new ExcelPosition();
  		                                    pos.sheetName(modalityProperties_[ixModality].getName());
  		                                    pos.xColumn(ixColumn);
  		                                    pos.bold(true);
  		                                    // Three sections separated by semicolons, as in Excel
  		                                    // number formats, for positive, negative and zero
  		                                    // values; the bracketed prefixes come from Messages.
  		                                    pos.format("["+Messages.getString("CreateExcelListView.0145")+"]Standard;["+Messages.getString("CreateExcelListView.0146")+"]-Standard;["+Messages.getString("CreateExcelListView.0147")+"]Standard");
  		                                    posList.add(pos);
  		                                }

  		                                // The column advances only for fields that are written, as
  		                                // in writeHeader.
  		                                ixColumn++;
                                    }
                                }
                            }
                            
                            // save the pre and post lines to buffer
                            allData[ixModality].add(fieldPreLine);
                            // The positions' row is set after the pre and post rows are added, so
                            // it equals the result row's index in this buffer, e.g. 2 for the
                            // first block and 6 for the second.
                            allData[ixModality].add(fieldPostLine);
                            
                            // Update Excel position with row
                            for (int ixPos = 0; ixPos < posList.size(); ixPos++) {
                            	posList.get(ixPos).yRow(allData[ixModality].size());
                            }
                            // The positions are collected across all clients and applied by
                            // postProcessTables after the data is written.
                            excelPosList.addAll(posList);
                            
                            // save the line to buffer
                            allData[ixModality].add(fieldResultLine);                            

                            // save the line to buffer
                            allData[ixModality].add(emptyLine);                            
                        }
                    }
                }
                else {
                	System.err.println("ERROR: No StammdatenDoc: " + pd.getFirstName()+" "+pd.getLastName()+", birth:"+pd.getBirthdate()+", creation:"+pd.getCreationdate());
                }
            }
        }
        // write buffered values of each line into Excel file
        for (int ixModality = 0; ixModality < NbModalities; ixModality++) {
            if (modalityProperties_[ixModality].isUsed()) {
                String[] fieldResultLine = new String[NbX];
                String[] emptyLine = new String[NbX];
	           	for (int i = 0; i < NbX; i++) {
	           		fieldResultLine[i] = "";
	           		emptyLine[i] = "";
                }
	           	
                MediTools._excelCalc.activateSheet(modalityProperties_[ixModality].getName());

                // Each used modality sheet is written in one block starting at the first data row,
                // even with zero rows.
                int NbY = allData[ixModality].size();
                String[][] array = new String [NbX][NbY];
                for (int y = 0; y < NbY; y++) {    
                    for (int x = 0; x < NbX; x++) {
                        array[x][y] = (allData[ixModality].get(y))[x];
                    }
                }
                MediTools._excelCalc.setValues(0, headerOffset, NbX, NbY, array);
            }
        }// all modalities - END    

        // write buffered values to excel file
        if (_hasPIS) {
            MediTools._excelCalc.activateSheet(Messages.getString("CreateExcelListView.0148"));
            
            // transpose the buffered rows into a column-major array
            int NbY = allData[NbModalities].size();
            String[][] array = new String [NbX][NbY];
            for (int y = 0; y < NbY; y++) {    
                for (int x = 0; x < NbX; x++) {
                    array[x][y] = (allData[NbModalities].get(y))[x];
                }
            }
            // The PIS sheet is written like the other layouts, one row per client with a
            // Stammdaten document.
            MediTools._excelCalc.setValues(0, headerOffset, NbX, NbY, array);
        }
        
        // - Post process the list and set formats 
        postProcessTables(excelPosList, headerOffset);
    }

    

    
    /**
     * Worker-thread entry point: copies the box states into the properties, builds the workbook,
     * hands it to an editor on the parent desktop and closes this view. Failures end in a warning
     * dialog, and in every case all choices are saved afterwards.
     */
    public void performCreateExcelTableFromBupData()
    {
        // Runs across all lists, so references are numbered consecutively across Stammdaten, BUP
        // and modality entries, all with sheet 1.
        int ixColumn = 0;

        // Holds the state of the most recent first-of-group entry; it is not reset between lists,
        // so grouped entries always follow the group head before them.
        boolean isGroupUsed = false;
        // transfer the dialog data to the properties
        for (int ixField = 0; ixField < NbStammdaten; ixField++) {
            CreateExcelListProperty property = stammDatenProperties_[ixField];
            JCheckBox checkBox = _stammDatenBox[ixField];
            property.deleteReferences();
            
            // look for group
            if (property.isGrouped()==true && property.isFirstOfGroup()==false) {
                // Group members have null check boxes but take this branch, so checkBox is never
                // read for them.
                property.setUseIt(isGroupUsed);
            }
            else {
                property.setUseIt(checkBox.isSelected());
                if (property.isFirstOfGroup()==true) {
                    // A first-of-group entry sets the state its following members copy.
                    isGroupUsed = property.isUsed();
                }
            }

            if (property.isUsed()) {
                property.addReference(ixColumn++, 1);
            }
        }
        
        for (int ixField = 0; ixField < NbBupSummary; ixField++) {
            CreateExcelListProperty property = bupSummaryProperties_[ixField];
            JCheckBox checkBox = _bupSummaryBox[ixField];
            property.deleteReferences();
            
            // look for group
            if (property.isGrouped()==true && property.isFirstOfGroup()==false) {
                property.setUseIt(isGroupUsed);
            }
            else {
                property.setUseIt(checkBox.isSelected());
                if (property.isFirstOfGroup()==true) {
                    isGroupUsed = property.isUsed();
                }
            }

            if (property.isUsed()) {
                property.addReference(ixColumn++, 1);
            }
        }
        
        for (int ixField = 0; ixField < NbModalities; ixField++) {
            CreateExcelListProperty property = modalityProperties_[ixField];
            JCheckBox checkBox = _modalityBox[ixField];
            property.deleteReferences();
            
            // look for group
            if (property.isGrouped()==true && property.isFirstOfGroup()==false) {
                property.setUseIt(isGroupUsed);
            }
            else {
                property.setUseIt(checkBox.isSelected());
                if (property.isFirstOfGroup()==true) {
                    isGroupUsed = property.isUsed();
                }
            }

            if (property.isUsed()) {
                property.addReference(ixColumn++, 1);
            }
        }
        
        for (int ixField = 0; ixField < NbClients; ixField++) {
            CreateExcelListProperty property = clientProperties_[ixField];
            JCheckBox checkBox = _clientBox[ixField];
            property.deleteReferences();
            // The client's document list is emptied here so that createExcelTableFromBupData
            // starts from nothing on every run.
            clientProperties_[ixField].documentDescriptorList_.clear();
            
            // look for group
            if (property.isGrouped()==true && property.isFirstOfGroup()==false) {
                property.setUseIt(isGroupUsed);
            }
            else {
                property.setUseIt(checkBox.isSelected());
                if (property.isFirstOfGroup()==true) {
                    isGroupUsed = property.isUsed();
                }
            }
        }
        
        
        try
        {
            // A null return from document creation makes the next line throw NullPointerException,
            // which lands in the catch below.
            ExcelDocument doc = createExcelTableFromBupData();
            // A missing editor becomes an IOException so it follows the same warning path as other
            // failures.
            DocumentEditor newModel = doc.getEditor(_myModel.getParentModel());
            if (newModel == null) {
            	throw new IOException(Messages.getString("CreateExcelListView.0125")+" "+Messages.getString("CreateExcelListView.0126"));
            }
            _myModel.getParentModel().addApplicationToDesktop(newModel);

            try
            {
                // A veto on closing only gets printed; the new editor is already on the desktop.
                _myModel.closeApplication();
            }
            catch( PropertyVetoException e )
            {
                e.printStackTrace();
            }
        }
        catch( Exception ex )
        {
            ex.printStackTrace();

            String msg = Messages.getString("CreateExcelListView.0127")+":\n"; //$NON-NLS-1$
            
            msg += ex.getMessage();
			// The message is compared with a text built from message parts, and on a match a
			// further hint is appended.
			if (ex instanceof ExcelException && ex.getMessage().equals(Messages.getString("CreateExcelListView.0128")+" "+Messages.getString("CreateExcelListView.0129")+" "+Messages.getString("CreateExcelListView.0130"))) {
				msg += "\n"+Messages.getString("CreateExcelListView.0131")+" "+Messages.getString("CreateExcelListView.0132");
			}

            MTUtil.showMessageDialog(this,
                msg,
                Messages.getString("CreateExcelListView.0133"),
                JOptionPane.WARNING_MESSAGE);
        }
        
        
        // Choices are saved after success or failure alike, including the client untickings made
        // in PRS mode.
        for (int ixField = 0; ixField < NbStammdaten; ixField++) {
        	stammDatenProperties_[ixField].saveState();
        }
        for (int ixField = 0; ixField < NbBupSummary; ixField++) {
        	bupSummaryProperties_[ixField].saveState();
        }
        for (int ixField = 0; ixField < NbModalities; ixField++) {
        	modalityProperties_[ixField].saveState();
        }
        for (int ixField = 0; ixField < NbClients; ixField++) {
        	clientProperties_[ixField].saveState();
        }
        // The two options are stored under their own fixed keys, read back in the constructor; the
        // PRS option is not stored.
        ApplProperties.setProperty("CreateExcelListProperty.IsPrePost", Boolean.toString(_isPrePost));
        ApplProperties.setProperty("CreateExcelListProperty.HasPIS", Boolean.toString(_hasPIS));
    }


    /**
     * Return the default title for the view.
     */
    @Override
    public String defaultTitle()
    {
        // Title text comes from Messages.
        return Messages.getString("CreateExcelListView.0134");
    }

    /**
     * Returns the initial location for the view.
     * 
     */
    @Override
    public Point initialLocation()
    {
        // Places the view at the top-left corner.
        return new Point(0, 0);
    }

    /**
     * Return the initial dimension for the view
     */
    @Override
    public Dimension initialDimension()
    {
        // Initial size of 800 by 400 pixels; the content scrolls beyond that.
        return new Dimension(800, 400);
    }


    /**
     * A cell that postProcessTables formats after the data is written: sheet name, column, row
     * relative to the first data row, bold flag and optional format string.
     */
    class ExcelPosition
    {
    	public ExcelPosition() {
    		
    	}
    	
    	public int xColumn() {return _xColumn;}
    	public int yRow() {return _yRow;}
    	public String sheetName() {return _sheetName;}
        public void xColumn(int xColumn) {_xColumn = xColumn;}
        public void yRow(int yRow) {_yRow = yRow;}
        public void sheetName(String name) {_sheetName = name;}
        public boolean bold() {return _bold;}
        public void bold(boolean _bold) {this._bold = _bold;}
        
        public String format() {return _format;}
        public void format(String _format) {this._format = _format;}
        
    	/**
    	 * -1 marks an unset column or row; fillTablesAsPrePostCompare sets both before handing the
    	 * position on.
    	 */
    	private int _xColumn = -1;
    	private int _yRow = -1;
    	private String _sheetName = "";
    	private boolean _bold = false;
    	/**
    	 * A null format tells postProcessTables to leave the cell's format alone.
    	 */
    	private String _format = null;
    }
    
    
}
