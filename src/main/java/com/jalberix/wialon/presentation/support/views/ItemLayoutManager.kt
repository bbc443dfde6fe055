package com.jalberix.wialon.presentation.support.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the calendar days out in one horizontal row.
 */
class ItemLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false)
