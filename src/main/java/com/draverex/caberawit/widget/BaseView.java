package com.draverex.caberawit.widget;

/**
 * Callbacks of a screen that makes network calls.
 */
public interface BaseView {
    /**
     * messageRes is a string resource id, not the text itself.
     */
    void showLoader(int messageRes);

    void hideLoader();

    void noInternetConnection();

    void apiError(int code, String message);
}
