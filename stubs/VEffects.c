/*
 * Stand-in for the native libVEffects behind welbevel.VEffects.Main (not served anywhere): the
 * functions that the app calls, each working in place on ARGB pixels, alpha kept.
 */
#include <jni.h>

#define A(p) ((p) & 0xff000000u)
#define R(p) (((p) >> 16) & 0xff)
#define G(p) (((p) >> 8) & 0xff)
#define B(p) ((p) & 0xff)
#define LUMA(p) ((R(p) * 299 + G(p) * 587 + B(p) * 114) / 1000)

static int clamp(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

static jint pack(jint p, int r, int g, int b) {
    return (jint)(A((unsigned)p) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b));
}

/* Contrast around mid-grey, by num/den. */
static int contrast(int v, int num, int den) { return 128 + (v - 128) * num / den; }

/* Moves a channel away from the pixel's grey level, by num/den. */
static int saturate(int v, int y, int num, int den) { return y + (v - y) * num / den; }

/* 0 in the middle of the picture, 256 in its corners. */
static int corner(int x, int y, int w, int h) {
    long dx = 2L * x - w, dy = 2L * y - h;
    long d = (dx * dx + dy * dy) * 256 / ((long)w * w + (long)h * h);
    return (int)d;
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectPola(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int i = 0; i < w * h; i++) {
        unsigned p = px[i];
        /* faded blacks, softer contrast, warm cast */
        px[i] = pack(p, 30 + R(p) * 215 / 255 + 10, 30 + G(p) * 210 / 255, 40 + B(p) * 185 / 255);
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectHiConBW(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int i = 0; i < w * h; i++) {
        int y = contrast(LUMA((unsigned)px[i]), 2, 1);
        px[i] = pack(px[i], y, y, y);
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

/* c: 0 sepia, 1 red, 2 green, 3 blue tone */
JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectSepia(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h, jint c) {
    static const int tone[4][3] = {{40, 20, -20}, {60, -10, -10}, {-10, 50, -10}, {-10, -10, 60}};
    const int *t = tone[(c >= 0 && c < 4) ? c : 0];
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int i = 0; i < w * h; i++) {
        int y = LUMA((unsigned)px[i]);
        px[i] = pack(px[i], y + t[0], y + t[1], y + t[2]);
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectPOP(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int i = 0; i < w * h; i++) {
        unsigned p = px[i];
        int y = LUMA(p);
        int r = clamp(saturate(R(p), y, 2, 1)), g = clamp(saturate(G(p), y, 2, 1)), b = clamp(saturate(B(p), y, 2, 1));
        /* three levels a channel: 0, 128, 255 */
        px[i] = pack(p, (r / 86) * 255 / 2, (g / 86) * 255 / 2, (b / 86) * 255 / 2);
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectToy(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int yy = 0; yy < h; yy++) {
        for (int x = 0; x < w; x++) {
            unsigned p = px[yy * w + x];
            int y = LUMA(p);
            int keep = 256 - corner(x, yy, w, h) * 3 / 4; /* darker towards the corners */
            int r = contrast(saturate(R(p), y, 3, 2), 3, 2) * keep / 256;
            int g = contrast(saturate(G(p), y, 3, 2), 3, 2) * keep / 256;
            int b = contrast(saturate(B(p), y, 3, 2), 5, 4) * keep / 256;
            px[yy * w + x] = pack(p, r + 10, g, b - 10);
        }
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectPST(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int i = 0; i < w * h; i++) {
        unsigned p = px[i];
        /* four levels a channel: 0, 85, 170, 255 */
        px[i] = pack(p, (R(p) / 64) * 85, (G(p) / 64) * 85, (B(p) / 64) * 85);
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

/* Luminance at or above b gives colour g, below it colour c. */
JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectBin(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h, jint b, jint g, jint c) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int i = 0; i < w * h; i++) {
        px[i] = LUMA((unsigned)px[i]) >= b ? g : c;
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

/*
 * As CommentInputScreen calls it: src is the photo (top x bottom pixels), dst the frame image
 * (w x h), and the photo goes into the frame with its corner at x = left, y = right.
 */
JNIEXPORT jboolean JNICALL Java_welbevel_VEffects_Main_addFrame(JNIEnv *env, jclass cls, jintArray src, jintArray dst,
        jint w, jint h, jint top, jint bottom, jint left, jint right) {
    if (top + left > w || bottom + right > h || left < 0 || right < 0
            || (*env)->GetArrayLength(env, src) < top * bottom || (*env)->GetArrayLength(env, dst) < w * h) {
        return JNI_FALSE;
    }
    jint *s = (*env)->GetIntArrayElements(env, src, NULL);
    jint *d = (*env)->GetIntArrayElements(env, dst, NULL);
    for (int y = 0; y < bottom; y++) {
        for (int x = 0; x < top; x++) {
            d[(y + right) * w + x + left] = s[y * top + x];
        }
    }
    (*env)->ReleaseIntArrayElements(env, src, s, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, dst, d, 0);
    return JNI_TRUE;
}
