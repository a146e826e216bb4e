package com.renrero.pogoappforgree;

import com.facebook.android.AsyncFacebookRunner;

/**
 * Base of the app's Facebook request listeners. Each subclass handles the reply in onComplete.
 */
public abstract class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
}
