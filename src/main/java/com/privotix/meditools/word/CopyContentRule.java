/*
 * Implements a bookmark rule whose source is an XML attribute path. process looks that path up in
 * the XMLDocument and writes the value into the Word bookmark named by the entry's field, logging
 * each step through MTUtil and, when given, a LogViewer. The static helpers build the table cell
 * editor for choosing that path. They walk the editor components of the template's document type
 * and of related master-data types, and collect the attribute tag paths found there into a sorted
 * list shown in an editable combo box.
 */
package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.database.Database;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.meditools.xml.gui.XMLTagEditorIfc;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;

public class CopyContentRule extends Rule {

    /**
     * Attribute path looked up in the XMLDocument; while it is empty or blank, process returns
     * without touching the Word document.
     */
    protected String tagname_ = ""; //$NON-NLS-1$

    /**
     * Sets the tag name; a source that is not a String yields an empty tag name.
     * @param value the source
     */
    @Override
	public void setSource(Object value) throws IllegalArgumentException {
		String tgn;
		if (value instanceof String) {
			tgn = (String) value;
		} else {
			tgn = ""; //$NON-NLS-1$
		}
		// Because null and non-String sources become "", such a rule is later skipped by process
		// instead of failing.
		tagname(tgn);
	}

	/**
     * Gets the tag name.
     */
    @Override
	public Object getSource() {
    	// Returns the same field that tagname(String) sets, so getSource and tagname() always
    	// agree.
    	return tagname_;
    }
    
    /**
     * Initializes Rule (no action required)
     * 
     * @see com.privotix.meditools.word.Rule#initializeEmpty()
     */
    @Override
	public void initializeEmpty() {
    }

