package com.app.mobileusedtireservice;

/** Shows the app's alert dialogs; the screens only construct it. */

public class AlertDialogManager {
}
