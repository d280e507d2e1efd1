/*
 * Stand-in for the Windows library mtlt5cn, the USB natives of
 * com.privotix.meditools.comm.LT5.LT5_ConnectorUSB, on Linux. It holds only the natives that the
 * program calls (_rmAllFiles and _getLang have callers that nothing calls).
 *
 * No USB training device can be had here: a folder stands in for the devices' memory. The
 * environment variable MEDITOOLS_LT5_USB names a folder laid out as an LT5 drive (see
 * LT5_ConnectorDrive): each apv/ID/ that holds an apv.ini is a device present on the USB, named
 * "LT5 (ID)", and that folder is its memory card, drive A:. Its apv.ini gives, one NAME=VALUE a
 * line, GID (the device id), FW_V (the firmware, "version.major.minor[-suffix]"), DevType (AT1,
 * AT2, APV or A4L10) and KODIERUNG (the coding of its files, UTF-8 if none). Without the variable
 * no device is present.
 *
 * A command works on the card of the open device. A name is taken from the current directory or,
 * beginning with "/" or "\", from the root, its parts separated by either; ".." above the root
 * fails. The results, lines ending in CRLF, are in the forms that the Java side parses:
 *   ls, lsd     "A:", "curDir PATH" (below the root, "/" for the root), a line "Dir NAME" for each
 *               directory, "SIZE NAME" for each file, lsd with " YYYYMMDDhhmmss" (not on an AT1,
 *               which gives no times), then "$>"
 *   lsu, lsud   the same first two lines, then the tree below: for each file "SIZE A:/PATH/NAME"
 *               (lsud with the time), for each directory "A:/PATH/NAME/", its own tree and an
 *               empty line; then "$>"
 *   df          "A: FREE /TOTAL KBytes" of the folder's file system
 * The error code (_getErrorCode) is that of the last command, 0 if it succeeded:
 *   -1001  no device present under the name given to open, or none open
 *   -1002  no such file or directory
 *   -1003  the file or directory could not be written, made or removed
 *   -1004  the licence key is refused
 * The device's licence is not kept: it is licensed for nothing, no key is correct, a change of
 * licence fails with -1004, and its base string is empty. A firmware update hands the firmware
 * file over: it is copied into the card's root.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <time.h>

#define USB_ENV "MEDITOOLS_LT5_USB"
#define PATHLEN 4096
#define FN(name) JNICALL Java_com_privotix_meditools_comm_LT5_LT5_1ConnectorUSB_##name

enum { NO_DEVICE = -1001, NOT_FOUND = -1002, NOT_WRITTEN = -1003, KEY_REFUSED = -1004 };

static char apvDir[PATHLEN];      /* MEDITOOLS_LT5_USB/apv */
static char card[PATHLEN + 256];  /* the open device's folder; empty while none is open */
static char cwd[PATHLEN];         /* the current directory below the card; empty at its root */
#define FULLLEN (sizeof card + PATHLEN)
static char devType[16], coding[64] = "UTF-8";
static int errorCode, deviceId, fw[3];
static volatile long sent, toSend;

/* Names in the order of their bytes, whatever the locale. */
static int byName(const struct dirent **a, const struct dirent **b)
{
    return strcmp((*a)->d_name, (*b)->d_name);
}

static int hasIni(const struct dirent *e)
{
    char p[2 * PATHLEN];
    struct stat st;

    snprintf(p, sizeof p, "%s/%s/apv.ini", apvDir, e->d_name);
    return e->d_name[0] != '.' && stat(p, &st) == 0 && S_ISREG(st.st_mode);
}

/* The number of devices present; with ix in range, copies the ID of the ix-th (by name) to id. */
static int findDevice(int ix, char *id, size_t size)
{
    const char *base = getenv(USB_ENV);
    struct dirent **list;
    int i, n;

    if (base == NULL)
        return 0;
    snprintf(apvDir, sizeof apvDir, "%s/apv", base);
    if ((n = scandir(apvDir, &list, hasIni, byName)) < 0)
        return 0;
    for (i = 0; i < n; i++) {
        if (i == ix)
            snprintf(id, size, "%s", list[i]->d_name);
        free(list[i]);
    }
    free(list);
    return n;
}

