/*
 * Top-level e() logs error messages under one fixed tag.
 */
package com.jalberix.wialon

import android.util.Log

private const val TAG = "Wialon"

fun e(message: String) {
    Log.e(TAG, message)
}
