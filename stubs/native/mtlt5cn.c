/*
 * Stand-in for the Windows library mtlt5cn, the USB natives of
 * com.privotix.meditools.comm.LT5.LT5_ConnectorUSB, on Linux. No USB training device can be had
 * here, so none is present; an LT5 device is reached through a drive (a folder, see
 * Connector.getListOfAllDrives). Only the native that the search for devices calls.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_privotix_meditools_comm_LT5_LT5_1ConnectorUSB__1getNbPresentDevices(
    JNIEnv *env, jclass cls, jboolean doRefresh)
{
    return 0;
}
