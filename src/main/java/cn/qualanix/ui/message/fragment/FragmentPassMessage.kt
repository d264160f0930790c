/*
 * Fragment showing fragment_pass_message, whose OK button opens ConsigneeListActivity from the
 * view's context.
 */
package cn.qualanix.ui.message.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cn.qualanix.ui.message.ConsigneeListActivity
import com.zaldalor.wldhj.R

class FragmentPassMessage : Fragment(R.layout.fragment_pass_message) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_ok)!!.setOnClickListener { ConsigneeListActivity.start(view.context) }
    }
}
