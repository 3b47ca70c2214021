// Stand-in for Firebase's com.google.firebase.FirebaseApp (AAR only).
package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * The app's Firebase instance, made once.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    /**
     * Never null here; Firebase returns null when it finds no options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
            Log.i("FirebaseApp", "FirebaseApp initialization successful");
        }
        return instance;
    }
}
