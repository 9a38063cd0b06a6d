/*
 * Reads a profile JSON object into read-only fields. The base user comes from User.fromJson on the
 * same object, and the descriptive attributes are plain strings. It also holds a goddess flag and
 * a list of album items built from the "photos" array. Every value is read once in the
 * constructor.
 */
package app.profile.model

import app.user.model.AlbumItem
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import io.reactivex.functions.Function
import `in`.srain.cube.request.JsonData

class UserProfile(json: JsonData) {
  val user: User = User.fromJson(json)
  val birthday: String = json.optString("birthday")
  val constellation: String = json.optString("constellation")
  val province: String = json.optString("province")
  val city: String = json.optString("city")
  val county: String = json.optString("county")
  val profession: String = json.optString("profession")
  val height: String = json.optString("height")
  val weight: String = json.optString("weight")
  val size: String = json.optString("size")
  val glamorPlace: String = json.optString("glamorPlace")
  val annualIncome: String = json.optString("annualIncome")
  val educationDegree: String = json.optString("educationDegree")
  val emotionStatus: String = json.optString("emotionStatus")
  val inhabitStatus: String = json.optString("inhabitStatus")
  val premaritalLiving: String = json.optString("premaritalLiving")
  val acceptDates: String = json.optString("acceptDates")
  val house: String = json.optString("house")
  val car: String = json.optString("car")
  val drink: String = json.optString("drink")
  val cookLevel: String = json.optString("cookLevel")
  val soliloquy: String = json.optString("soliloquy")
  /**
   * Wraps one photo URL in an AlbumItem. It is a single object, so one instance serves every
   * profile.
   */
  private object PhotoUrlMapper : Function<String, AlbumItem> {
    override fun apply(url: String): AlbumItem = AlbumItem(url)
  }
  /**
   * The photos array is first turned into a list of strings by index from 0 to length minus one.
   * For example, a length of 3 reads indexes 0, 1 and 2, and an empty array gives an empty list.
   * That list and the mapper's apply are then passed to a_2.a.
   */
  val photos: List<AlbumItem> = a_2.a(json.optJson("photos").let { list -> (0 until list.length()).map { list.optString(it) } },
      PhotoUrlMapper::apply)
  /**
   * The key here is "isGoddess", not the property name.
   */
  val goddess: Boolean = json.optBoolean("isGoddess")
  val goddessCover: String = json.optString("goddessCover")
  val wechat: String = json.optString("wechat")
}
