/* Stand-in for libhttpSrvjni, the native library behind statistics/jni/HttpStatisticsNative:
 * - startHttpd: a loopback HTTP listener on the init JSON's port (another free port if taken) that
 *   answers GET /logup/{type}/{content}, keeps the records and POSTs them as one JSON batch to the
 *   JSON's uploadAddr every uploadInterval seconds or once packageCount records are waiting;
 * - sendUdp: one UDP datagram to host:port (the only caller passes the TV port as the last argument),
 *   sent from the monitoring socket when it is open so that the TV's replies come back to it;
 * - startMonitoring: listens on UDP MONITOR_PORT and hands each packet to callbackFromNative;
 * - DLNA: no device is ever found; a cast or control request is answered with status -1. */
#include <jni.h>
#include <pthread.h>
#include <errno.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>
#include <sys/time.h>

#define JFN(name) Java_com_zalritix_videoplus_client_statistics_jni_HttpStatisticsNative_##name
#define MONITOR_PORT 5003
#define FIELD 256

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static int http_fd = -1, http_port, stopping;
static pthread_t http_thr, flush_thr;
static char upload_addr[FIELD], model[FIELD], app_ver[FIELD], sys_ver[FIELD], imsi[FIELD];
static char user_info[3][FIELD]; /* 0 uid, 1 phone, 2 network */
static int package_count = 50, upload_interval = 60;
static char *batch;              /* JSON objects joined by commas */
static size_t batch_len;
static int batch_n;

static int udp_fd = -1;
static pthread_t udp_thr;
static JavaVM *jvm;
static jclass native_cls;
static jmethodID udp_cb;

/* Copies the string value of "key" in a flat JSON object, unescaped, into out; leaves out alone when absent. */
static int json_get(const char *js, const char *key, char *out, size_t n) {
    char pat[64];
    size_t k = 0;
    snprintf(pat, sizeof pat, "\"%s\"", key);
    const char *p = strstr(js, pat);
    if (!p) return 0;
    p += strlen(pat);
    while (*p == ' ' || *p == ':') p++;
    if (*p++ != '"') return 0;
    for (; *p && *p != '"' && k + 1 < n; p++) {
        if (*p == '\\' && p[1]) {
            p++;
            if (*p == 'u') { out[k++] = '?'; p += strlen(p) >= 5 ? 4 : 0; continue; }
            out[k++] = *p == 'n' ? '\n' : *p == 't' ? '\t' : *p;
        } else {
            out[k++] = *p;
        }
    }
    out[k] = 0;
    return 1;
}

/* Appends s as a JSON string literal. */
static void append_json_str(char **buf, size_t *len, const char *s) {
    size_t cap = *len + strlen(s) * 6 + 3;
    char *b = realloc(*buf, cap + 1), *o;
    if (!b) return;
    *buf = b;
    o = b + *len;
    *o++ = '"';
    for (; *s; s++) {
        unsigned char c = (unsigned char) *s;
        if (c == '"' || c == '\\') { *o++ = '\\'; *o++ = c; }
        else if (c < 0x20) o += sprintf(o, "\\u%04x", c);
        else *o++ = c;
    }
    *o++ = '"';
    *o = 0;
    *len = o - b;
}

static void append_raw(char **buf, size_t *len, const char *s) {
    size_t n = strlen(s);
    char *b = realloc(*buf, *len + n + 1);
    if (!b) return;
    memcpy(b + *len, s, n + 1);
    *buf = b;
    *len += n;
}

static void url_decode(char *s) {
    char *o = s;
    for (; *s; s++) {
        if (*s == '%' && s[1] && s[2]) {
            char hex[3] = {s[1], s[2], 0};
            *o++ = (char) strtol(hex, NULL, 16);
            s += 2;
        } else {
            *o++ = *s;
        }
    }
    *o = 0;
}

