/*
 * Profile page for the User passed as key_user. onCreate binds the avatar and name, sets a
 * four-column album grid and inflates one row per name in user_profile_field_names. Only for one's
 * own profile does it also wire the name, profession, WeChat, album-add and field rows, and bind
 * UserProfileEventHandler; on each start that profile is requested again. showProfile fills the
 * avatar, name, profession, WeChat, album and field rows by index. savePhotos sends the album as a
 * JSON array string under the photos field.
 */
package com.obvovik.lanling.feature.profile.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.main.ui.base.BaseActivity
import app.image.AvatarBinder
import app.profile.model.UserProfile
import app.user.model.AlbumItem
import app.user.panel.AlbumEditViewHolder
import app.user.profile.ProfileUpdateRequests
import app.view.dialog.picker.ProfileFieldModel
import app.view.dialog.picker.single.PickerSingleBottomSheetDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.b as MultiTypeAdapter
import io.reactivex.Observable

/**
 * A user's profile (key_user): avatar, name, album and the fields of ProfileFieldSelectCallback.
 * One's own is edited here: the avatar and album through the media picker, each field through its
 * picker, the name on UserNameEditActivity, the profession on UserProfessionChooseActivity, the WeChat id on
 * BindWechatActivity; each change goes to USER_PROFILE_SET, whose answer
 * refills the page.
 */
class UserProfileActivity : BaseActivity() {

    /**
     * Tag of both the onStart profile request and the photos update in savePhotos.
     */
    val requestTag = Any()
    val albumAdapter = MultiTypeAdapter<AlbumItem>()
    /**
     * The album as last shown by showProfile; empty until the first profile arrives.
     */
    var photos: List<AlbumItem> = emptyList()
    /**
     * Set from the extra in onCreate; onStart reads it, so it relies on onCreate having run first.
     */
    private lateinit var user: User

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_user_profile)
        initToolbar()
        setTitle(R.string.user_profile_title)
        // The cast throws if key_user is missing or is not a User.
        user = intent.getSerializableExtra("key_user") as User
        val avatar = findViewById<SimpleDraweeView>(R.id.avatar)
        a_2.a(avatar, user)
        a_2.a(avatar, SelfMediaPickHandler())
        AvatarBinder.bindAvatar(avatar, user.avatar)
        findViewById<TextView>(R.id.name_value).text = user.name
        findViewById<RecyclerView>(R.id.album_list).apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = albumAdapter
        }
        albumAdapter.register(0, null, AlbumEditViewHolder::class.java, 10)
        val fields = findViewById<ViewGroup>(R.id.field_list)
        val names = resources.getStringArray(R.array.user_profile_field_names)
        // The order in which rows are added is the field index. The click handlers below,
        // FIELD_CHOICES and showProfile's value list all rely on it, so those orders must match.
        for (type in names.indices) {
            val row = layoutInflater.inflate(R.layout.item_user_profile_field, fields, false)
            row.findViewById<TextView>(R.id.field_name).text = names[type]
            fields.addView(row)
        }
        // For another user's profile the add button is hidden, and neither click handlers nor the
        // event handler are bound.
        if (!user.isSelf) {
            findViewById<View>(R.id.album_add).visibility = View.GONE
            return
        }
        a_2.a(findViewById<View>(R.id.name_row)) { startActivity(Intent(this, UserNameEditActivity::class.java)) }
        a_2.a(findViewById<View>(R.id.profession_row), ProfessionChooseClickHandler())
        a_2.a(findViewById<View>(R.id.wechat_row)) { startActivity(Intent(this, BindWechatActivity::class.java).putExtra("uid", user.uid)) }
        a_2.a(findViewById<View>(R.id.album_add), MediaPickHandler())
        for (type in names.indices) {
            a_2.a(fields.getChildAt(type)) {
                // FIELD_CHOICES has 14 entries, so a names array longer than that makes this index
                // throw when the extra row is clicked.
                val choices = resources.getStringArray(FIELD_CHOICES[type]).map { ProfileFieldModel(it) }
                PickerSingleBottomSheetDialog(this, choices, ProfileFieldSelectCallback(type, this)).show()
            }
        }
        AppEventBus.bindContainerAndHandler(this, UserProfileEventHandler(this))
    }

    /** One's own profile is asked for on each start, so a name saved on its page shows here. */
    override fun onStartSafelyAfterAppFinishInit(firstStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(firstStart)
        // firstStart is not checked, so the request goes out on every start, including the first.
        if (user.isSelf) ProfileUpdateRequests.createRequest(requestTag).request.enqueue()
    }

    /**
     * Refills the page from profile; every row is overwritten, including ones the user has not
     * just changed.
     */
    fun showProfile(profile: UserProfile) {
        AvatarBinder.bindAvatar(findViewById(R.id.avatar), profile.user.avatar)
        findViewById<TextView>(R.id.name_value).text = profile.user.name
        findViewById<TextView>(R.id.profession_value).text = profile.profession
        findViewById<TextView>(R.id.wechat_value).text = profile.wechat
        photos = profile.photos
        albumAdapter.set(photos)
        // The add button shows only below 10 photos: 9 photos leave it visible, 10 hide it.
        findViewById<View>(R.id.album_add).visibility = if (photos.size < 10) View.VISIBLE else View.GONE
        a_2.a(findViewById<View>(R.id.album_add), photos as Any)
        // Fourteen values, in the order of FIELD_CHOICES and the inflated rows: height fills row
        // 0, cookLevel row 13.
        val values = with(profile) {
            listOf(height, weight, size, glamorPlace, annualIncome, educationDegree, emotionStatus,
                inhabitStatus, premaritalLiving, acceptDates, house, car, drink, cookLevel)
        }
        val fields = findViewById<ViewGroup>(R.id.field_list)
        // getChildAt returns null past the inflated rows, so a values list longer than names would
        // throw here.
        values.forEachIndexed { type, value -> fields.getChildAt(type).findViewById<TextView>(R.id.field_value).text = value }
    }

    /** Sends the album as it now stands, photo urls in order. */
    fun savePhotos(items: List<AlbumItem>) {
        // ItemIdMapper turns each AlbumItem into the value sent; blockingGet returns at once, as
        // the source is an in-memory list.
        val urls = Observable.fromIterable(items).map(ItemIdMapper).toList().blockingGet()
        // The whole album goes as one JSON array string, such as ["a.jpg","b.jpg"], replacing the
        // saved list.
        ProfileUpdateRequests.updateField(requestTag, "photos", org.json.JSONArray(urls).toString())
    }

    /**
     * Indexed by field type, the same index as the rows inflated in onCreate.
     */
    companion object {
        /** The choices of each field, in ProfileFieldSelectCallback's order of types. */
        val FIELD_CHOICES = intArrayOf(
            R.array.user_profile_height, R.array.user_profile_weight, R.array.user_profile_size,
            R.array.user_profile_glamor_place, R.array.user_profile_annual_income, R.array.user_profile_education_degree,
            R.array.user_profile_emotion_status, R.array.user_profile_inhabit_status, R.array.user_profile_premarital_living,
            R.array.user_profile_accept_dates, R.array.user_profile_house, R.array.user_profile_car,
            R.array.user_profile_drink, R.array.user_profile_cook_level
        )
    }
}
