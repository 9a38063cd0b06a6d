/*
 * Popup info subtype that adds nothing to the base fields.
 */
package app.notice.model

import `in`.srain.cube.request.JsonData

class ExpiredPopupInfo(jsonData: JsonData) : PopupInfo(jsonData)