/* POSTs body to an http://host[:port]/path address; 0 when the server answered 2xx. */
static int http_post(const char *addr, const char *body) {
    char host[FIELD], port[8] = "80", req[1024], resp[64];
    const char *p = strncmp(addr, "http://", 7) == 0 ? addr + 7 : NULL, *path;
    struct addrinfo hints = {0}, *ai;
    struct timeval tv = {10, 0};
    int fd, ok = -1;
    size_t hl;
    if (!p) return -1;
    path = strchr(p, '/');
    hl = path ? (size_t) (path - p) : strlen(p);
    if (hl == 0 || hl >= sizeof host) return -1;
    memcpy(host, p, hl);
    host[hl] = 0;
    char *colon = strchr(host, ':');
    if (colon) { *colon = 0; snprintf(port, sizeof port, "%s", colon + 1); }
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &ai) != 0) return -1;
    fd = socket(AF_INET, SOCK_STREAM, 0);
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
    if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
        int n = snprintf(req, sizeof req, "POST %s HTTP/1.1\r\nHost: %s:%s\r\nContent-Type: application/json; charset=utf-8\r\n"
                         "Content-Length: %zu\r\nConnection: close\r\n\r\n", path ? path : "/", host, port, strlen(body));
        if (send(fd, req, n, MSG_NOSIGNAL) == n && send(fd, body, strlen(body), MSG_NOSIGNAL) == (ssize_t) strlen(body)) {
            ssize_t r = recv(fd, resp, sizeof resp - 1, 0);
            if (r > 12) { resp[r] = 0; ok = resp[9] == '2' ? 0 : -1; }
        }
    }
    if (fd >= 0) close(fd);
    freeaddrinfo(ai);
    return ok;
}

/* Sends the waiting records as one batch; 0 when sent (or nothing to send). On failure the records
 * go back in front of newer ones, up to 20 batches, for the next try. */
static int flush_batch(void) {
    char *body = NULL, *logs, addr[FIELD];
    size_t len = 0;
    int n, rc = 0;
    pthread_mutex_lock(&mu);
    logs = batch; n = batch_n;
    batch = NULL; batch_len = 0; batch_n = 0;
    if (n > 0) {
        const char *keys[] = {"mobileType", "app_version", "sys_version", "imsi", "network", "mobileUserId"};
        char uid[3 * FIELD + 3];
        const char *vals[] = {model, app_ver, sys_ver, imsi, user_info[2], uid};
        snprintf(uid, sizeof uid, "%s|%s|%s", user_info[0], user_info[1], user_info[2]);
        for (int i = 0; i < 6; i++) {
            append_raw(&body, &len, i ? "," : "{");
            append_json_str(&body, &len, keys[i]);
            append_raw(&body, &len, ":");
            append_json_str(&body, &len, vals[i]);
        }
        append_raw(&body, &len, ",\"logs\":[");
        append_raw(&body, &len, logs);
        append_raw(&body, &len, "]}");
    }
    snprintf(addr, sizeof addr, "%s", upload_addr);
    pthread_mutex_unlock(&mu);
    if (n > 0 && (!body || http_post(addr, body) != 0)) {
        fprintf(stderr, "httpSrvjni: upload of %d records to '%s' failed\n", n, addr);
        rc = -1;
        pthread_mutex_lock(&mu);
        if (n + batch_n <= 20 * package_count) {
            char *merged = NULL;
            size_t ml = 0;
            append_raw(&merged, &ml, logs);
            if (batch_n > 0) { append_raw(&merged, &ml, ","); append_raw(&merged, &ml, batch); }
            free(batch);
            batch = merged; batch_len = ml; batch_n += n;
        }
        pthread_mutex_unlock(&mu);
    }
    free(logs);
    free(body);
    return rc;
}

/* Uploads every uploadInterval seconds, or as soon as packageCount records wait (not right after a
 * failed upload), and once more when stopped. */
