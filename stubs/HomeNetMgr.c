/*
 * Stand-in for the router's native library libHomeNetMgr.so: the JNI functions of
 * com.seldeto.homenetmgr.HomeNetMgrJNI, driving a pretend router kept in this process's memory
 * instead of a real one. Its account is ROUTER_USER / ROUTER_PASSWORD from the environment
 * (admin / admin by default); its MAC filter is a list of MAC strings.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

enum { PROPERTY_IP, PROPERTY_PORT, PROPERTY_IS_SUPPORT, PROPERTY_COUNT };

#define MAX_FILTERS 256

static char strings[PROPERTY_COUNT][256];
static int ints[PROPERTY_COUNT];
static jboolean bools[PROPERTY_COUNT] = { JNI_FALSE, JNI_FALSE, JNI_TRUE };
static int logged_in;
static char filters[MAX_FILTERS][64];
static int filter_count;

static int valid(jint property) { return property >= 0 && property < PROPERTY_COUNT; }

static const char *env_or(const char *name, const char *fallback)
{
    const char *value = getenv(name);
    return value ? value : fallback;
}

static int find_filter(const char *mac)
{
    for (int i = 0; i < filter_count; i++)
        if (strcmp(filters[i], mac) == 0)
            return i;
    return -1;
}

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_seldeto_homenetmgr_HomeNetMgrJNI_##name

JNI(jint, ROUTER_1PROTERTY_1IP_1get)(JNIEnv *env, jclass cls) { return PROPERTY_IP; }
JNI(jint, ROUTER_1PROTERTY_1PORT_1get)(JNIEnv *env, jclass cls) { return PROPERTY_PORT; }
JNI(jint, ROUTER_1PROTERTY_1ROUTER_1IS_1SUPPORT_1get)(JNIEnv *env, jclass cls) { return PROPERTY_IS_SUPPORT; }

JNI(jboolean, SetPropertyString)(JNIEnv *env, jclass cls, jint property, jstring value)
{
    if (!valid(property) || value == NULL)
        return JNI_FALSE;
    const char *s = (*env)->GetStringUTFChars(env, value, NULL);
    strncpy(strings[property], s, sizeof strings[property] - 1);
    (*env)->ReleaseStringUTFChars(env, value, s);
    return JNI_TRUE;
}

JNI(jboolean, SetPropertyInt)(JNIEnv *env, jclass cls, jint property, jint value)
{
    if (!valid(property))
        return JNI_FALSE;
    ints[property] = value;
    return JNI_TRUE;
}

JNI(jboolean, SetPropertyBool)(JNIEnv *env, jclass cls, jint property, jboolean value)
{
    if (!valid(property))
        return JNI_FALSE;
    bools[property] = value;
    return JNI_TRUE;
}

JNI(jstring, GetPropertyString)(JNIEnv *env, jclass cls, jint property)
{
    return valid(property) ? (*env)->NewStringUTF(env, strings[property]) : NULL;
}

JNI(jint, GetPropertyInt)(JNIEnv *env, jclass cls, jint property)
{
    return valid(property) ? ints[property] : 0;
}

JNI(jboolean, GetPropertyBool)(JNIEnv *env, jclass cls, jint property)
{
    return valid(property) ? bools[property] : JNI_FALSE;
}

/* The router answers once its address is set. */
JNI(jboolean, IdentifyRouter)(JNIEnv *env, jclass cls)
{
    return strings[PROPERTY_IP][0] != '\0';
}

JNI(jboolean, LoginRouter)(JNIEnv *env, jclass cls, jstring user, jstring pwd)
{
    const char *u = (*env)->GetStringUTFChars(env, user, NULL);
    const char *p = (*env)->GetStringUTFChars(env, pwd, NULL);
    logged_in = strcmp(u, env_or("ROUTER_USER", "admin")) == 0
            && strcmp(p, env_or("ROUTER_PASSWORD", "admin")) == 0;
    (*env)->ReleaseStringUTFChars(env, user, u);
    (*env)->ReleaseStringUTFChars(env, pwd, p);
    return logged_in ? JNI_TRUE : JNI_FALSE;
}

JNI(jboolean, AddWiFiMacFilter)(JNIEnv *env, jclass cls, jstring mac, jstring name)
{
    if (!logged_in)
        return JNI_FALSE;
    const char *m = (*env)->GetStringUTFChars(env, mac, NULL);
    jboolean ok = JNI_TRUE;
    if (find_filter(m) < 0) {
        if (filter_count < MAX_FILTERS)
            strncpy(filters[filter_count++], m, sizeof filters[0] - 1);
        else
            ok = JNI_FALSE;
    }
    (*env)->ReleaseStringUTFChars(env, mac, m);
    return ok;
}

JNI(jboolean, DelWiFiMacFilter)(JNIEnv *env, jclass cls, jstring mac)
{
    if (!logged_in)
        return JNI_FALSE;
    const char *m = (*env)->GetStringUTFChars(env, mac, NULL);
    int i = find_filter(m);
    if (i >= 0)
        memcpy(filters[i], filters[--filter_count], sizeof filters[0]);
    (*env)->ReleaseStringUTFChars(env, mac, m);
    return i >= 0 ? JNI_TRUE : JNI_FALSE;
}

JNI(jboolean, EnableLog)(JNIEnv *env, jclass cls, jint enable) { return JNI_TRUE; }
