/*
 * A ConstraintLayout with no added behaviour; @JvmOverloads generates the one-, two- and
 * three-argument constructors.
 */
package com.zaldalor.mylibrary.shapeview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class ShapeConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle)
