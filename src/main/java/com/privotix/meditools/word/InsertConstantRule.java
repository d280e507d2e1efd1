package com.privotix.meditools.word;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.LogViewer;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.msword.OleWordDocument;
import com.privotix.msword.WordException;
import com.privotix.utilities.Util;

import java.io.IOException;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

/**
 * Replaces a bookmark by the value of a selected constant.
 * <br><br>
 * <b>EN:</b>
 * <br><br>
 * In contrast to most other rules, the selected field is one of the listed
 * constants.
 * 
 * <br><br>
 * <code>
 * Date  			      TODAY
 * User  			      USER
 * Owner 			      OWNER
 * Orga  			      ORGANISATION
 * Street			      STREET
 * ZIP 			        ZIP
 * City 			      CITY
 * Phone  			    FON
 * Fax 			        FAX
 * Mail 			      MAIL
 * </code>
 * <br><br>
 * <b>DE:</b>
 * <br><br>
 * Die Werte werden wie folgt ermittelt:
 * <ul>
 * <li>TODAY (Aktuelles Datum)</li>
 * <li>USER (angemeldeter Benutzer)</li>
 * <li>OWNER  main.user</li>
 * <li>ORGANISATION main.orga</li>
 * <li>STREET main.street</li>
 * <li>ZIP  main.zip</li>
 * <li>CITY  main.city</li>
 * <li>FON  main.fon</li>
 * <li>FAX  main.fax</li>
 * <li>MAIL  main.mail</li>
 * </ul>          
 */
public class InsertConstantRule extends Rule {


  /**
   * <b>EN: </b>Current date.
   */
  public static final int TODAY = 0;

  /**
   * <b>EN: </b>Name of the current user.  
   */
  public static final int USER = 1;

  /**
   * <b>EN: </b>Name of the practice owner. 
   */
  public static final int OWNER = 2;

  /**
   * <b>EN: </b>Name of the organisation (Health Service, GP practice) 
   */
  public static final int ORGANISATION = 3;

  /**
   * <b>EN: </b>Street of the organisation 
   */
  public static final int STREET = 4;

  /**
   * <b>EN: </b>ZIP code of the organisation 
   */
  public static final int ZIP = 5;

  /**
   * <b>EN: </b>City of the organisation 
   */
  public static final int CITY = 6;

  /**
   * <b>EN: </b>Phone number of the organisation 
   */
  public static final int FON = 7;

  /**
   * <b>EN: </b>FAX number of the organisation 
   */
  public static final int FAX = 8;

  /**
   * <b>EN: </b>Email address of the organisation 
   */
  public static final int MAIL = 9;


  /**
   * <b>EN: </b>Name of the constant representing the current date.
   */
  public static String TODAY_FIELD = null;

  /**
   * <b>EN: </b>Name of the constant representing the current user. 
   */
  public static String USER_FIELD = null;

  /**
   * <b>EN: </b>Name of the constant representing the name of the
   * OWNER.
   */
  public static String OWNER_FIELD = null;

  /**
   * <b>EN: </b>Name of the constant representing the name of the
   * owning organisation. 
   */
  public static String ORGANISATION_FIELD = null;


  /**
   * Name of the constant representing the street address of the 
   * organisation.
   */
  public static String STREET_FIELD = null;


  /**
   * Name of the constant representing the ZIP code of the organisation.
   */
  public static String ZIP_FIELD = null;

  /**
   * <b>EN: </b>Name of the constant representing the City
   * of the organisation.
   */
  public static String CITY_FIELD = null;


  /**
   * <b>EN: </b>Name of the constant representing the phone number of
   * the organisation. 
   */
  public static String FON_FIELD = null;


  /**
   * <b>EN: </b>Name of the constant representing the fax number of
   * the organisation. 
   */
  public static String FAX_FIELD = null;


  /**
   * <b>EN: </b>Name of the constant representing the email address of
   * the health service / practice.
   */
  public static String MAIL_FIELD = null;


  /**
   * <b>EN: </b>Array of the constant names.
   */
  public static String[] CONSTANTS = {
    
      TODAY_FIELD,
      USER_FIELD,
      OWNER_FIELD,
      ORGANISATION_FIELD,          
      STREET_FIELD,
      ZIP_FIELD,
      CITY_FIELD,                
      FON_FIELD,
      FAX_FIELD,                 
      MAIL_FIELD,
  };



