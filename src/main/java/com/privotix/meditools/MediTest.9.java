package com.privotix.meditools;

import com.privotix.meditools.appl.bup.BupTrainingsProtocolEditorModel;
import com.privotix.meditools.documents.types.BupTrainingsProtocolDocumentType;
import com.privotix.meditools.documents.types.BupTrainingsProtocolEditorType;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.utilities.Util;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * Static update steps; each createDocuments method adds the document types or templates for one
 * update and reports progress on standard output.
 */
public class MediTest
{
	/**
	 * GregorianCalendar months are zero-based, so 7 selects the eighth month; the value is
	 * midnight in the default time zone and stamps every template that createDocuments170817
	 * creates.
	 */
	public static final Timestamp timeStamp_MT_9_0_07 = new Timestamp( new GregorianCalendar( 2017, 7, 17, 0, 0 ).getTime().getTime() );

	/**
	 * Runs only when MediTools.Version is at least 8; on lower versions it prints its header and
	 * does nothing else.
	 */
	public static void createDocuments160629( String dataDir, boolean createUpdateFiles, ProgressView progress ) throws IOException
	{
		System.out.println( "createDocuments160629..." );

		if (MediTools.Version >= 8) {
			System.out.println( "   F\u00fcge ein: HT-\u00dcbungsprotokoll-Editor-A4L..." );
			String txtTpl = "tpl_Textdokument_1_0";
			BupTrainingsProtocolEditorType tpet = new BupTrainingsProtocolEditorType( Messages.getString( "MediTest.0357" ), "1.0", BupTrainingsProtocolEditorModel.class.getName() );
			BupTrainingsProtocolDocumentType tpdt = new BupTrainingsProtocolDocumentType( Messages.getString( "MediTest.0358" ), "1.0", "text/buptrainProt", "BUPTRPRT", txtTpl, //$NON-NLS-1$
					tpet, true, false );
			// The type must be registered before writeDefaultTypeList, or the written list would
			// not contain it.
			DocumentType.addDocumentType( tpdt );
			loadTemplateToDB( dataDir, txtTpl, "txt" );
			DocumentType.writeDefaultTypeList();
			System.out.println( "...ok" );
		}
	}

