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

/* The rule for pixel p at (x, y) of a w x h picture; arg holds the effect's own values. */
typedef jint (*pixel_rule)(unsigned p, int x, int y, int w, int h, const int *arg);

/* Applies the rule to every pixel of buff, in place. */
static jint apply(JNIEnv *env, jintArray buff, jint w, jint h, pixel_rule rule, const int *arg) {
    jint *px = (*env)->GetIntArrayElements(env, buff, NULL);
    for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) {
            px[y * w + x] = rule((unsigned)px[y * w + x], x, y, w, h, arg);
        }
    }
    (*env)->ReleaseIntArrayElements(env, buff, px, 0);
    return 0;
}

/* faded blacks, softer contrast, warm cast */
static jint pola(unsigned p, int x, int y, int w, int h, const int *arg) {
    return pack(p, 30 + R(p) * 215 / 255 + 10, 30 + G(p) * 210 / 255, 40 + B(p) * 185 / 255);
}

static jint hiConBW(unsigned p, int x, int y, int w, int h, const int *arg) {
    int l = contrast(LUMA(p), 2, 1);
    return pack(p, l, l, l);
}

/* arg: the tone added to the luminance, red, green, blue */
static jint tone(unsigned p, int x, int y, int w, int h, const int *arg) {
    int l = LUMA(p);
    return pack(p, l + arg[0], l + arg[1], l + arg[2]);
}

static jint pop(unsigned p, int x, int y, int w, int h, const int *arg) {
    int l = LUMA(p);
    int r = clamp(saturate(R(p), l, 2, 1)), g = clamp(saturate(G(p), l, 2, 1)), b = clamp(saturate(B(p), l, 2, 1));
    /* three levels a channel: 0, 127, 255 */
    return pack(p, (r / 86) * 255 / 2, (g / 86) * 255 / 2, (b / 86) * 255 / 2);
}

static jint toy(unsigned p, int x, int y, int w, int h, const int *arg) {
    int l = LUMA(p);
    int keep = 256 - corner(x, y, w, h) * 3 / 4; /* darker towards the corners */
    int r = contrast(saturate(R(p), l, 3, 2), 3, 2) * keep / 256;
    int g = contrast(saturate(G(p), l, 3, 2), 3, 2) * keep / 256;
    int b = contrast(saturate(B(p), l, 3, 2), 5, 4) * keep / 256;
    return pack(p, r + 10, g, b - 10);
}

/* four levels a channel: 0, 85, 170, 255 */
static jint pst(unsigned p, int x, int y, int w, int h, const int *arg) {
    return pack(p, (R(p) / 64) * 85, (G(p) / 64) * 85, (B(p) / 64) * 85);
}

/* arg: threshold, colour at or above it, colour below it */
static jint bin(unsigned p, int x, int y, int w, int h, const int *arg) {
    return (int)LUMA(p) >= arg[0] ? arg[1] : arg[2];
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectPola(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    return apply(env, buff, w, h, pola, NULL);
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectHiConBW(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    return apply(env, buff, w, h, hiConBW, NULL);
}

/* c: 0 sepia, 1 red, 2 green, 3 blue tone */
JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectSepia(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h, jint c) {
    static const int tones[4][3] = {{40, 20, -20}, {60, -10, -10}, {-10, 50, -10}, {-10, -10, 60}};
    return apply(env, buff, w, h, tone, tones[(c >= 0 && c < 4) ? c : 0]);
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectPOP(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    return apply(env, buff, w, h, pop, NULL);
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectToy(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    return apply(env, buff, w, h, toy, NULL);
}

JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectPST(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h) {
    return apply(env, buff, w, h, pst, NULL);
}

/* Luminance at or above b gives colour g, below it colour c. */
JNIEXPORT jint JNICALL Java_welbevel_VEffects_Main_effectBin(JNIEnv *env, jclass cls, jintArray buff, jint w, jint h, jint b, jint g, jint c) {
    const int arg[3] = {b, g, c};
    return apply(env, buff, w, h, bin, arg);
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