  /**
   * Loads the static strings from {@code Messages}.
   * <br><br>
   * <b>EN:</b>
   * <ul>
   * <li> TODAY_FIELD </li>
   * <li> USER_FIELD</li>
   * <li> OWNER_FIELD</li>
   * <li> ORGANISATION_FIELD</li>
   * <li> FAX_FIELD</li>
   * <li> MAIL_FIELD</li>
   * <li> STREET_FIELD</li>
   * <li> ZIP_FIELD</li>
   * <li> CITY_FIELD</li>
   * <li>FON_FIELD</li>
   * </ul>
   */
  public static void fillStaticStrings() {
    TODAY_FIELD = Messages.getString("InsertConstantRule.0000");
    USER_FIELD = Messages.getString("InsertConstantRule.0001");
    OWNER_FIELD = Messages.getString("InsertConstantRule.0002");
    ORGANISATION_FIELD = Messages.getString("InsertConstantRule.0003");
    STREET_FIELD = Messages.getString("InsertConstantRule.0004");
    ZIP_FIELD = Messages.getString("InsertConstantRule.0005");
    CITY_FIELD = Messages.getString("InsertConstantRule.0006");
    FON_FIELD = Messages.getString("InsertConstantRule.0007");
    FAX_FIELD = Messages.getString("InsertConstantRule.0008");
    MAIL_FIELD = Messages.getString("InsertConstantRule.0009");

    // The array was filled when the class was initialised, while every _FIELD was still null, so
    // reassigning the fields alone would not change it. Each entry is written again here, and its
    // position must match the int constant of the same name (TODAY = 0 through MAIL = 9). Until
    // this method has run, every entry of CONSTANTS is null.
    CONSTANTS[0] = TODAY_FIELD;
    CONSTANTS[1] = USER_FIELD;
    CONSTANTS[2] = OWNER_FIELD;
    CONSTANTS[3] = ORGANISATION_FIELD;          
    CONSTANTS[4] = STREET_FIELD;
    CONSTANTS[5] = ZIP_FIELD;
    CONSTANTS[6] = CITY_FIELD;                
    CONSTANTS[7] = FON_FIELD;
    CONSTANTS[8] = FAX_FIELD;                 
    CONSTANTS[9] = MAIL_FIELD;
  }

  /**
   * <b>EN:</b> Index of the user's selection into {@code CONSTANTS[]}. 
   */
  protected int index_ = -1;