static void *flush_loop(void *arg) {
    int failed = 0;
    (void) arg;
    for (;;) {
        struct timespec until;
        int done;
        clock_gettime(CLOCK_REALTIME, &until);
        pthread_mutex_lock(&mu);
        until.tv_sec += upload_interval;
        while (!stopping && (failed || batch_n < package_count)) {
            if (pthread_cond_timedwait(&wake, &mu, &until) == ETIMEDOUT) break;
        }
        done = stopping;
        pthread_mutex_unlock(&mu);
        failed = flush_batch() != 0;
        if (done) return NULL;
    }
}

static void add_record(int type, const char *content) {
    char head[96];
    time_t now = time(NULL);
    struct tm tm;
    localtime_r(&now, &tm);
    pthread_mutex_lock(&mu);
    snprintf(head, sizeof head, "%s{\"type\":%d,\"time\":", batch_n ? "," : "", type);
    append_raw(&batch, &batch_len, head);
    strftime(head, sizeof head, "%Y-%m-%d %H:%M:%S", &tm);
    append_json_str(&batch, &batch_len, head);
    append_raw(&batch, &batch_len, ",\"content\":");
    append_json_str(&batch, &batch_len, content);
    append_raw(&batch, &batch_len, "}");
    batch_n++;
    if (batch_n >= package_count) pthread_cond_signal(&wake);
    pthread_mutex_unlock(&mu);
}

static void reply(int fd, const char *status, const char *json) {
    char head[256];
    int n = snprintf(head, sizeof head, "HTTP/1.1 %s\r\nContent-Type: application/json\r\nContent-Length: %zu\r\n"
                     "Connection: close\r\n\r\n", status, strlen(json));
    send(fd, head, n, MSG_NOSIGNAL);
    send(fd, json, strlen(json), MSG_NOSIGNAL);
}

static void handle(int fd) {
    char req[8192], path[8192], json[64];
    size_t len = 0;
    int type;
    while (len < sizeof req - 1) {
        ssize_t r = recv(fd, req + len, sizeof req - 1 - len, 0);
        if (r <= 0) break;
        len += r;
        req[len] = 0;
        if (strstr(req, "\r\n\r\n")) break;
    }
    req[len] = 0;
    char *content = NULL;
    if (sscanf(req, "GET %8191s", path) == 1 && sscanf(path, "/logup/%d/", &type) == 1) {
        content = strchr(path + 7, '/');
    }
    if (!content) {
        reply(fd, "404 Not Found", "{\"result\":\"not found\"}");
        return;
    }
    content++;
    url_decode(content);
    add_record(type, content);
    pthread_mutex_lock(&mu);
    snprintf(json, sizeof json, "{\"result\":\"ok\",\"waiting\":\"%d\"}", batch_n);
    pthread_mutex_unlock(&mu);
    reply(fd, "200 OK", json);
}