    /**
     * Process this Rule
    * @param entry Entry of the Bookmark that this rule belongs to
    * @param wordDoc OleWordDocument that the rule must be applied to
    * @param document XMLDocument
    * @param log LogViewer to write to more detailed information
     * @throws WordException
     * @throws IOException
     */
    @Override
	public void process( Entry entry, OleWordDocument wordDoc, XMLDocument document, LogViewer log )
    throws WordException, IOException {
        String attr, docVal = null;

        MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   CopyContentRule" ); //$NON-NLS-1$
        attr = tagname();
        MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   attr  : " + attr ); //$NON-NLS-1$
        // A tag of only spaces counts as missing, and the method leaves before reading the
        // document.
        if( ( attr == null ) || ( attr.trim().length() == 0 ) ) {
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   NO attr  : RETURN" ); //$NON-NLS-1$
            return;
            }
        // With no document, docVal stays null and the check below returns.
        if( document != null ) docVal = document.getAttribute( attr );
        MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   docVal: " + docVal ); //$NON-NLS-1$
        // A missing or blank value leaves the bookmark and its existing text unchanged.
        if( ( docVal == null ) || ( docVal.trim().length() == 0 ) ) {
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   NO docVal  : RETURN" ); //$NON-NLS-1$
            return;
            }

        try
            {
            // The same message text is built twice, once for the optional LogViewer and once for
            // the MTUtil log.
            if( log != null ) log.addText( Messages.getString("CopyContentRule.0000")+" "+  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                                          "\""+  //$NON-NLS-1$
                                          entry.getField() +  //$NON-NLS-1$
                                          "\""+" "+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                          "("+  //$NON-NLS-1$
                                          getDescription()+  //$NON-NLS-1$
                                          ")"+" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                          );
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,Messages.getString("CopyContentRule.0000")+" "+  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                    "\""+  //$NON-NLS-1$
                    entry.getField() +  //$NON-NLS-1$
                    "\""+" "+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    "("+  //$NON-NLS-1$
                    getDescription()+  //$NON-NLS-1$
                    ")"+" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    );
            // The entry's field serves as the bookmark name, and the value is written verbatim.
            wordDoc.replaceBookmark( entry.getField(), docVal );
            MTUtil.logprint( MediTools._xmlToWordBookmarkReplacementLogLevel,"   replaceBookmark" ); //$NON-NLS-1$
            if( log != null ) {
                log.addText( Messages.getString("CopyContentRule.0001")+"\n" );  //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
        catch ( WordException e ) {
            // Only WordException is caught here, so an IOException still reaches the caller; with
            // a null log the failure is not reported anywhere.
            if( log != null ) log.addText( Messages.getString("CopyContentRule.0002")+": "+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                           e.getMessage() +"."+"\n" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                         );
            }
    }



    public void tagname( String v )            {
        tagname_ = v;
    }

    public String tagname()            {
        return tagname_;
    }

    @Override
    public String toString() {
        // May return null if tagname(null) was called directly, since only setSource maps
        // non-Strings to "".
        return tagname();
    }

    public static TableCellEditor getCellEditor( TemplateDescriptor td ) {
        // getValueList returns null for an unknown mime type or meta ID, and that case yields an
        // empty combo box.
        String[] values = getValueList( td );
        JComboBox<String> comboBox = new JComboBox<>( values != null ? values : new String[0] );
        // Editable, so the user can type a path that is not in the collected list.
        comboBox.setEditable( true );
        DefaultCellEditor editor =
        new DefaultCellEditor(comboBox)
        {
            private static final long serialVersionUID = 1L;

            @Override
			public Object getCellEditorValue()
            {
                return comboBox.getSelectedItem();
            }
        };
        // Editing starts only on a double click, so a single click just selects the table cell.
        editor.setClickCountToStart(2);
        return editor;
    }
    
    /**
     * Returns null when a document type cannot be found, but throws IllegalArgumentException when
     * the mime type is known and matches none of the listed prefixes. For example, a mime type
     * starting with "text/xml/EPA" gathers "/EPA" paths, then "/Stammdaten" paths, then
     * "/Anamnese" paths.
     */
    protected static String[] getValueList( TemplateDescriptor td ) {
        JComponent    editor=null;
        DocumentType  type=null;
        String        prefix;
        ArrayList<String> result=new ArrayList<>();

        String mimetype=td.getDestinationMimetype();
        type=DocumentType.getByMimeType( mimetype );
        if( type==null ) {
            System.err.println( "MimeType unknown:"+mimetype ); //$NON-NLS-1$
            return null;
        }
        // The blank entry lets the user clear the choice, and it stays first after sorting because
        // "" sorts before any non-empty string.
        result.add( "" ); //$NON-NLS-1$
        editor=type.createEditorComponent();
        // F066 and F073 templates share the same root prefix.
        if( mimetype.startsWith("text/xml/F066") ) { //$NON-NLS-1$
            prefix="/Pruefprotokoll"; //$NON-NLS-1$
            }
        else if( mimetype.startsWith("text/xml/F073") ) { //$NON-NLS-1$
            prefix="/Pruefprotokoll"; //$NON-NLS-1$
            }
        else if( mimetype.startsWith("text/xml/EPA") ) { //$NON-NLS-1$
            prefix="/EPA"; //$NON-NLS-1$
            }
        else if( mimetype.startsWith("text/xml/ANM") ) { //$NON-NLS-1$
            prefix="/Anamnese"; //$NON-NLS-1$
            }
        else {
            throw new IllegalArgumentException( Messages.getString("CopyContentRule.0003")+" "+ //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    mimetype+" "+ //$NON-NLS-1$
                    Messages.getString("CopyContentRule.0004")+ //$NON-NLS-1$
                    " "+ //$NON-NLS-1$
                    Messages.getString("CopyContentRule.0005") //$NON-NLS-1$
                    );
            }
        result.addAll( collectTagNames( editor, prefix ) );

        // Master-data paths are added for every supported template type, after the template's own
        // paths.
        type=DocumentType.getByMetaID( Database.META_STAMMDATEN );
        if( type==null ) {
            System.err.println( "MetaID unknown:"+Database.META_STAMMDATEN ); //$NON-NLS-1$
            return null;
        }
        editor=type.createEditorComponent();
        prefix="/Stammdaten"; //$NON-NLS-1$
        result.addAll( collectTagNames( editor, prefix ) );
        if( mimetype.startsWith("text/xml/F066") ||  //$NON-NLS-1$
            mimetype.startsWith("text/xml/F073") ||  //$NON-NLS-1$
            mimetype.startsWith("text/xml/EPA")  //$NON-NLS-1$
            ) {
            // Anamnesis paths are added only for F066, F073 and EPA templates; an ANM template
            // already collected them under its own prefix.
            type=DocumentType.getByMetaID( Database.META_ANAMNESE );
            if( type==null ) {
                System.err.println( "MetaID unknown:"+Database.META_ANAMNESE ); //$NON-NLS-1$
                return null;
                 }
            editor=type.createEditorComponent();
            prefix="/Anamnese"; //$NON-NLS-1$
            result.addAll( collectTagNames( editor, prefix ) );
            }
        result.remove( null );
        String s_result[] = result.toArray( new String[ result.size() ] );
        result=null;
        // Natural String ordering; duplicate paths from different editors are kept.
        Arrays.sort( s_result );
        return s_result;
    }

    /**
     * Works depth-first: it recurses into every JComponent child first and then checks the
     * component itself, so nested tags come before their container's tag. For example, a tag
     * "Patient@Name" under prefix "/Stammdaten" is added as "/Stammdaten/Patient@Name".
     */
    protected static ArrayList<String> collectTagNames( JComponent comp, String prefix ) {
        ArrayList<String> list = new ArrayList<>();
        String tag;
        if( comp.getComponentCount()>0 ) {
            for( int i=0; i<comp.getComponentCount(); i++ ) {
                if( comp.getComponent(i) instanceof JComponent ) {
                    list.addAll( collectTagNames( (JComponent)comp.getComponent(i), prefix ) );
                    }
                }
            }
        // is XMLTagEditorIfc?
        if( comp instanceof XMLTagEditorIfc ) {
        	tag=((XMLTagEditorIfc)comp).getTagName();
        	// only attribute tags (containing '@') are offered
        	if( tag!=null && tag.indexOf('@')!=-1 ) list.add( prefix+"/"+tag ); //$NON-NLS-1$
            }
        // return result...
        return list;
    }
    
    /**
	 * Returns a detailed description of this rule.
	 * @return the description
	 */
    public static String getDescription() {
		// Shown in parentheses in this rule's log lines inside process.
		return Messages.getString("CopyContentRule.0006"); //$NON-NLS-1$
	}

}
