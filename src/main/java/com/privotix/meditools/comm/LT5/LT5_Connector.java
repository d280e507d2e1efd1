package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.DeviceException;

/**
 * Several queries report the result of the last executed command, so read them right after the
 * command they belong to.
 */
public interface LT5_Connector {
    /**
     * Interface fields are implicitly public static final, so this is a shared constant, not
     * per-connector state.
     */
    int logLevel = 10;

    public String getCoding();

    public void cd(String remoteDirectory, int mode) throws DeviceException;

    public void gotoRoot(int mode) throws DeviceException;

    /**
     * The ls-family commands return nothing. Their results have to be read back through
     * getCurrentFileInfo or getCurrentDirectoryList, which may return null.
     */
    public void ls(int mode) throws DeviceException;

    public void lsd(int mode) throws DeviceException;

    public void lsu(int mode) throws DeviceException;

    public void lsud(int mode) throws DeviceException;

    /**
     * indicates if this connector is able to send lsu ls and lsd commands or
     * not. If false, the system assumes, that the extended commands (lsd and
     * lsud) return two lines per item: The first line contains the string as
     * returned from ls or lsu, the second the result of dir /? for the same
     * file (concatenated by one blank character).
     */
    public boolean canNewLsCommands();

    public boolean canUsePathesAsFileNames();

    /**
     * indicates if this connector needs MKDIR commands before he has created a
     * directory
     */
    public boolean needsMkdir();

    public void rm(String filename, int mode) throws DeviceException;

    public void mkdir(String dirname) throws DeviceException;

    public byte[] receiveFile(String filename, long length)
            throws DeviceException;

    public byte[] receiveFileByPath(String fullPath) throws DeviceException;

    public void writeFileByPath(String fullPath, byte[] data)
            throws DeviceException;

    /**
     * deletes a file specified by its absolute path as returned in the first
     * column of the ls command. If support for this type of call is not
     * available, the connector is responsible for saving the old pathname and
     * doing a ChangeDir before deleting and returning to the old dir then.
     */
    public void deleteFileByPath(String fullPath) throws DeviceException;

    /**
     * changes the working directory to the absolute path as returned in the
     * fourth column of the dir /? command. If support for this type of call is
     * not available, the connector will or should have written an error message
     * before and this method shall return null, so that the following commands
     * can then work on a current path that cannot be reliably expressed. When
     * following commands are ready, they can switch back in a defined way to a
     * known path (cd root).
     */
    public String changeDirByPath(String absoluteTargetDirName)
            throws DeviceException;

    /**
     * returns the number of bytes that are left on the given Drive (1, 2 or 3)
     * Drive codes may be internal (MMC or CF) or external (SD).
     */
    public long df(int drive) throws DeviceException;

    public int getErrorCode();

    public String getTransmissionStatus();

    /**
     * transfers the internally stored file info of the last executed command.
     * MAY RETURN NULL in case the info cannot be transferred reliably.
     */
    public LT5_FileInfo[] getCurrentFileInfo();

    /**
     * transfers the internally stored DirInfo of the last executed command.
     * MAY RETURN NULL in case the info cannot be transferred reliably.
     */
    public LT5_DirInfo[] getCurrentDirectoryList();

    public boolean isDirectoryExisting(String name) throws DeviceException;

    /**
     * @return the General deviceID
     */
    public int getDeviceID();

    public boolean isAlphaTrainer();

    public boolean isAlphaTrainerII();

    public boolean isAudio4Lab10();

    /** get LT5DeviceName: "AlphaTrainer", "AlphaTrainerII" or "Audio4Lab10" */
    public String getLT5_DeviceName();

    /** get LT5 Firmware Version - for AT 5,06 = 506 */
    public int getFwVersion();

    /** get Firmware Major Revision - for AT 5,06 = 5 */
    public int getFwMajorRevision();

    /** get Firmware Minor Revision - for AT 5,06 = 06 */
    public int getFwMinorRevision();

    /** get APJ Info */
    public boolean canAPJ();

    public boolean hasSdCardError();

    public boolean isClientWithDsCardError(String remoteDirectory);

    /** classifies the connected LT5 device */
    public enum LT5_DeviceType {
        /**
         * Constant names are spelled as they stand. Renaming one changes name() and breaks valueOf
         * lookups on stored text.
         */
        Unkown, AlphaTrainer, AlphaTrainerII, Audio4Lab10
    }

}
