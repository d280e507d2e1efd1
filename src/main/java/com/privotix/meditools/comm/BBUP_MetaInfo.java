/*
 * Defines the meta record for SequentialData as five rows in fixed order: LAST_PATIENT and
 * PATIENT_COUNT as U_SHORT, then HEAD_PHONE_TYPE, DATAFORMAT_VERSION and FIRMWARE_VERSION as
 * U_BYTE.
 */
package com.privotix.meditools.comm;

public class BBUP_MetaInfo extends SequentialData{
	
	public static final String LAST_PATIENT ="last_patient"; 
	public static final String PATIENT_COUNT = "patientCount";
	public static final String HEAD_PHONE_TYPE = "headPhoneType";
	public static final String DATAFORMAT_VERSION = "formatVersion";
	public static final String FIRMWARE_VERSION = "firmwareVersion";

	@Override
	protected Object[][] getPattern() {
		return new Object[][] {
					{ U_SHORT, LAST_PATIENT }, 
					{ U_SHORT, PATIENT_COUNT },
					{ U_BYTE, HEAD_PHONE_TYPE },
					{ U_BYTE, DATAFORMAT_VERSION },
					{ U_BYTE, FIRMWARE_VERSION }
				};
	}

}