static void readIni(void)
{
    char p[sizeof card + 16], line[512], *eq;
    FILE *f;

    deviceId = fw[0] = fw[1] = fw[2] = 0;
    devType[0] = '\0';
    strcpy(coding, "UTF-8");
    snprintf(p, sizeof p, "%s/apv.ini", card);
    if ((f = fopen(p, "r")) == NULL)
        return;
    while (fgets(line, sizeof line, f) != NULL) {
        line[strcspn(line, "\r\n")] = '\0';
        if ((eq = strchr(line, '=')) == NULL)
            continue;
        *eq++ = '\0';
        if (strcmp(line, "GID") == 0)
            deviceId = atoi(eq);
        else if (strcmp(line, "FW_V") == 0)
            sscanf(eq, "%d.%d.%d", &fw[0], &fw[1], &fw[2]);
        else if (strcmp(line, "DevType") == 0)
            snprintf(devType, sizeof devType, "%s", eq);
        else if (strcmp(line, "KODIERUNG") == 0)
            snprintf(coding, sizeof coding, "%s", eq);
    }
    fclose(f);
}

/* The path below the card that name stands for; -1 for ".." above the root. */
static int resolve(const char *name, char *rel)
{
    char buf[PATHLEN], *part, *save, *slash;
    size_t len;

    snprintf(rel, PATHLEN, "%s", name[0] == '/' || name[0] == '\\' ? "" : cwd);
    snprintf(buf, sizeof buf, "%s", name);
    for (part = strtok_r(buf, "/\\", &save); part != NULL; part = strtok_r(NULL, "/\\", &save)) {
        if (strcmp(part, "..") == 0) {
            if (rel[0] == '\0')
                return -1;
            slash = strrchr(rel, '/');
            *(slash != NULL ? slash : rel) = '\0';
        } else if (strcmp(part, ".") != 0) {
            len = strlen(rel);
            snprintf(rel + len, PATHLEN - len, "%s%s", len > 0 ? "/" : "", part);
        }
    }
    return 0;
}

/* Starts a command on name: its path below the card and in the file system, or an error code. */
static int locate(JNIEnv *env, jstring name, char *rel, char *path)
{
    const char *n;
    int r;

    errorCode = 0;
    if (card[0] == '\0')
        return errorCode = NO_DEVICE;
    n = (*env)->GetStringUTFChars(env, name, NULL);
    r = resolve(n, rel);
    (*env)->ReleaseStringUTFChars(env, name, n);
    if (r != 0)
        return errorCode = NOT_FOUND;
    snprintf(path, FULLLEN, "%s%s%s", card, rel[0] != '\0' ? "/" : "", rel);
    return 0;
}

typedef struct { char *s; size_t len, cap; } Text;

static void put(Text *t, const char *fmt, ...)
{
    va_list ap;
    int n;

    for (;;) {
        va_start(ap, fmt);
        n = vsnprintf(t->s + t->len, t->cap - t->len, fmt, ap);
        va_end(ap);
        if ((size_t) n < t->cap - t->len) {
            t->len += n;
            return;
        }
        t->cap = 2 * t->cap + n + 256;
        t->s = realloc(t->s, t->cap);
    }
}

static int visible(const struct dirent *e)
{
    return e->d_name[0] != '.';
}

/*
 * The entries of the folder path: a flat listing (prefix NULL) gives its directories as "Dir"
 * lines, then its files; a tree gives its files under prefix, then each directory and its tree.
 */
