package com.obvovik.lanling.widget.photo

import android.os.Bundle
import android.view.View
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import d.a.a.r.click.DialogHost

/**
 * Pictures seen full size (Router.openPhotoPreview): a pager of key_photo_image_url_list, opened
 * at key_photo_selected_image_url (the first when it is not among them), and a close button.
 */
class PhotoActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_photo)
        a_2.a(findViewById<View>(R.id.close)) { finish() }
        val urls = intent.getStringArrayListExtra("key_photo_image_url_list") ?: return
        findViewById<PhotoViewPager>(R.id.view_pager).apply {
            adapter = DialogHost(this@PhotoActivity).also { it.imageUrls = urls }
            setCurrentItem(urls.indexOf(intent.getStringExtra("key_photo_selected_image_url")).coerceAtLeast(0), false)
        }
    }
}
