/*
 * Binds Java to a native library: the static initializer loads it once, on first use of the class,
 * and every method is a static native implemented there, taking an int array with width and
 * height.
 */
package welbevel.VEffects;

public class Main {
	static {
		// Resolves the platform-specific library name from java.library.path; if it is missing,
		// UnsatisfiedLinkError aborts class initialization and no method here can be called.
		System.loadLibrary("VEffects");
	}
	/**
	 * JNI links each method by its package, class and method name, so renaming any of these breaks
	 * the native binding.
	 */
	public static native int effectSpot(int[] buff,int w,int h,int r,int z);
	public static native int effectBlur(int[] buff,int w,int h,int r,int z,int s);
	public static native int effectKuwahara(int[] buff,int w,int h);
	public static native int effectDither(int[] buff,int w,int h);
	public static native int effectPST(int[] buff,int w,int h);
	public static native int effectSepia(int[] buff,int w,int h,int c);
	public static native int effectPola(int[] buff,int w,int h);
	public static native int effectSoft(int[] buff,int w,int h,int r);
	public static native int effectToy(int[] buff,int w,int h);
	public static native int effectOverlay(int[] buff,int w,int h);
	public static native int effectFish(int[] buff,int w,int h);
	public static native int effectSwap(int[] buff,int w,int h);
	public static native int effectPOP(int[] buff,int w,int h);
	public static native int effectBlurFlat(int[] buff,int w,int h,int r);
	public static native int effectContrast(int[] buff,int w,int h,float m);
	public static native int effectHSV(int[] buff,int w,int h,int hh,int ss,int vv);
	public static native int effectMirror(int[] buff,int w,int h,int m);
	public static native int effectHiConBW(int[] buff,int w,int h);
	public static native int effectBin(int[] buff,int w,int h,int b,int g,int c);
	public static native int effectAverage(int[] buff,int w,int h);
	public static native int effectMin(int[] buff,int w,int h);
	/**
	 * These two take separate source and destination arrays and return a boolean rather than an
	 * int.
	 */
	public static native boolean addText(int[] src,int[] dst, int w, int h, int px,int py);
	public static native boolean addFrame(int[] src,int[] dst, int w, int h,int top,int bottom,int left,int right);
}
