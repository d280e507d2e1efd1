package com.privotix.meditools.utilities;

import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.utilities.Util;
import com.privotix.utilities.sort.ExchangeSorter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Keeps service dates per device in application properties, under keys of the form
 * "serviceInterval.<kind>.<type>.<number>", plus two id lists for activated and deactivated
 * devices.
 */
public class DeviceServiceManager {

	/**
	 * Set only after a non-empty message has been shown, so the summary appears at most once per
	 * run, while runs of checks that find nothing due keep checking.
	 */
	static boolean wasServiceMessageAlreadyShown = false;
	
	public static void checkForShowServiceMessage()
	{
		// Versions below 8 never show service messages.
		if ( MediTools.Version < 8 )
		{
			return;
		}
		if ( wasServiceMessageAlreadyShown )
		{
			return;
		}
		
		String[] deviceIdList = getAllActivatedDeviceIds();
		ExchangeSorter sorter = new ExchangeSorter();
		// Sorted so that the numbered entries follow device id order.
		sorter.sort( deviceIdList );
		sorter = null;
		
		String msg = "";
		int entryNumber = 1;
		for ( String deviceId : deviceIdList )
		{
			String entry = checkForShowServiceMessageForDevice( deviceId );
			if ( entry != null )
			{
				// Only devices with a message get a number, so numbering starts at 1 with no gaps.
				msg += Integer.toString( entryNumber++ ) + ". " + entry + "\n";
			}
		}

		if ( msg.length() > 0 )
		{
			msg += "\n    " + Messages.getString("DeviceServiceManager.0001") + "\n\n    " //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("DeviceServiceManager.0002") + "\n    " + Messages.getString("DeviceServiceManager.0003"); //$NON-NLS-1$ //$NON-NLS-2$
			MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(), msg, Messages.getString("DeviceServiceManager.0004") ); //$NON-NLS-1$
			wasServiceMessageAlreadyShown = true;
		}
	}

	/** @brief Check if a service date has been exceeded for a device and return the service message if necessary
	 *
	 * @return a string which contains the service message or null, if no message necessary
	 */
	static String checkForShowServiceMessageForDevice( String deviceId )
	{
		Calendar nextServiceDate = getNextServiceDate( deviceId );
		
		if ( nextServiceDate == null )
		{
			return null;
		}

		// Dates at which a reminder is due, starting with the service date itself
		ArrayList<Calendar> msgDateList = new ArrayList<Calendar>();
		
		// Each reminder starts from a fresh clone, so the adds never shift nextServiceDate or each
		// other. For a service date of 15 June the list is 15 Jun, 8 Jun, 1 Jun, 15 May, 1 May, 15
		// Apr and 15 Mar.
		Calendar cal = (Calendar) nextServiceDate.clone();
		// 0. Exact date
		msgDateList.add( cal );

		cal = (Calendar)nextServiceDate.clone();
		// 1 week before
		cal.add( Calendar.DATE, -7 );
		msgDateList.add( cal );
		
		cal = (Calendar)nextServiceDate.clone();
		// 2 weeks before
		cal.add( Calendar.DATE, -14 );
		msgDateList.add( cal );
		
		cal = (Calendar)nextServiceDate.clone();
		// 1 month before
		cal.add( Calendar.MONTH, -1 );
		msgDateList.add( cal );
		
		cal = (Calendar)nextServiceDate.clone();
		// 1 month and 2 weeks before
		cal.add( Calendar.MONTH, -1 );
		cal.add( Calendar.DATE, -14 );
		msgDateList.add( cal );
		
		cal = (Calendar)nextServiceDate.clone();
		// 2 month before
		cal.add( Calendar.MONTH, -2 );
		msgDateList.add( cal );
		
		cal = (Calendar)nextServiceDate.clone();
		// 3 month before
		cal.add( Calendar.MONTH, -3 );
		msgDateList.add( cal );
		
		// Get the date and time of the last message that has been shown
		String propLastMsgDate = ApplProperties.getProperty( "serviceInterval.lastMessageDate." + deviceId ); //$NON-NLS-1$
		Calendar lastMsgDate = null;
		if ( propLastMsgDate != null )
		{
			lastMsgDate = Calendar.getInstance();
			try
			{
				Date d = Util.isoDateTimeFormat_Space.parse( propLastMsgDate );
				lastMsgDate.setTime( d );
			}
			catch( ParseException e )
			{
				lastMsgDate = null;
			}
		}

		// Today is set to midnight, so a reminder dated today counts as reached from the start of
		// the day.
		Calendar today = Calendar.getInstance();
		// Dates should be compared on day level only 
		today.set( Calendar.HOUR_OF_DAY, 0 );
		today.set( Calendar.MINUTE, 0 );
		today.set( Calendar.SECOND, 0 );
		today.set( Calendar.MILLISECOND, 0 );

		String deviceType = getDeviceTypeFromDeviceId( deviceId );
		String deviceNumber = getDeviceNumberFromDeviceId( deviceId );
		String devName = getDeviceTypeUserFriendlyName( deviceType );
		try
		{
			// The parsed value is discarded. A non-numeric number only prints a stack trace, and
			// processing goes on with the text as it is.
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		String msg = null;
		// The list runs from the service date back to three months before it, so the first reached
		// date that is later than the last shown one is the most recent reminder due. Earlier
		// reminder dates are then skipped for good, because they lie before the stored date.
		for ( int msgIndex=0;
				msgIndex < msgDateList.size();
				msgIndex++ )
		{
			Calendar msgDate = msgDateList.get( msgIndex );
			int days = Util.getDifferenceInDays( today.getTimeInMillis(), nextServiceDate.getTimeInMillis() );
			
			// Show a message if the service is overdue or a reminder date has been reached that has not been shown yet
			if ( ( days < 0 )
					|| ( ( today.compareTo( msgDate ) >= 0 )
						 && ( ( lastMsgDate == null ) || ( lastMsgDate.before( msgDate ) ) )
					   )
			   )
			{
				if ( days > 0 )
				{
					msg = Messages.getString("DeviceServiceManager.0005") + " " + devName + " " + Messages.getString("DeviceServiceManager.0006") + " " + deviceNumber + " " + Messages.getString("DeviceServiceManager.0007") + " " + days + " " + ((days == 1) ? Messages.getString("DeviceServiceManager.0008") : Messages.getString("DeviceServiceManager.0009")) + " " + Messages.getString("DeviceServiceManager.0010") + " " + Util.dateFormat.format(nextServiceDate.getTime()) + " "+ Messages.getString("DeviceServiceManager.0011"); //$NON-NLS-3$ //$NON-NLS-6$ //$NON-NLS-9$
				}
				else if ( days == 0 )
				{
					msg = Messages.getString("DeviceServiceManager.0012") + " " + devName + " " + Messages.getString("DeviceServiceManager.0013") + " " + deviceNumber + " " + Messages.getString("DeviceServiceManager.0014") + " "+ Util.dateFormat.format(nextServiceDate.getTime()) + " " + Messages.getString("DeviceServiceManager.0015"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-6$
				}
				else
				{
					msg = Messages.getString("DeviceServiceManager.0016") + " " + devName + " " + Messages.getString("DeviceServiceManager.0017") + " " + deviceNumber + " " + Messages.getString("DeviceServiceManager.0018") + " " + -days + " " + ((days == -1) ? Messages.getString("DeviceServiceManager.0019") : Messages.getString("DeviceServiceManager.0020")) + " " + Messages.getString("DeviceServiceManager.0021") + " " + Util.dateFormat.format(nextServiceDate.getTime()) + " "+ Messages.getString("DeviceServiceManager.0022") + "\n    " + Messages.getString("DeviceServiceManager.0023"); //$NON-NLS-3$ //$NON-NLS-6$ //$NON-NLS-9$ //$NON-NLS-11$ //$NON-NLS-13$ //$NON-NLS-15$ //$NON-NLS-17$ //$NON-NLS-19$
				}
				// The reminder date itself is stored, not today, so the same reminder never fires
				// twice and the next one fires once its own date is reached.
				ApplProperties.setProperty( "serviceInterval.lastMessageDate." + deviceId, Util.isoDateTimeFormat_Space.format( msgDate.getTime() ) ); //$NON-NLS-1$
				return msg;
			}
		}
		
		return null;
	}

	/**
	 * Returns the stored wished date if there is one, else the last service date plus one year,
	 * else today plus one year. In the last two cases it also writes that result as the wished
	 * date.
	 */
	static Calendar getNextServiceDate( String deviceId )
	{
		Calendar nextServiceDate = null;
		
		Calendar lastServiceDate = null;
		String propLastServiceDate = ApplProperties.getProperty( "serviceInterval.lastServiceDate." + deviceId ); //$NON-NLS-1$
		try
		{
			// An empty property counts as unknown, the same as a missing or unparsable one.
			if ( ( propLastServiceDate != null )
					&& ( propLastServiceDate.length() > 0 ) )
			{
				Date d = Util.isoDateTimeFormat_Space.parse( propLastServiceDate );
				lastServiceDate = Calendar.getInstance();
				lastServiceDate.setTime( d );
			}
		}
		catch( Exception e )
		{
			lastServiceDate = null;
		}
		Calendar today = Calendar.getInstance();
		// Dates should be compared on day level only 
		today.set( Calendar.HOUR_OF_DAY, 0 );
		today.set( Calendar.MINUTE, 0 );
		today.set( Calendar.SECOND, 0 );
		today.set( Calendar.MILLISECOND, 0 );
		
		// Calculate the next service date and return it
		if ( lastServiceDate == null )
		{
			// Last service date is not known. Use current date plus 1 year.
			try
			{
				nextServiceDate = (Calendar) today.clone();
				// Setting YEAR on 29 Feb lets the lenient Calendar roll over to 1 Mar of the next
				// year, whereas add(YEAR, 1) gives 28 Feb.
				nextServiceDate.set( Calendar.YEAR, today.get( Calendar.YEAR ) + 1 );
			}
			catch( Exception e )
			{
				nextServiceDate = null;
				e.printStackTrace();
			}
		}
		else
		{
			// Last service date is known. Use that date plus 1 year.
			nextServiceDate = (Calendar) lastServiceDate.clone();
			nextServiceDate.set( Calendar.YEAR, lastServiceDate.get( Calendar.YEAR ) + 1 );
		}

		// A stored wished date takes precedence over any date derived from the last service.
		String propNextWishedServiceDate = ApplProperties.getProperty( "serviceInterval.nextWishedServiceDate." + deviceId ); //$NON-NLS-1$
		if ( propNextWishedServiceDate != null )
		{
			try
			{
				Calendar nextWishedServiceDate = null;
				nextWishedServiceDate = Calendar.getInstance();
				Date d = Util.isoDateTimeFormat_Space.parse( propNextWishedServiceDate );
				nextWishedServiceDate.setTime( d );
				nextServiceDate = (Calendar) nextWishedServiceDate.clone();
			}
			catch( Exception e )
			{
				// A stored wished date that cannot be parsed yields null, and the device then gets
				// no service message.
				nextServiceDate = null;
				e.printStackTrace();
			}
		}
		else
		{
			// Calculated next service date becomes also the next wished service date, if it does nor exist yet
			ApplProperties.setProperty( "serviceInterval.nextWishedServiceDate." + deviceId, Util.isoDateTimeFormat_Space.format( nextServiceDate.getTime() ) ); //$NON-NLS-1$
			
		}
		
		return nextServiceDate;
	}
	
	/** canonical device type names */
	public static String getAlphatrainer01DeviceType() { return "AlphaTr01"; } //$NON-NLS-1$
	public static String getAlphatrainer02DeviceType() { return "AlphaTr02"; } //$NON-NLS-1$
	public static String getA4L10DeviceType() { return "A4L10"; } //$NON-NLS-1$
	public static String getBupDeviceType() { return "BUP"; } //$NON-NLS-1$
	
	public static void checkLastServiceDateInProps( String deviceType, String deviceNumber, Calendar lastServiceDateOnDevice )
	{
		/*
		 * 1. if INI-File date doesn't exist -> create, write Date from device + 1
		 * 2. if INI-File date is earlier than device -> update INI, write Date from device + 1
		 * 3a. if INI-File date is later -> don't update
		 * 3b. if INI-File date is same -> don't update
		 */
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		String deviceID = deviceType + "." + deviceNumber; //$NON-NLS-1$
		Calendar lastServiceDateInProps = null;
		try
		{
			// A missing or unparsable stored date counts as unknown and leads to case 1.
			Date d = Util.isoDateTimeFormat_Space.parse( ApplProperties.getProperty( "serviceInterval.lastServiceDate." + deviceID ) ); //$NON-NLS-1$
			lastServiceDateInProps = Calendar.getInstance();
			lastServiceDateInProps.setTime( d );
		}
		catch( Exception e )
		{
			lastServiceDateInProps = null;
		}

		// This compares exact instants. A device date equal to or earlier than the stored one
		// leaves both properties as they are.
		if ( ( lastServiceDateInProps == null )
				// Case 1
				|| ( lastServiceDateOnDevice.after( lastServiceDateInProps ) ) )
		{
			ApplProperties.setProperty( "serviceInterval.lastServiceDate." + deviceID, Util.isoDateTimeFormat_Space.format( lastServiceDateOnDevice.getTime() ) ); //$NON-NLS-1$
			// Case 2

			// Set next service date one year in the future too, if nextWishedServiceDate is not known or in the past.
			Calendar nextWishedServiceDate = null;
			try
			{
				Date d = Util.isoDateTimeFormat_Space.parse( ApplProperties.getProperty( "serviceInterval.nextWishedServiceDate." + deviceID ) ); //$NON-NLS-1$
				nextWishedServiceDate = Calendar.getInstance();
				nextWishedServiceDate.setTime( d );
			}
			catch( Exception e )
			{
				nextWishedServiceDate = null;
			}
			// A device date of 10 Mar 2024 with a wished date of 1 Jan 2024 gives 10 Mar 2025. A
			// wished date of 1 Jun 2024 is kept.
			if ( ( nextWishedServiceDate == null )
					|| ( nextWishedServiceDate.before( lastServiceDateOnDevice ) ) )
			{
				nextWishedServiceDate = (Calendar) lastServiceDateOnDevice.clone();
				nextWishedServiceDate.add( Calendar.YEAR, 1 );
				ApplProperties.setProperty( "serviceInterval.nextWishedServiceDate." + deviceID, Util.isoDateTimeFormat_Space.format( nextWishedServiceDate.getTime() ) ); //$NON-NLS-1$
			}
		}
	}

	public static void addNewDeviceEntry( String deviceType, String deviceNumber )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		String deviceID = deviceType + "." + deviceNumber; //$NON-NLS-1$
		// Add to device id list of the props file
		String[] deviceIdList = getAllActivatedDeviceIds();
		// Appends without a duplicate check. Callers check existsDeviceEntry first, as
		// checkServiceInformation does.
		String[] newDevIdList = new String[ deviceIdList.length + 1 ];
		int ixId = 0;
		for ( ixId = 0; ixId < deviceIdList.length; ixId++ )
		{
			try
			{
				Integer.parseInt( getDeviceNumberFromDeviceId( deviceIdList[ ixId ] ) );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			newDevIdList[ ixId  ] = deviceIdList[ ixId ];
		}
		newDevIdList[ ixId ] = deviceID;
		ApplProperties.setPropertyArray( "serviceInterval.deviceIdList", newDevIdList );
		newDevIdList = null;
		deviceIdList = null;
		
		// Make sure this device id isn't present in the deactivated list
		boolean idExistsInDeactivated = false;
		deviceIdList = getAllDeactivatedDeviceIds();
		for ( String did : deviceIdList )
		{
			if ( did.compareTo( deviceID ) == 0 )
			{
				idExistsInDeactivated = true;
				break;
			}
		}
		if ( idExistsInDeactivated )
		{
			// The id must likewise occur only once in the deactivated list.
			newDevIdList = new String[ deviceIdList.length - 1 ];
			int ixIdNew = 0;
			for ( ixId = 0; ixId < deviceIdList.length; ixId++ )
			{
				// Copy all elements to the new list, except the one being removed
				if ( ! deviceIdList[ ixId ].equals( deviceID ) )
				{
					newDevIdList[ ixIdNew ] = deviceIdList[ ixId ];
					ixIdNew++;
				}
			}

			ApplProperties.removePropertyArray( "serviceInterval.deactivatedDeviceIdList" ); //$NON-NLS-1$
			ApplProperties.setPropertyArray( "serviceInterval.deactivatedDeviceIdList", newDevIdList ); //$NON-NLS-1$
		}
	}

	/** @brief Removes a device from the list of activated devices and adds it to the list of deactivated devices
	 */
	public static void deactivate( String deviceType, String deviceNumber )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		String deviceID = deviceType + "." + deviceNumber; //$NON-NLS-1$
		// Remove from device id list of the props file
		String[] deviceIdList = getAllActivatedDeviceIds();
		// The id must be in the activated list exactly once, since the new array is one entry
		// shorter.
		String[] newDevdevIdList = new String[ deviceIdList.length - 1 ];
		int ixId = 0;
		int ixIdNew = 0;
		for ( ixId = 0; ixId < deviceIdList.length; ixId++ )
		{
			// Copy all elements to the new list, except the one being removed
			if ( ! deviceIdList[ ixId ].equals( deviceID ) )
			{
				newDevdevIdList[ ixIdNew ] = deviceIdList[ ixId  ];
				ixIdNew++;
			}
		}
		ApplProperties.removePropertyArray( "serviceInterval.deviceIdList" ); //$NON-NLS-1$
		ApplProperties.setPropertyArray( "serviceInterval.deviceIdList", newDevdevIdList ); //$NON-NLS-1$

		// Add to deactivated device id list of the props file
		deviceIdList = ApplProperties.getPropertyArray( "serviceInterval.deactivatedDeviceIdList" ); //$NON-NLS-1$
		newDevdevIdList = new String[ deviceIdList.length + 1 ];
		ixId = 0;
		for ( ixId = 0; ixId < deviceIdList.length; ixId++ )
		{
			// Copy all elements to the new list
			newDevdevIdList[ ixId  ] = deviceIdList[ ixId ];
		}
		newDevdevIdList[ ixId ] = deviceID;
		ApplProperties.setPropertyArray( "serviceInterval.deactivatedDeviceIdList", newDevdevIdList );  //$NON-NLS-1$
	}

	public static void setNextWishedServiceDate( String deviceType, String deviceNumber, Calendar wishedServiceDate )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		String deviceID = deviceType + "." + deviceNumber; //$NON-NLS-1$
		// Dates should be compared on day level only 
		wishedServiceDate.set( Calendar.HOUR_OF_DAY, 0 );
		wishedServiceDate.set( Calendar.MINUTE, 0 );
		wishedServiceDate.set( Calendar.SECOND, 0 );
		wishedServiceDate.set( Calendar.MILLISECOND, 0 );
		
		ApplProperties.setProperty( "serviceInterval.nextWishedServiceDate." + deviceID, Util.isoDateTimeFormat_Space.format( wishedServiceDate.getTime() ) );		 //$NON-NLS-1$
	}

	public static Calendar getNextWishedServiceDate( String deviceType, String deviceNumber )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		String deviceID = deviceType + "." + deviceNumber; //$NON-NLS-1$
		Calendar date = null;
		try
		{
			String sDate = ApplProperties.getProperty( "serviceInterval.nextWishedServiceDate." + deviceID ); //$NON-NLS-1$
			date = Calendar.getInstance();
			date.setTime( Util.isoDateTimeFormat_Space.parse( sDate ) );
		}
		catch( Exception e )
		{
			// Planned next service date not set for this device entry
			date = null;
		}
		return date;
	}

	public static Calendar getLastServiceDate( String deviceType, String deviceNumber )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		String deviceID = deviceType + "." + deviceNumber; //$NON-NLS-1$
		Calendar date = null;
		try
		{
			String sDate = ApplProperties.getProperty( "serviceInterval.lastServiceDate." + deviceID ); //$NON-NLS-1$
			date = Calendar.getInstance();
			date.setTime( Util.isoDateTimeFormat_Space.parse( sDate ) );
		}
		catch( Exception e )
		{
			// No last service date known for this device entry
			date = null;
		}
		return date;
	}
	
	public static ArrayList<String> getDeviceNumbersOfType(String deviceType)
	{
		String[] deviceIdList = getAllActivatedDeviceIds();
		ArrayList<String> deviceNumbersInPropsList = new ArrayList<String>();

		for ( int ixId = 0; ixId < deviceIdList.length; ixId++ )
		{
			String dt = getDeviceTypeFromDeviceId( deviceIdList[ ixId ] );
			String nb = getDeviceNumberFromDeviceId( deviceIdList[ ixId ] );
			// Check if parameter has correct syntax. throws NumberFormatException
			try
			{
				Integer.parseInt( nb );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			
			// The type match is exact and case-sensitive.
			if ( dt.compareTo( deviceType ) == 0 )
			{
				deviceNumbersInPropsList.add( nb );
			}
		}
		
		return deviceNumbersInPropsList;
	}

	public static String getDeviceTypeUserFriendlyName( String deviceType )
	{
		// Any other type gets a generic name. A null type throws.
		if ( deviceType.compareTo( getBupDeviceType() ) == 0 )
			return Messages.getString("DeviceServiceManager.0024"); //$NON-NLS-1$
		else if ( deviceType.compareTo( getA4L10DeviceType() ) == 0 )
			return Messages.getString("DeviceServiceManager.0025"); //$NON-NLS-1$
		else if ( deviceType.compareTo( getAlphatrainer01DeviceType() ) == 0 )
			return Messages.getString("DeviceServiceManager.0026"); //$NON-NLS-1$
		else if ( deviceType.compareTo( getAlphatrainer02DeviceType() ) == 0 )
			return Messages.getString("DeviceServiceManager.0027"); //$NON-NLS-1$

		return Messages.getString("DeviceServiceManager.0028"); // unknown device type //$NON-NLS-1$
	}

	/** @brief Check if a device entry exists in the array of activated devices.
	 * 
	 * @param deviceType The device type like 'BUP'
	 * @param deviceNumber The serial number of the concrete device
	 * 
	 * @return true if the device entry exists
	 */
	public static boolean existsDeviceEntry( String deviceType, String deviceNumber )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		ArrayList<String> devNumList = getDeviceNumbersOfType( deviceType );
		for ( String dn : devNumList )
		{
			// Numbers are compared as text, so "0123456" and "123456" count as different devices.
			if ( dn.compareTo( deviceNumber ) == 0 )
			{
				// Device entry was found
				return true;
			}
		}
		return false;
	}

	public static void checkServiceInformation( String deviceType, String deviceNumber, Calendar lastServiceDateOnDevice )
	{
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( deviceNumber );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		// Order matters here. The entry and its initial wished date are created first, the
		// device's last service date may then push the wished date later, and only afterwards are
		// messages checked.
		boolean isFound = existsDeviceEntry( deviceType, deviceNumber );
		if ( ! isFound )
		{
			
			addNewDeviceEntry( deviceType, deviceNumber );
			// Set initial wished-date for service plus one year in the future
			Calendar wishedServiceDate = null;
			if ( lastServiceDateOnDevice == null )
			{
				wishedServiceDate = Calendar.getInstance();
			}
			else
			{
				// Cloned because setNextWishedServiceDate clears the time fields of the Calendar
				// it gets, and lastServiceDateOnDevice is still needed below.
				wishedServiceDate = (Calendar) lastServiceDateOnDevice.clone();
			}
			wishedServiceDate.set( Calendar.YEAR, wishedServiceDate.get( Calendar.YEAR ) + 1 );
			setNextWishedServiceDate( deviceType, deviceNumber, wishedServiceDate );
		}

		if ( lastServiceDateOnDevice != null )
		{
			// Check last serviced state
			checkLastServiceDateInProps( deviceType, deviceNumber, lastServiceDateOnDevice );
		}
		
		checkForShowServiceMessage();
	}

	public static String createServiceFileEntry( String deviceNumber, Calendar date )
	{
		// Dates should be compared on day level only 
		date.set( Calendar.HOUR_OF_DAY, 0 );
		date.set( Calendar.MINUTE, 0 );
		date.set( Calendar.SECOND, 0 );
		date.set( Calendar.MILLISECOND, 0 );
		// The service file parsers split on single spaces, so the date must be the second token
		// and the number the third. The formatted date must therefore contain no space.
		return "LastServiceDate " + Util.isoDateFormat.format( date.getTime() ) + " " + deviceNumber; //$NON-NLS-1$
	}
	
	public static String getDeviceNumberFromServiceFile( String line )
	{
		try
		{
			String[] token = line.split( " " ); //$NON-NLS-1$
			// A null line or one with fewer than three tokens returns null.
			String deviceNumber = token[2];
			// Check if parameter has correct syntax. throws NumberFormatException
			try
			{
				Integer.parseInt( deviceNumber );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			return deviceNumber;
		}
		catch( Exception e )
		{
			return null;
		}
	}

	public static Calendar getLastServiceDateFromServiceFile( String line )
	{
		try
		{
			String[] token = line.split( " " ); //$NON-NLS-1$
			String s = token[1];
			Calendar lastServiceDateOnDevice = Calendar.getInstance();
			Date d = Util.isoDateFormat.parse( s );
			lastServiceDateOnDevice.setTime( d );
			return lastServiceDateOnDevice;
		}
		catch( Exception e )
		{
			return null;
		}
	}
	
	public static String getDeviceTypeFromDeviceId( String deviceId )
	{
		// The dot is escaped because split takes a regular expression. "BUP.123456" gives type
		// "BUP" and number "123456", so a type must contain no dot.
		String[] t = deviceId.split( "\\." ); //$NON-NLS-1$
		return t[0];
	}
	
	public static String getDeviceNumberFromDeviceId( String deviceId )
	{
		String[] t = deviceId.split( "\\." ); //$NON-NLS-1$
		// Check if parameter has correct syntax. throws NumberFormatException
		try
		{
			Integer.parseInt( t[1] );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		// An id without a dot makes this index throw, outside the try above.
		return t[1];
	}

	/**
	 * @return A list of all device IDs that are still active
	 */
	public static String[] getAllActivatedDeviceIds()
	{
		return ApplProperties.getPropertyArray( "serviceInterval.deviceIdList" ); //$NON-NLS-1$
	}

	/**
	 * @return A list of all device IDs that are not active any more
	 */
	public static String[] getAllDeactivatedDeviceIds()
	{
		return ApplProperties.getPropertyArray( "serviceInterval.deactivatedDeviceIdList" ); //$NON-NLS-1$
	}

	/** 
	 * @param showServiceDateInOneYearMessage If true, a message about
	 * the service date is shown after a valid number has been entered.
	 * @return The device number as string representation. Null means 'user has
	 * pressed Cancel or Abort'.
	 */
	public static String askUserForDeviceNumber( String deviceType, boolean showServiceDateInOneYearMessage )
	{
		String deviceNumber = null;
		boolean isDeviceNumberOk = false;
		// Repeats until a valid number is entered or the user cancels. An invalid number shows a
		// hint, and then the dialog opens again.
		while ( ! isDeviceNumberOk )
		{
			JTextField serialNumber = new JTextField();
			Object[] dlgObjects = {
				Messages.getString("DeviceServiceManager.0029") + " " + getDeviceTypeUserFriendlyName(deviceType) + " ein.\n" + //$NON-NLS-1$ //$NON-NLS-2$
				"Die Seriennummer steht auf der Unterseite des Ger\u00E4ts.", //$NON-NLS-1$
				Messages.getString("DeviceServiceManager.0031"), //$NON-NLS-1$
				serialNumber	
			};
			JOptionPane pane = new JOptionPane( dlgObjects, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION );
			JDialog dialog = pane.createDialog( null, Messages.getString("DeviceServiceManager.0032") ); //$NON-NLS-1$
			dialog.setVisible( true );
			Object value = pane.getValue();
			// getValue holds an Integer only when a button was pressed. 0 is the OK option, and
			// anything else, including a closed dialog, counts as cancel.
			if ( !( value instanceof Integer ) || ((Integer) value).intValue() != 0 )
			{
				// Cancel, dialog closed or other action pressed
				return null;
			}
			else
			{
				try
				{
					deviceNumber = serialNumber.getText();
					int	dn = Integer.parseInt( deviceNumber ); // throws numberFormatException
					// Only numbers above 100000 are accepted: 100000 is rejected and 100001
					// passes. Text that does not parse as an int, including text with surrounding
					// spaces, is rejected too.
					if ( dn > 100000 )
					{
						isDeviceNumberOk = true;
					}
				}
				catch( Exception e )
				{
					isDeviceNumberOk = false;
				}
				if ( isDeviceNumberOk )
				{
					if ( showServiceDateInOneYearMessage )
					{
						String msg = Messages.getString("DeviceServiceManager.0033") + //$NON-NLS-1$
							"\n" + //$NON-NLS-1$
							Messages.getString("DeviceServiceManager.0034") + //$NON-NLS-1$
							"\n" + //$NON-NLS-1$
							Messages.getString("DeviceServiceManager.0035") + " " + Messages.getString("DeviceServiceManager.0036") + //$NON-NLS-1$ //$NON-NLS-2$
							"\n" + //$NON-NLS-1$
							Messages.getString("DeviceServiceManager.0037"); //$NON-NLS-1$
						// Cancel this fuction
						if ( MTUtil.showConfirmDialog( MediTools.getSoleInstance().getView(), msg, Messages.getString("DeviceServiceManager.0038"), JOptionPane.OK_CANCEL_OPTION ) == JOptionPane.CANCEL_OPTION ) //$NON-NLS-1$
						{
							return null;
						}
					}
				}
				else
				{
					MTUtil.showMessageDialog( MediTools.getSoleInstance().getView(),
							Messages.getString("DeviceServiceManager.0039") + " " + getDeviceTypeUserFriendlyName( deviceType ) + " " + //$NON-NLS-1$ //$NON-NLS-2$
							Messages.getString("DeviceServiceManager.0040"),  //$NON-NLS-1$
							Messages.getString("DeviceServiceManager.0041") ); //$NON-NLS-1$
				}
			}
		}
		
		// The text is returned as typed, so "0123456" passes the check and keeps its leading zero.
		return deviceNumber;
	}

}