static void *http_loop(void *arg) {
    int lfd = (int) (long) arg;
    struct timeval tv = {5, 0};
    for (;;) {
        int c = accept(lfd, NULL, NULL);
        if (c < 0) {
            if (errno == EINTR || errno == ECONNABORTED) continue;
            return NULL; /* closed by stopHttpd */
        }
        setsockopt(c, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        handle(c);
        close(c);
    }
}

static int listen_on(int port) {
    struct sockaddr_in sa = {0};
    int one = 1, fd = socket(AF_INET, SOCK_STREAM, 0);
    socklen_t sl = sizeof sa;
    if (fd < 0) return -1;
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    sa.sin_family = AF_INET;
    sa.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    sa.sin_port = htons(port);
    if (bind(fd, (struct sockaddr *) &sa, sizeof sa) != 0 || listen(fd, 16) != 0
        || getsockname(fd, (struct sockaddr *) &sa, &sl) != 0) {
        close(fd);
        return -1;
    }
    http_port = ntohs(sa.sin_port);
    return fd;
}

JNIEXPORT void JNICALL JFN(startHttpd)(JNIEnv *env, jobject thiz, jstring jinit) {
    (void) thiz;
    const char *js = jinit ? (*env)->GetStringUTFChars(env, jinit, NULL) : NULL;
    char v[FIELD] = "";
    pthread_mutex_lock(&mu);
    if (js) {
        json_get(js, "uploadAddr", upload_addr, FIELD);
        json_get(js, "mobileType", model, FIELD);
        json_get(js, "app_version", app_ver, FIELD);
        json_get(js, "sys_version", sys_ver, FIELD);
        json_get(js, "imsi", imsi, FIELD);
        if (json_get(js, "packageCount", v, FIELD) && atoi(v) > 0) package_count = atoi(v);
        if (json_get(js, "uploadInterval", v, FIELD) && atoi(v) > 0) upload_interval = atoi(v);
        if (json_get(js, "mobileUserId", v, FIELD)) {
            char *save, *tok = strtok_r(v, "|", &save);
            for (int i = 0; i < 3; i++, tok = strtok_r(NULL, "|", &save)) snprintf(user_info[i], FIELD, "%s", tok ? tok : "");
        }
        v[0] = 0;
        json_get(js, "port", v, FIELD);
    }
    if (http_fd < 0) {
        int fd = listen_on(atoi(v));
        if (fd < 0) fd = listen_on(0);
        if (fd >= 0) {
            http_fd = fd;
            stopping = 0;
            pthread_create(&http_thr, NULL, http_loop, (void *) (long) fd);
            pthread_create(&flush_thr, NULL, flush_loop, NULL);
        }
    }
    pthread_mutex_unlock(&mu);
    if (js) (*env)->ReleaseStringUTFChars(env, jinit, js);
}

JNIEXPORT void JNICALL JFN(stopHttpd)(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&mu);
    int fd = http_fd;
    http_fd = -1;
    http_port = 0;
    stopping = 1;
    pthread_cond_signal(&wake);
    pthread_mutex_unlock(&mu);
    if (fd < 0) return;
    shutdown(fd, SHUT_RDWR);
    close(fd);
    pthread_join(http_thr, NULL);
    pthread_join(flush_thr, NULL); /* sends what is left */
}

JNIEXPORT jint JNICALL JFN(getHttpSrvPort)(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&mu);
    int port = http_port;
    pthread_mutex_unlock(&mu);
    return port;
}

/* slot 0 uid, 1 phone number, 2 network type: the mobileUserId "uid|phone|network" of later uploads. */
JNIEXPORT void JNICALL JFN(updateSrvInfo)(JNIEnv *env, jobject thiz, jstring jval, jint slot) {
    (void) thiz;
    if (slot < 0 || slot > 2 || !jval) return;
    const char *s = (*env)->GetStringUTFChars(env, jval, NULL);
    pthread_mutex_lock(&mu);
    snprintf(user_info[slot], FIELD, "%s", s);
    pthread_mutex_unlock(&mu);
    (*env)->ReleaseStringUTFChars(env, jval, s);
}

JNIEXPORT jint JNICALL JFN(sendUdp)(JNIEnv *env, jobject thiz, jstring jhost, jbyteArray payload, jint port) {
    (void) thiz;
    struct addrinfo hints = {0}, *ai;
    char ports[8];
    int sent = -1;
    if (!jhost || !payload) return -1;
    const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
    jsize n = (*env)->GetArrayLength(env, payload);
    jbyte *data = (*env)->GetByteArrayElements(env, payload, NULL);
    snprintf(ports, sizeof ports, "%d", (int) port);
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_DGRAM;
    if (getaddrinfo(host, ports, &hints, &ai) == 0) {
        pthread_mutex_lock(&mu);
        int fd = udp_fd, own = fd < 0;
        pthread_mutex_unlock(&mu);
        if (own) fd = socket(AF_INET, SOCK_DGRAM, 0);
        if (fd >= 0) {
            int one = 1;
            setsockopt(fd, SOL_SOCKET, SO_BROADCAST, &one, sizeof one);
            sent = (int) sendto(fd, data, n, 0, ai->ai_addr, ai->ai_addrlen);
            if (own) close(fd);
        }
        freeaddrinfo(ai);
    }
    (*env)->ReleaseByteArrayElements(env, payload, data, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, jhost, host);
    return sent;
}

