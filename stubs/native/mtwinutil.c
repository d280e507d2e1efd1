/*
 * Stand-in for the Windows library mtwinutil, the natives of com.privotix.utilities.MTWinUtil,
 * on Linux. It holds only the natives that the program calls.
 *
 * The registry is a plain text file whose path the environment variable MEDITOOLS_REGISTRY
 * names, one value a line:
 *
 *     ROOT\KEY\PATH\VALUENAME=DATA
 *
 * ROOT is the hKey as the callers pass it, a signed decimal int: -2147483646 is
 * HKEY_LOCAL_MACHINE, -2147483647 HKEY_CURRENT_USER. The value name is what follows the last
 * backslash before the first '='; it is empty for a key's default value. DATA runs to the end of
 * the line. Names compare without regard to case, as in the Windows registry. Lines without '='
 * are ignored. A missing file is an empty registry; setRegistryKey creates it.
 *
 *   getRegistryKey       the data; null when the value, the file or MEDITOOLS_REGISTRY is missing
 *   setRegistryKey       0; throws WindowsException when MEDITOOLS_REGISTRY is unset or the file
 *                        cannot be written
 *   checkRegistryAccess  true when the key holds values and the file may be written
 *   listRegistrySubkeys, listRegistryValues
 *                        the names directly under the key, none for a missing key; throws
 *                        WindowsException when MEDITOOLS_REGISTRY is unset or the file cannot
 *                        be read
 *   shellExecute         opens the file or address (second argument) with xdg-open; 42 (above
 *                        32, ShellExecute's success) when xdg-open exits with 0, else 2
 *   getLogString         this library keeps no log: ""
 */
#include <jni.h>
#include <errno.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>
#include <sys/wait.h>

#define REGISTRY_ENV "MEDITOOLS_REGISTRY"

extern char **environ;

static void throwWindowsException(JNIEnv *env, const char *what, const char *why)
{
    char msg[512];
    jclass c = (*env)->FindClass(env, "com/privotix/utilities/WindowsException");

    snprintf(msg, sizeof msg, "%s: %s", what, why);
    if (c != NULL)
        (*env)->ThrowNew(env, c, msg);
}

/* "ROOT\KEY" and, with a value name, "ROOT\KEY\VALUE"; the caller frees it. */
static char *registryPath(JNIEnv *env, jint hKey, jstring key, jstring value)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *v = value != NULL ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    size_t n = strlen(k) + (v != NULL ? strlen(v) : 0) + 16;
    char *p = malloc(n);

    if (v != NULL)
        snprintf(p, n, "%d\\%s\\%s", (int) hKey, k, v);
    else
        snprintf(p, n, "%d\\%s", (int) hKey, k);
    (*env)->ReleaseStringUTFChars(env, key, k);
    if (v != NULL)
        (*env)->ReleaseStringUTFChars(env, value, v);
    return p;
}

/* Reads the next line without its line end; the length of its name (before '='), or -1. */
static ssize_t nextEntry(FILE *f, char **line, size_t *cap, ssize_t *nameLen)
{
    ssize_t len = getline(line, cap, f);
    char *eq;

    if (len < 0)
        return -1;
    while (len > 0 && ((*line)[len - 1] == '\n' || (*line)[len - 1] == '\r'))
        (*line)[--len] = '\0';
    eq = strchr(*line, '=');
    *nameLen = eq != NULL ? eq - *line : -1;
    return len;
}

/* One line of the file; a line break in the data would end the line, so it is kept as a space. */
static void writeEntry(FILE *out, const char *name, const char *data)
{
    fprintf(out, "%s=", name);
    for (; *data; data++)
        fputc(*data == '\n' || *data == '\r' ? ' ' : *data, out);
    fputc('\n', out);
}

