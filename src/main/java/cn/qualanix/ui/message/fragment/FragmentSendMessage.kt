/*
 * SMS compose page. Recipients can be typed, picked one at a time from contacts, or filled in bulk
 * from UserListLiveData. send normalises them into a comma list before calling
 * ToolNetWorkApi.sendSms. setMsmText ties the content field to the counter view. A bulk fill also
 * switches the enclosing ViewPager2 back to its first page.
 */
package cn.qualanix.ui.message.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.zaldalor.mylibrary.livedata.observeNoBack
import com.zaldalor.mylibrary.network.ToolNetWorkApi
import com.zaldalor.mylibrary.util.PermissionDetectionUtil
import com.zaldalor.mylibrary.util.UserListLiveData
import com.zaldalor.mylibrary.util.setMsmText
import com.zaldalor.wldhj.R

class FragmentSendMessage : Fragment(R.layout.fragment_send_message) {

    private lateinit var etMobiles: EditText
    private lateinit var etContent: AppCompatEditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        etMobiles = view.findViewById<EditText>(R.id.et_mobiles)!!
        etContent = view.findViewById<AppCompatEditText>(R.id.et_content)!!
        etContent.setMsmText(view.findViewById<AppCompatTextView>(R.id.tv_count)!!)
        view.findViewById<View>(R.id.btn_contacts)!!.setOnClickListener {
            PermissionDetectionUtil.getContactPermission(requireActivity() as AppCompatActivity,
                object : PermissionDetectionUtil.DetectionListener {
                    // The picker starts only after the permission helper calls ok, and request
                    // code 1 is the one onActivityResult accepts.
                    override fun ok() = startActivityForResult(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), 1)
                })
        }
        view.findViewById<View>(R.id.btn_ok)!!.setOnClickListener { send() }
        // Replaces rather than appends the recipients. Users with a null phone are skipped, and a
        // null or empty list clears the field.
        UserListLiveData.getInstance().observeNoBack(viewLifecycleOwner) { list ->
            etMobiles.setText(list.orEmpty().mapNotNull { it.phone }.joinToString(","))
            // Walks up the view tree to the nearest ViewPager2; without one, the page doesn't
            // change.
            var p = view.parent
            while (p != null && p !is ViewPager2) p = p.parent
            (p as? ViewPager2)?.currentItem = 0
        }
    }

    private fun send() {
        // Splits on ASCII comma, full-width comma, space and semicolon, then drops blanks:
        // "138，139; 137,," becomes "138,139,137". The field itself keeps what was typed.
        val mobiles = etMobiles.text.split(',', '，', ' ', ';').filter { it.isNotBlank() }.joinToString(",")
        val content = etContent.text?.toString().orEmpty()
        // Checks run in order, so missing recipients are reported before missing content.
        // Whitespace-only content counts as empty.
        when {
            mobiles.isEmpty() -> toast("请输入收件人号码")
            content.isBlank() -> toast("请输入短信内容")
            else -> ToolNetWorkApi.sendSms(this, mobiles, content).subscribe({
                toast("发送成功")
                // Only the content is cleared on success; the recipients stay for the next
                // message.
                etContent.setText("")
            }, { toast(it.message ?: "发送失败") })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, cancelled picks and results with no URI.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || uri == null) return
        requireContext().contentResolver.query(uri, arrayOf(Phone.NUMBER), null, null, null)?.use {
            // This return leaves onActivityResult, and use still closes the cursor.
            if (!it.moveToFirst()) return
            // Keeps only digits and +, so "+86 138-0000" becomes "+861380000", and a null number
            // becomes "".
            val number = it.getString(0).orEmpty().filter { c -> c.isDigit() || c == '+' }
            // Trailing commas are trimmed before appending, so "138," plus 139 gives "138,139"
            // rather than "138,,139".
            val old = etMobiles.text.toString().trim().trimEnd(',')
            etMobiles.setText(if (old.isEmpty()) number else "$old,$number")
        }
    }

    private fun toast(text: String) {
        // context is null once the fragment is detached, for example when sendSms answers late;
        // the toast is then skipped.
        Toast.makeText(context ?: return, text, Toast.LENGTH_SHORT).show()
    }
}
