/*
 * Stand-in for the Windows library mtwutex, the natives of com.privotix.utilities.MTWinUtilEx,
 * on Linux. It holds only the natives that the program calls. There are no Windows windows
 * here: the window calls do nothing and report no window (identifier 0, never active).
 * isEmptyDrive tells whether the folder is absent or holds no entries. getLogString: this
 * library keeps no log: "".
 */
#include <jni.h>
#include <dirent.h>
#include <string.h>

JNIEXPORT jboolean JNICALL Java_com_privotix_utilities_MTWinUtilEx_isEmptyDrive(JNIEnv *env,
    jclass cls, jstring drive)
{
    const char *path;
    struct dirent *e;
    jboolean empty = JNI_TRUE;
    DIR *d;

    if (drive == NULL)
        return JNI_TRUE;
    path = (*env)->GetStringUTFChars(env, drive, NULL);
    if ((d = opendir(path)) != NULL) {
        while (empty && (e = readdir(d)) != NULL)
            empty = strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0;
        closedir(d);
    }
    (*env)->ReleaseStringUTFChars(env, drive, path);
    return empty;
}

JNIEXPORT void JNICALL Java_com_privotix_utilities_MTWinUtilEx_setForegroundWordWindow(JNIEnv *env,
    jclass cls, jstring fileName)
{
}

JNIEXPORT jboolean JNICALL Java_com_privotix_utilities_MTWinUtilEx_isWindowActive(JNIEnv *env,
    jclass cls, jlong hWnd)
{
    return JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_privotix_utilities_MTWinUtilEx_getWindowIdentifier(JNIEnv *env,
    jclass cls, jstring fileName)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_privotix_utilities_MTWinUtilEx_getLogString(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}