  /**
   * {@code Rule.process(Entry entry, OleWordDocument wordDoc, XMLDocument xmlFile, LogViewer log)}
   * <br><br>
   * <b>EN:</b> The value of the selected constant is determined (current date,
   * current user or a {@code main.*} application property) and the bookmark
   * named by the field of {@code Entry entry} in the {@code Word} template
   * {@code OleWordDocument wordDoc} is replaced with it. An empty value is
   * replaced by a single space.
   */
  @Override
  public void process( final Entry       entry , 
      final OleWordDocument wordDoc ,
      final XMLDocument     xmlFile , 
      final LogViewer       log      ) throws WordException, IOException
  {
    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,  
        Messages.getString("InsertConstantRule.0010") + " \"" + entry.getField() + "\" " +
            "(" + getDescription() + ")" + " ");
    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,  
    "   InsertConstantRule"); 
    // The bounds check keeps this log line from throwing when no constant is selected; the raw
    // index is printed instead.
    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,  
    "   field  : " + ( index_ >= 0 && index_ < CONSTANTS.length ? CONSTANTS[index_] : String.valueOf(index_) ));   

    // The same message goes both to the application log and, when present, to the log viewer.
    if ( log != null )
      log.addText
      ( Messages.getString("InsertConstantRule.0010") + " \"" + entry.getField() + "\" " +
          "(" + getDescription() + ")" + " "
      );

    String rplVal = null;         // value for BOOKMARK replacement

    switch( index_ )
    {
      case TODAY:
        rplVal =  Util.dateFormat.format( new Date() );
        break;

      case USER:
        // While the service is running, no user is looked up and rplVal stays null, so the
        // bookmark is later filled with a single space.
        if ( !MediTools._isServiceRunning )
        {
          rplVal = MTAuthenticator.getCurrentUser();
        }
        break;

        case OWNER:
        {
          // A property that is not set leaves rplVal null, which is later turned into a single
          // space.
          rplVal = ApplProperties.getProperty("main.user");
          break;
        }

        case ORGANISATION:
        {
          rplVal = ApplProperties.getProperty("main.orga");
          break;
        }

        case STREET:
        {
          rplVal = ApplProperties.getProperty("main.street");
          break;
        }

        case ZIP:
        {
          rplVal = ApplProperties.getProperty("main.zip");
          break;
        }

        case CITY:
        {
          rplVal = ApplProperties.getProperty("main.city");
          break;
        }

        case FON:
        {
          rplVal = ApplProperties.getProperty("main.fon");
          break;
        }

        case FAX:
        {
          rplVal = ApplProperties.getProperty("main.fax");
          break;
        }

        case MAIL: 
        {
          rplVal = ApplProperties.getProperty("main.mail");
          break;
        }

        // With index_ at -1 or out of range, the bookmark is left untouched and no exception is
        // raised.
        default:
          if( log != null )
            log.addText
            (Messages.getString("InsertConstantRule.0011") + " " + 
                index_ + " " +
                Messages.getString("InsertConstantRule.0012") 
                + "\n" );
          return;
    }

    MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,  
        "   rplVal: " + rplVal);

    // A WordException from the replacement is only reported to the log viewer and is not rethrown,
    // so the caller carries on with the next entry.
    try
    {
      // Null, empty and whitespace-only values all become exactly one space, e.g. "   " becomes "
      // ".
      if (rplVal == null || rplVal.trim().length() == 0)
      {
        rplVal = " ";
        MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,  
        "   rplVal: SPACE");
      }

      wordDoc.replaceBookmark( entry.getField() , rplVal ); 
      MTUtil.logprint(MediTools._xmlToWordBookmarkReplacementLogLevel,  
      "   replaceBookmark");
      if ( log != null )
        log.addText
        ( Messages.getString("InsertConstantRule.0013") + "\n" );
    } catch ( WordException ex )
    {
      if( log != null )
        log.addText
        ( Messages.getString("InsertConstantRule.0014") + ": " + ex.getMessage() + "\n" );
    }
  }




  /**
   * Sets the source of the rule.
   * <br><br>
   * <b>EN:</b>
   * <p>The source object may be of the type {@code Integer} (the index into
   * {@code CONSTANTS[]}) or of the type {@code String} (the name of one of
   * the {@code CONSTANTS}, compared ignoring case). Any other source or an
   * unknown name resets the selection to -1.</p>
   *
   * <p>If an {@code Integer} source is out of range, an
   * {@code IndexOutOfBoundsException} is thrown.</p>
   */
  @Override
  public void setSource( final Object source ) throws IllegalArgumentException
  {    
    int index = -1;
    if ( source instanceof Integer )
    {
      index = (Integer)source;

      // -1 is accepted and means no selection. Any other value outside 0..CONSTANTS.length-1 is
      // rejected, e.g. 10 for the ten constants.
      if ( index < -1 || index >= CONSTANTS.length )
        throw new IndexOutOfBoundsException(Messages.getString("InsertConstantRule.0015") + " " + index);
    }
    else if ( source instanceof String )
      for( int i = 0 ; i < CONSTANTS.length ; i++ )
        {
          // With CONSTANTS still null this call throws a NullPointerException, so
          // fillStaticStrings must run before a String source is set. If two names were equal
          // ignoring case, the first match wins.
          if( CONSTANTS[i].equalsIgnoreCase((String) source) )
          {
            index = i;
            break;
          }
        }

    // A source that is neither Integer nor String, or a name not in CONSTANTS, ends here with -1.
    index( index );
  }




  /**
   * <b>EN:</b> Get the source of the rule, the index of the selected constant.
   */
  @Override
  public Object getSource()
  {
    // The returned Integer can be passed back to setSource to restore the same selection.
    return new Integer(index_);
  }




  /**
   * <b>EN:</b> Set the index of the user's selection into {@code CONSTANTS[]}.
   */
  public void index( final int index )
  {
    // Unlike setSource, no range check is made here, so a value other than -1 or 0..9 reaches
    // toString and process unchecked.
    index_ = index;
  }




  /**
   * <b>EN:</b> Get the index of the user's selection into {@code CONSTANTS[]}.
   */
  public int index()
  {
    return index_;
  }


  /**
   * Gets a string representation of this Rule or of one of it's sub types.
   * <br><br>
   * <b>EN:</b>
   * <br>Necessary for showing the Rule in the GUI.
   */
  @Override
  public String toString()
  {
    // Any index_ other than -1 must lie within CONSTANTS; 10, for example, throws an
    // ArrayIndexOutOfBoundsException.
    if( index_ == -1 )
      return "";
    else
      return CONSTANTS[index_];
  }




  /**
   * <b>EN:</b> Nothing to initialise for this rule.
   */
  @Override
  public void initializeEmpty()
  {
  }

  /**
   * Creates a cell editor for editing the rules field in the JTable.
   * <br><br>
   * <b>EN:</b>
   * <p>The field is edited with a non-editable {@code JComboBox} listing
   * the {@code CONSTANTS}. Editing starts on a double click.</p>
   *
   * @return the cell editor
   */
  public static TableCellEditor getCellEditor()
  {
    // The items are taken from CONSTANTS as it is at call time, so fillStaticStrings must have run
    // first or the list shows nulls.
    final JComboBox<String> comboBox = new JComboBox<String>( CONSTANTS );
    comboBox.setEditable(false);

    final DefaultCellEditor editor = new DefaultCellEditor( comboBox )
    {
      private static final long serialVersionUID = 1L;

      @Override
      public Object getCellEditorValue()
      {
        // The selected display name is returned; setSource resolves it back to its index through
        // the String branch.
        return comboBox.getSelectedItem();
      }
    };

    // Editing starts only on a double click, so a single click just selects the cell.
    editor.setClickCountToStart(2);

    return editor;
  }



  /**
   * Return the list of possible values to insert in the combobox of the editor;
   * for this class this is simply the static list of constants.
   */
  protected static String[] getValueList()
  {
    // The shared static array itself is returned, so writing into it changes CONSTANTS for every
    // rule.
    return CONSTANTS;
  }





  public static String getDescription()
  {
    return Messages.getString("InsertConstantRule.0016");
  }

}