static void list(Text *t, const char *path, const char *prefix, int withTime)
{
    struct dirent **e;
    struct stat st;
    char p[2 * PATHLEN], sub[2 * PATHLEN], stamp[24];
    int i, n = scandir(path, &e, visible, byName);

    for (i = 0; i < n && prefix == NULL; i++) {
        snprintf(p, sizeof p, "%s/%s", path, e[i]->d_name);
        if (stat(p, &st) == 0 && S_ISDIR(st.st_mode))
            put(t, "Dir %s\r\n", e[i]->d_name);
    }
    for (i = 0; i < n; i++) {
        snprintf(p, sizeof p, "%s/%s", path, e[i]->d_name);
        if (stat(p, &st) != 0 || !S_ISREG(st.st_mode))
            continue;
        stamp[0] = '\0';
        if (withTime)
            strftime(stamp, sizeof stamp, " %Y%m%d%H%M%S", localtime(&st.st_mtime));
        put(t, "%lld %s%s%s%s\r\n", (long long) st.st_size, prefix != NULL ? prefix : "",
            prefix != NULL ? "/" : "", e[i]->d_name, stamp);
    }
    for (i = 0; i < n && prefix != NULL; i++) {
        snprintf(p, sizeof p, "%s/%s", path, e[i]->d_name);
        if (stat(p, &st) != 0 || !S_ISDIR(st.st_mode))
            continue;
        snprintf(sub, sizeof sub, "%s/%s", prefix, e[i]->d_name);
        put(t, "%s/\r\n", sub);
        list(t, p, sub, withTime);
        put(t, "\r\n");
    }
    for (i = 0; i < n; i++)
        free(e[i]);
    if (n >= 0)
        free(e);
}

static jstring listing(JNIEnv *env, int withTime, int tree)
{
    Text t = { NULL, 0, 0 };
    char path[FULLLEN], prefix[PATHLEN + 8];
    jstring s;

    errorCode = card[0] != '\0' ? 0 : NO_DEVICE;
    if (errorCode != 0)
        return (*env)->NewStringUTF(env, "");
    snprintf(path, sizeof path, "%s%s%s", card, cwd[0] != '\0' ? "/" : "", cwd);
    snprintf(prefix, sizeof prefix, "A:/%s", cwd[0] != '\0' ? cwd : "/");
    put(&t, "A:\r\ncurDir %s\r\n", cwd[0] != '\0' ? cwd : "/");
    list(&t, path, tree ? prefix : NULL, withTime && strcmp(devType, "AT1") != 0);
    put(&t, "$>");
    s = (*env)->NewStringUTF(env, t.s);
    free(t.s);
    return s;
}

JNIEXPORT jint FN(_1getNbPresentDevices)(JNIEnv *env, jclass cls, jboolean doRefresh)
{
    return findDevice(-1, NULL, 0);
}

JNIEXPORT jstring FN(_1getPresentDeviceName)(JNIEnv *env, jclass cls, jint ix)
{
    char id[256], name[300];

    if (ix < 0 || ix >= findDevice(ix, id, sizeof id))
        return NULL;
    snprintf(name, sizeof name, "LT5 (%s)", id);
    return (*env)->NewStringUTF(env, name);
}

JNIEXPORT void FN(_1open)(JNIEnv *env, jclass cls, jstring deviceName, jstring logFilePath,
    jboolean doShowDebugInfo)
{
    const char *want = deviceName != NULL ? (*env)->GetStringUTFChars(env, deviceName, NULL) : NULL;
    char id[256], name[300];
    int i, n = findDevice(-1, NULL, 0);

    errorCode = NO_DEVICE;
    card[0] = cwd[0] = '\0';
    for (i = 0; want != NULL && i < n && errorCode != 0; i++) {
        findDevice(i, id, sizeof id);
        snprintf(name, sizeof name, "LT5 (%s)", id);
        if (strcmp(name, want) == 0) {
            snprintf(card, sizeof card, "%s/%s", apvDir, id);
            readIni();
            errorCode = 0;
        }
    }
    if (want != NULL)
        (*env)->ReleaseStringUTFChars(env, deviceName, want);
}

JNIEXPORT void FN(_1close)(JNIEnv *env, jclass cls)
{
    card[0] = '\0';
    errorCode = 0;
}

