/*
 * Adds nothing to ViewPager; @JvmOverloads yields the (Context) and (Context, AttributeSet)
 * constructors that code and layout inflation call.
 */
package com.jalberix.wialon.presentation.support.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class SwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
