/*
 * Shows a swipeable, full-screen gallery of image URLs, built in code with no layout file. start
 * packs the URL list and the start index into the Intent. onCreate builds a ViewPager2 whose pages
 * are bare ImageViews filled by LoadImageUtil, and lays a TextView counter over the bottom centre.
 * The counter is updated only by the page-change callback.
 */
package com.zaldalor.mylibrary.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zaldalor.mylibrary.util.LoadImageUtil
import com.zaldalor.mylibrary.util.dp

/** Full-screen pager over image URLs, opened at a position; a tap closes it. */
class PhotoViewActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, list: ArrayList<String>, position: Int) = context.startActivity(
            Intent(context, PhotoViewActivity::class.java).putStringArrayListExtra("list", list).putExtra("position", position)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty list, so the pager simply has no pages.
        val list = intent.getStringArrayListExtra("list").orEmpty()
        // The 24 dp bottom padding lifts the counter off the screen edge; its text is set only
        // when a page is selected.
        val counter = TextView(this).apply { setTextColor(Color.DKGRAY); textSize = 15f; setPadding(0, 0, 0, dp(24f)) }
        val pager = ViewPager2(this)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = list.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // A tap on any page finishes the whole activity.
                setOnClickListener { finish() }
            }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
                LoadImageUtil.loadImageUrl(holder.itemView as ImageView, list[position])
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Shown one-based: position 0 of 5 pages reads 1/5.
                counter.text = "${position + 1}/${list.size}"
            }
        })
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
            addView(pager, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(counter, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        })
        // Called after the callback is registered and without animation, so the counter shows the
        // start page; ViewPager2 clamps an index past the end to the last page.
        pager.setCurrentItem(intent.getIntExtra("position", 0), false)
    }
}