JNIEXPORT jstring JNICALL Java_com_privotix_utilities_MTWinUtil_getLogString(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_privotix_utilities_MTWinUtil_getRegistryKey(JNIEnv *env,
    jclass cls, jint hKey, jstring keyName, jstring valueName)
{
    const char *file = getenv(REGISTRY_ENV);
    char *want, *line = NULL;
    size_t cap = 0, wantLen;
    ssize_t nameLen;
    jstring result = NULL;
    FILE *f;

    if (file == NULL || keyName == NULL || valueName == NULL || (f = fopen(file, "r")) == NULL)
        return NULL;
    want = registryPath(env, hKey, keyName, valueName);
    wantLen = strlen(want);
    while (nextEntry(f, &line, &cap, &nameLen) >= 0)
        if (nameLen == (ssize_t) wantLen && strncasecmp(line, want, wantLen) == 0) {
            result = (*env)->NewStringUTF(env, line + nameLen + 1);
            break;
        }
    fclose(f);
    free(line);
    free(want);
    return result;
}

JNIEXPORT jint JNICALL Java_com_privotix_utilities_MTWinUtil_setRegistryKey(JNIEnv *env,
    jclass cls, jint hKey, jstring keyName, jstring valueName, jstring value)
{
    const char *file = getenv(REGISTRY_ENV), *data;
    char *want, *tmp, *line = NULL;
    size_t cap = 0, wantLen;
    ssize_t nameLen;
    int written = 0, failed;
    FILE *in, *out;

    if (file == NULL) {
        throwWindowsException(env, "setRegistryKey", REGISTRY_ENV " is not set");
        return -1;
    }
    if (keyName == NULL || valueName == NULL || value == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/NullPointerException"), "setRegistryKey");
        return -1;
    }
    tmp = malloc(strlen(file) + 5);
    sprintf(tmp, "%s.tmp", file);
    if ((out = fopen(tmp, "w")) == NULL) {
        throwWindowsException(env, tmp, strerror(errno));
        free(tmp);
        return -1;
    }
    want = registryPath(env, hKey, keyName, valueName);
    wantLen = strlen(want);
    data = (*env)->GetStringUTFChars(env, value, NULL);
    in = fopen(file, "r");
    /* Each value keeps its line; a new value goes to the end. */
    while (in != NULL && nextEntry(in, &line, &cap, &nameLen) >= 0) {
        if (nameLen == (ssize_t) wantLen && strncasecmp(line, want, wantLen) == 0) {
            if (written++)
                continue;
            line[nameLen] = '\0';
            writeEntry(out, line, data);
        } else
            fprintf(out, "%s\n", line);
    }
    if (!written)
        writeEntry(out, want, data);
    if (in != NULL)
        fclose(in);
    failed = ferror(out) | fclose(out);
    if (failed || rename(tmp, file) != 0) {
        throwWindowsException(env, file, strerror(errno));
        unlink(tmp);
    }
    (*env)->ReleaseStringUTFChars(env, value, data);
    free(line);
    free(want);
    free(tmp);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_privotix_utilities_MTWinUtil_checkRegistryAccess(JNIEnv *env,
    jclass cls, jint hKey, jstring keyName, jstring valueName)
{
    const char *file = getenv(REGISTRY_ENV);
    char *want, *line = NULL;
    size_t cap = 0, wantLen;
    ssize_t nameLen;
    jboolean found = JNI_FALSE;
    FILE *f;

    if (file == NULL || keyName == NULL || access(file, W_OK) != 0 || (f = fopen(file, "r")) == NULL)
        return JNI_FALSE;
    want = registryPath(env, hKey, keyName, NULL);
    wantLen = strlen(want);
    while (!found && nextEntry(f, &line, &cap, &nameLen) >= 0)
        found = nameLen > (ssize_t) wantLen && line[wantLen] == '\\' && strncasecmp(line, want, wantLen) == 0;
    fclose(f);
    free(line);
    free(want);
    return found;
}

/* The names of the subkeys (subkeys != 0) or of the values directly under the key. */
static jobjectArray listNames(JNIEnv *env, const char *what, jint hKey, jstring keyName, int subkeys)
{
    const char *file = getenv(REGISTRY_ENV);
    char *want, *line = NULL, *rest, *end, **names = NULL;
    size_t cap = 0, wantLen, count = 0, i;
    ssize_t nameLen;
    jobjectArray result;
    FILE *f;

    if (file == NULL) {
        throwWindowsException(env, what, REGISTRY_ENV " is not set");
        return NULL;
    }
    if ((f = fopen(file, "r")) == NULL && errno != ENOENT) {
        throwWindowsException(env, file, strerror(errno));
        return NULL;
    }
    want = registryPath(env, hKey, keyName, NULL);
    wantLen = strlen(want);
    while (f != NULL && nextEntry(f, &line, &cap, &nameLen) >= 0) {
        if (nameLen <= (ssize_t) wantLen || line[wantLen] != '\\' || strncasecmp(line, want, wantLen) != 0)
            continue;
        line[nameLen] = '\0';
        rest = line + wantLen + 1;
        end = strchr(rest, '\\');
        if ((end != NULL) != (subkeys != 0))
            continue;
        if (end != NULL)
            *end = '\0';
        for (i = 0; i < count && strcasecmp(names[i], rest) != 0; i++)
            ;
        if (i == count) {
            names = realloc(names, (count + 1) * sizeof *names);
            names[count++] = strdup(rest);
        }
    }
    if (f != NULL)
        fclose(f);
    result = (*env)->NewObjectArray(env, (jsize) count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (i = 0; i < count; i++) {
        if (result != NULL)
            (*env)->SetObjectArrayElement(env, result, (jsize) i, (*env)->NewStringUTF(env, names[i]));
        free(names[i]);
    }
    free(names);
    free(line);
    free(want);
    return result;
}

JNIEXPORT jobjectArray JNICALL Java_com_privotix_utilities_MTWinUtil_listRegistrySubkeys(JNIEnv *env,
    jclass cls, jint hKey, jstring keyName)
{
    return listNames(env, "listRegistrySubkeys", hKey, keyName, 1);
}

JNIEXPORT jobjectArray JNICALL Java_com_privotix_utilities_MTWinUtil_listRegistryValues(JNIEnv *env,
    jclass cls, jint hKey, jstring keyName)
{
    return listNames(env, "listRegistryValues", hKey, keyName, 0);
}

JNIEXPORT jint JNICALL Java_com_privotix_utilities_MTWinUtil_shellExecute(JNIEnv *env,
    jclass cls, jstring operation, jstring object, jstring window)
{
    const char *target;
    char *argv[3];
    pid_t pid;
    int status, rc;

    if (object == NULL)
        return 2;
    target = (*env)->GetStringUTFChars(env, object, NULL);
    argv[0] = "xdg-open";
    argv[1] = (char *) target;
    argv[2] = NULL;
    rc = posix_spawnp(&pid, "xdg-open", NULL, NULL, argv, environ);
    (*env)->ReleaseStringUTFChars(env, object, target);
    if (rc != 0 || waitpid(pid, &status, 0) < 0)
        return 2;
    return WIFEXITED(status) && WEXITSTATUS(status) == 0 ? 42 : 2;
}