JNIEXPORT jstring FN(_1login)(JNIEnv *env, jclass cls)
{
    char text[64];

    errorCode = card[0] != '\0' ? 0 : NO_DEVICE;
    snprintf(text, sizeof text, "login %s: ID %d", errorCode == 0 ? "ok" : "failed", deviceId);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT void FN(_1logout)(JNIEnv *env, jclass cls)
{
    errorCode = card[0] != '\0' ? 0 : NO_DEVICE;
}

JNIEXPORT jstring FN(_1df)(JNIEnv *env, jclass cls)
{
    struct statvfs v;
    char text[128] = "";

    errorCode = card[0] == '\0' ? NO_DEVICE : statvfs(card, &v) != 0 ? NOT_FOUND : 0;
    if (errorCode == 0)
        snprintf(text, sizeof text, "A: %llu /%llu KBytes",
            (unsigned long long) v.f_bavail * v.f_frsize / 1024,
            (unsigned long long) v.f_blocks * v.f_frsize / 1024);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jstring FN(_1ls)(JNIEnv *env, jclass cls) { return listing(env, 0, 0); }
JNIEXPORT jstring FN(_1lsd)(JNIEnv *env, jclass cls) { return listing(env, 1, 0); }
JNIEXPORT jstring FN(_1lsu)(JNIEnv *env, jclass cls) { return listing(env, 0, 1); }
JNIEXPORT jstring FN(_1lsud)(JNIEnv *env, jclass cls) { return listing(env, 1, 1); }

JNIEXPORT void FN(_1cd)(JNIEnv *env, jclass cls, jstring dirName)
{
    char rel[PATHLEN], path[FULLLEN];
    struct stat st;

    if (locate(env, dirName, rel, path) != 0)
        return;
    if (stat(path, &st) != 0 || !S_ISDIR(st.st_mode))
        errorCode = NOT_FOUND;
    else
        strcpy(cwd, rel);
}

JNIEXPORT void FN(_1mkdir)(JNIEnv *env, jclass cls, jstring dirName)
{
    char rel[PATHLEN], path[FULLLEN];

    if (locate(env, dirName, rel, path) == 0 && mkdir(path, 0777) != 0)
        errorCode = NOT_WRITTEN;
}

/* A file, or an empty directory. */
JNIEXPORT void FN(_1rm)(JNIEnv *env, jclass cls, jstring fileName)
{
    char rel[PATHLEN], path[FULLLEN];

    if (locate(env, fileName, rel, path) == 0 && remove(path) != 0)
        errorCode = errno == ENOENT ? NOT_FOUND : NOT_WRITTEN;
}

/* The file's bytes; none, with the error code, for a missing file. */
JNIEXPORT jbyteArray FN(_1receiveFile)(JNIEnv *env, jclass cls, jstring fileName)
{
    char rel[PATHLEN], path[FULLLEN], *buf;
    struct stat st;
    FILE *f = NULL;
    size_t n;
    jbyteArray data;

    if (locate(env, fileName, rel, path) == 0
        && (stat(path, &st) != 0 || !S_ISREG(st.st_mode) || (f = fopen(path, "rb")) == NULL))
        errorCode = NOT_FOUND;
    if (f == NULL)
        return (*env)->NewByteArray(env, 0);
    buf = malloc(st.st_size + 1);
    n = fread(buf, 1, st.st_size, f);
    fclose(f);
    data = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, data, 0, n, (jbyte *) buf);
    free(buf);
    return data;
}

JNIEXPORT void FN(_1sendFile)(JNIEnv *env, jclass cls, jstring newFileName, jbyteArray data)
{
    char rel[PATHLEN], path[FULLLEN];
    jbyte *bytes;
    FILE *f;

    if (locate(env, newFileName, rel, path) != 0)
        return;
    sent = 0;
    toSend = (*env)->GetArrayLength(env, data);
    if ((f = fopen(path, "wb")) == NULL) {
        errorCode = NOT_WRITTEN;
        return;
    }
    bytes = (*env)->GetByteArrayElements(env, data, NULL);
    sent = fwrite(bytes, 1, toSend, f);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    if ((fclose(f) != 0) | (sent != toSend))
        errorCode = NOT_WRITTEN;
}

JNIEXPORT jstring FN(_1getTransmissionStatus)(JNIEnv *env, jclass cls)
{
    char text[64];

    snprintf(text, sizeof text, "%ld/%ld Bytes", sent, toSend);
    return (*env)->NewStringUTF(env, text);
}

JNIEXPORT jint FN(_1startFirmwareUpdate)(JNIEnv *env, jclass cls, jstring firmwareFileName,
    jint licenseManagementVersion)
{
    const char *file = (*env)->GetStringUTFChars(env, firmwareFileName, NULL);
    const char *base = file + strlen(file);
    char path[FULLLEN], buf[8192];
    FILE *in, *out;
    size_t n;

    while (base > file && base[-1] != '/' && base[-1] != '\\')
        base--;
    errorCode = card[0] == '\0' ? NO_DEVICE : (in = fopen(file, "rb")) == NULL ? NOT_FOUND : 0;
    if (errorCode == 0) {
        snprintf(path, sizeof path, "%s/%s", card, base);
        if ((out = fopen(path, "wb")) == NULL)
            errorCode = NOT_WRITTEN;
        else {
            while ((n = fread(buf, 1, sizeof buf, in)) > 0)
                fwrite(buf, 1, n, out);
            if (ferror(out) | fclose(out))
                errorCode = NOT_WRITTEN;
        }
        fclose(in);
    }
    (*env)->ReleaseStringUTFChars(env, firmwareFileName, file);
    return errorCode;
}

JNIEXPORT jint FN(_1getErrorCode)(JNIEnv *env, jclass cls) { return errorCode; }
JNIEXPORT jint FN(_1getDeviceID)(JNIEnv *env, jclass cls) { return deviceId; }
JNIEXPORT jint FN(_1getFwVersion)(JNIEnv *env, jclass cls) { return fw[0]; }
JNIEXPORT jint FN(_1getFwMajorRev)(JNIEnv *env, jclass cls) { return fw[1]; }
JNIEXPORT jint FN(_1getFwMinorRev)(JNIEnv *env, jclass cls) { return fw[2]; }

JNIEXPORT jstring FN(_1getCoding)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, coding);
}

