package com.soldevan.sdk.union.ui.webview;

/**
 * The object that the bulletin page's script reaches as "android".
 */
public class JavaInterface {
}
