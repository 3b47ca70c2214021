/*
 * Receives the request code, result code and data of one activity result.
 */
package com.telbero.android.lib.controller.identity;

import android.content.Intent;

public interface ActivityResultListener {
	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