static void *udp_loop(void *arg) {
    int fd = (int) (long) arg;
    JNIEnv *env;
    char buf[4096];
    struct timeval tv = {1, 0};
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
    if ((*jvm)->AttachCurrentThread(jvm, (void **) &env, NULL) != JNI_OK) return NULL;
    for (;;) {
        ssize_t r = recv(fd, buf, sizeof buf, 0);
        pthread_mutex_lock(&mu);
        int open = udp_fd == fd;
        pthread_mutex_unlock(&mu);
        if (!open) break;
        if (r <= 0) continue;
        jbyteArray arr = (*env)->NewByteArray(env, (jsize) r);
        (*env)->SetByteArrayRegion(env, arr, 0, (jsize) r, (jbyte *) buf);
        (*env)->CallStaticVoidMethod(env, native_cls, udp_cb, arr);
        if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
        (*env)->DeleteLocalRef(env, arr);
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

JNIEXPORT void JNICALL JFN(startMonitoring)(JNIEnv *env, jobject thiz, jobject context) {
    (void) context;
    struct sockaddr_in sa = {0};
    int one = 1, fd;
    pthread_mutex_lock(&mu);
    if (udp_fd >= 0) { pthread_mutex_unlock(&mu); return; }
    if (!native_cls) {
        (*env)->GetJavaVM(env, &jvm);
        native_cls = (*env)->NewGlobalRef(env, (*env)->GetObjectClass(env, thiz));
        udp_cb = (*env)->GetStaticMethodID(env, native_cls, "callbackFromNative", "([B)V");
    }
    fd = socket(AF_INET, SOCK_DGRAM, 0);
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    sa.sin_family = AF_INET;
    sa.sin_addr.s_addr = htonl(INADDR_ANY);
    sa.sin_port = htons(MONITOR_PORT);
    if (fd >= 0 && bind(fd, (struct sockaddr *) &sa, sizeof sa) == 0) {
        udp_fd = fd;
        pthread_create(&udp_thr, NULL, udp_loop, (void *) (long) fd);
    } else {
        fprintf(stderr, "httpSrvjni: cannot listen on UDP %d: %s\n", MONITOR_PORT, strerror(errno));
        if (fd >= 0) close(fd);
    }
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL JFN(endMonitoring)(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    pthread_mutex_lock(&mu);
    int fd = udp_fd;
    udp_fd = -1;
    pthread_mutex_unlock(&mu);
    if (fd < 0) return;
    shutdown(fd, SHUT_RDWR); /* wakes the blocked recv */
    pthread_join(udp_thr, NULL);
    close(fd);
}

static void dlna_answer(JNIEnv *env, jobject thiz, const char *method) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, method, "(ILjava/lang/String;)V");
    if (m) (*env)->CallStaticVoidMethod(env, cls, m, -1, (*env)->NewStringUTF(env, "no DLNA device found"));
}

JNIEXPORT void JNICALL JFN(startDlnaService)(JNIEnv *env, jobject thiz, jobject context) {
    (void) env; (void) thiz; (void) context; /* the search finds no device, so no device callback comes */
}

JNIEXPORT void JNICALL JFN(stopDlnaService)(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
}

JNIEXPORT void JNICALL JFN(broadcast2Tv)(JNIEnv *env, jobject thiz, jstring uuid, jstring url, jstring position) {
    (void) uuid; (void) url; (void) position;
    dlna_answer(env, thiz, "dlnaResultCallbackFromNative");
}

JNIEXPORT void JNICALL JFN(doAction)(JNIEnv *env, jobject thiz, jstring uuid, jint type, jstring value) {
    (void) uuid; (void) type; (void) value;
    dlna_answer(env, thiz, "dlnaResultActionCallbackFromNative");
}