JNIEXPORT jboolean FN(_1isAlphaTrainer)(JNIEnv *env, jclass cls)
{
    return strcmp(devType, "AT1") == 0;
}

JNIEXPORT jboolean FN(_1isAlphaTrainerII)(JNIEnv *env, jclass cls)
{
    return strcmp(devType, "AT2") == 0;
}

JNIEXPORT jboolean FN(_1isAudio4Lab10)(JNIEnv *env, jclass cls)
{
    return strcmp(devType, "APV") == 0 || strcmp(devType, "A4L10") == 0;
}

/* The device's licence: it refuses. */
JNIEXPORT jint FN(_1license_1getLicenseManagementVersion)(JNIEnv *env, jclass cls) { return 0; }

JNIEXPORT jstring FN(_1license_1createBaseString)(JNIEnv *env, jclass cls, jint version)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jboolean FN(_1license_1isCorrectLicenseKey)(JNIEnv *env, jclass cls, jstring key)
{
    return JNI_FALSE;
}

JNIEXPORT void FN(_1changeLicenseOnDevice)(JNIEnv *env, jclass cls, jstring key)
{
    errorCode = card[0] != '\0' ? KEY_REFUSED : NO_DEVICE;
}

#define NOT_LICENSED(name) JNIEXPORT jboolean FN(name)(JNIEnv *env, jclass cls) { return JNI_FALSE; }
NOT_LICENSED(_1license_1isProfi)
NOT_LICENSED(_1license_1isHome)
NOT_LICENSED(_1license_1isLicensedLangDE)
NOT_LICENSED(_1license_1isLicensedLangPL)
NOT_LICENSED(_1license_1isLicensedLangFR)
NOT_LICENSED(_1license_1isLicensedLangEN)
NOT_LICENSED(_1license_1isLicensedModulAlphaTrainer)
NOT_LICENSED(_1license_1isLicensedModulTinnicur)
NOT_LICENSED(_1license_1isLicensedModulAudiometer)
NOT_LICENSED(_1license_1isLicensedModulCentralAudiometer)
NOT_LICENSED(_1license_1isLicensedWttDE)
NOT_LICENSED(_1license_1isLicensedWttFR)
NOT_LICENSED(_1license_1isLicensedWttEN)
NOT_LICENSED(_1license_1isLicensedWttPL)