	public static void createDocuments170817( String dataDir, boolean createUpdateFiles, ProgressView progress ) throws IOException
	{
		System.out.println( "createDocuments170817..." );

		// nlCopyDir always points at the nl tree, whatever the current language; copyDir follows
		// Language.getDirectory(). Both are relative to the working directory.
		String fn, nlCopyDir = "./data/nl/updates/" + "170817", //$NON-NLS-1$ //$NON-NLS-2$
				copyDir = "./data/" + Language.getDirectory() + "/updates/" + "170817"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		Timestamp timeStamp = timeStamp_MT_9_0_07;

		fn = null;
		if (MediTools.Version >= 8) {

			fn = "tpl_CustomTestStepsBlanko_1_1.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0350" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$
			// The target path is built by concatenation while the copy below uses new
			// File(dataDir, fn), so dataDir must end with a separator for both to name the same
			// file.
			createTemplate( dataDir + fn, Messages.getString( "MediTest.0350" ), "1.1", "5000700001", "FCTS", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/FCTS_1.0", timeStamp, 2, true ); //$NON-NLS-1$
			if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

			// Same file name as the step above; the copy after this call takes whatever the file
			// holds at that moment.
			fn = "tpl_CustomTestStepsBlanko_1_1.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0350" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			createTemplate( dataDir + fn, Messages.getString( "MediTest.0350" ), "1.1", "3000700001", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
			if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

			// This step reuses fn from above and copies nothing to the update directory.
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0351" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			createTemplate( dataDir + fn, Messages.getString( "MediTest.0351" ), "1.1", "4000700001", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					"text/xml/F073_2.0", timeStamp, 2, true ); //$NON-NLS-1$

			// These localized report templates are created only for English and Polish
			// installations.
			if (Language.isEnglish() || Language.isPolish()) {

				fn = "tpl_Klientenbericht_3_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0301" ) + "\"" + Messages.getString( "MediTest.0232" ) + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ Messages.getString( "MediTest.0337" ) + "\" " + Messages.getString( "MediTest.0302" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0232" ), "3.1", "3000100002", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				fn = "tpl_Elternbericht_3_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0303" ) + "\"" + Messages.getString( "MediTest.0233" ) + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ Messages.getString( "MediTest.0338" ) + "\" " + Messages.getString( "MediTest.0304" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0233" ), "3.1", "3000200002", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				fn = "tpl_Elternbericht_ext_2_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0298" ) + "\"" + Messages.getString( "MediTest.0299" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ " " + Messages.getString( "MediTest.0339" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ Messages.getString( "MediTest.0300" ) ); //$NON-NLS-1$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0328" ), "2.1", "3000210001", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				fn = "tpl_hoerfit_2_1.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0307" ) + "\"" + Messages.getString( "MediTest.0308" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ " " + Messages.getString( "MediTest.0340" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ Messages.getString( "MediTest.0309" ) ); //$NON-NLS-1$
				createTemplate( dataDir + fn, Messages.getString( "MediTest.0310" ), "2.1", "3000310001", "F066", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F066_3.0", timeStamp, 2, true ); //$NON-NLS-1$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );

				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0318" ) + "\"" + Messages.getString( "MediTest.0319" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
							+ " " + Messages.getString( "MediTest.0343" ) + "\" " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ Messages.getString( "MediTest.0320" ) ); //$NON-NLS-1$
				createTemplate( dataDir + "tpl_hoerfit_2_1.mbv", Messages.getString( "MediTest.0321" ), "2.1", "4000310001", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F073_2.0", timeStamp, 2, true ); //$NON-NLS-1$

				fn = "tpl_bass_1_0.mbv";
				if (progress != null)
					progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0352" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							+ " NL" + Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// Only the bass and NL steps check the result. A null return aborts the whole
				// update with an IOException, and templates already written stay in place.
				if (createTemplate( dataDir + fn, Messages.getString( "MediTest.0352" ), "1.0", "4000800001", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						"text/xml/F073_2.0", timeStamp, 2, true ) == null ) //$NON-NLS-1$
					throw new IOException( Messages.getString( "MediTest.0363" ) + dataDir + fn + Messages.getString( "MediTest.0364" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				if (createUpdateFiles) Util.copyFile( new File( dataDir, fn ), new File( copyDir, fn ) );
			}

			String nlDir;
			// With update files, the NL templates are built in the nl data path and copied to
			// nlCopyDir afterwards; without them, they are written straight into nlCopyDir. The
			// separator is appended because createTemplate gets a concatenated path, not a File.
			if (createUpdateFiles) nlDir = Language.setCorrectPath( dataDir, "nl" ); //$NON-NLS-1$
			else nlDir = nlCopyDir + "\\"; //$NON-NLS-1$
			fn = "tpl_bass_1_0.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0314" ) + "\"" + Messages.getString( "MediTest.0352" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ " NL" + Messages.getString( "MediTest.0342" ) + "\" " + Messages.getString( "MediTest.0315" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// The NL variants run for every language as long as the version check passes. They get
			// their own IDs and a " NL" suffix on the name, so they sit beside the localized ones
			// instead of replacing them.
			if (createTemplate( nlDir + fn, Messages.getString( "MediTest.0352" ) + " NL", "1.0", "4000800002", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/F073_2.0", timeStamp, 2, true ) == null ) //$NON-NLS-1$
				throw new IOException( Messages.getString( "MediTest.0363" ) + nlDir + fn + Messages.getString( "MediTest.0364" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			// Copies from nlDir, not dataDir, so the source is where the template above was just
			// written.
			if (createUpdateFiles) Util.copyFile( new File( nlDir, fn ), new File( nlCopyDir, fn ) );

			fn = "tpl_hoerfit_2_1.mbv";
			if (progress != null)
				progress.setProgressLabel( Messages.getString( "MediTest.0318" ) + "\"" + Messages.getString( "MediTest.0319" ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						+ " NL" + Messages.getString( "MediTest.0343" ) + "\" " + Messages.getString( "MediTest.0320" ) ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			if (createTemplate( nlDir + fn, Messages.getString( "MediTest.0321" ) + " NL", "2.1", "4000310002", "F073", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					"text/xml/F073_2.0", timeStamp, 2, true ) == null ) //$NON-NLS-1$
				throw new IOException( Messages.getString( "MediTest.0365" ) + nlDir + fn + Messages.getString( "MediTest.0366" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			if (createUpdateFiles) Util.copyFile( new File( nlDir, fn ), new File( nlCopyDir, fn ) );

			System.out.println( "...ok" );
		}
	}

}
