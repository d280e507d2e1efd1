/*
 * Stand-in for the licence libraries mtlcmn70, mtlcmn80 and mtlcmn90, the natives of
 * com.privotix.meditools.security.LicenseManager, on Linux; build.sh builds this one file under
 * each of the three names. It holds only the natives that the program calls. It always refuses,
 * as on a machine without a key: no key is valid, a key carries no flags and allows one user,
 * and the user string is empty. The program runs unlicensed.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_privotix_meditools_security_LicenseManager_getSecurityUserString(
    JNIEnv *env, jclass cls, jint flag)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_privotix_meditools_security_LicenseManager_getSecurityNbMaxUsers(
    JNIEnv *env, jclass cls, jstring key)
{
    return 1;
}

JNIEXPORT jint JNICALL Java_com_privotix_meditools_security_LicenseManager_getDataFromCode(
    JNIEnv *env, jclass cls, jstring key)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_privotix_meditools_security_LicenseManager_isEqualBase(
    JNIEnv *env, jclass cls, jstring key)
{
    return JNI_FALSE;
}
