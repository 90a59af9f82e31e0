package com.cydanex.ssrclient.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The user-name field of the login screen.
 */
class ClearableEditText(context: Context, attributeSet: AttributeSet?) : AppCompatEditText(context, attributeSet)
