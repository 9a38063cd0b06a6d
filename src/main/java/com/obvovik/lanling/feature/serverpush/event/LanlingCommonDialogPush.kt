/*
 * Turns a generic dialog push into a LanLingNormalDialog2. Every field is read from the payload up
 * front and copied into a DialogContentParams, then flattened into a Bundle under fixed keys. The
 * dialog is handed to PriorityDialogFragmentDecorator with the payload's priority and the dialog's
 * TAG. The dialog step happens only when the top activity is a FragmentActivity, and complete() is
 * called in both cases.
 */
package com.obvovik.lanling.feature.serverpush.event

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.activity.model.asList
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog2
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import com.obvovik.base.app.App
import core.app.base.push.event.ServerPush
import core.app.main.feature.view.widget.dialog.DialogContentParams
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function

class LanlingCommonDialogPush(
  private val jsonData: JsonData
) : ServerPush(jsonData) {
  override fun takeAction() {
    val title = jsonData.optString("title")
    val title2 = jsonData.optString("title2")
    val content = jsonData.optString("content")
    val subContent = jsonData.optString("subContent")
    val actionImage = jsonData.optString("actionImage")
    val actionUrl = jsonData.optString("actionUrl")
    // The priority falls back to 49 when the payload does not supply one.
    val priority = jsonData.optInt("priority", 49)
    val backgroundImage = jsonData.optString("backgroundImage")
    // The listPayloads JSON is turned into a list with asList and passed to a_2.a with an identity
    // String mapping. The result is appended to the params' list further down.
    val listPayloads = a_2.a(jsonData.optJson("listPayloads").asList(), Function<String, String> { it: String ->
        it
      })
    val renderType = jsonData.optString("renderType")
    // needCloseIcon falls back to true, so the close icon is requested unless the payload sets it
    // to false.
    val needCloseIcon = jsonData.optBoolean("needCloseIcon", true)

    val activity = App.getInstance().topActivity as? FragmentActivity
    activity?.lifecycleScope?.a {
      activity.supportFragmentManager.let {
        val dialogContent = DialogContentParams().apply {
          this.title = title
          this.title2 = title2
          this.content = content
          // addAll appends to the list that DialogContentParams already holds instead of replacing
          // it.
          this.listPayloads.addAll(listPayloads)
          this.subContent = subContent
          this.actionImage = actionImage
          this.actionUrl = actionUrl
          this.backgroundImage = backgroundImage
          // A blank renderType leaves the default from DialogContentParams in place.
          if (renderType.isNotBlank()) {
            this.renderType = renderType
          }
          this.needCloseIcon = needCloseIcon
        }

        // The values are read back from dialogContent, not from the locals, so a renderType left
        // at its default is still written into the Bundle.
        val args = Bundle().apply {
          putString("key_dialog_title", dialogContent.title)
          putString("key_dialog_title2", dialogContent.title2)
          putString("key_dialog_subtitle", dialogContent.subContent)
          putString("key_dialog_content", dialogContent.content)
          putString("key_dialog_action_button_img", dialogContent.actionImage)
          putString("key_dialog_action_button_url", dialogContent.actionUrl)
          putString("key_dialog_background_img", dialogContent.backgroundImage)
          putString("key_dialog_render_type", dialogContent.renderType)
          putBoolean("key_dialog_need_close_icon", dialogContent.needCloseIcon)
          // putStringArrayList takes an ArrayList<String>, which fixes the type of
          // DialogContentParams.listPayloads.
          putStringArrayList("key_dialog_list_payloads", dialogContent.listPayloads)
        }

        val fragmentDialog = LanLingNormalDialog2().apply {
          arguments = args
        }
        // The decorator shows the dialog. This code only supplies the fragment, its priority and
        // the tag.
        PriorityDialogFragmentDecorator(fragmentDialog, priority, LanLingNormalDialog2.TAG).show()
      }
    }
    complete()
  }
}
