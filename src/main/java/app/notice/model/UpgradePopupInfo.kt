/*
 * Popup info subtype with no fields beyond the base ones.
 */
package app.notice.model

import `in`.srain.cube.request.JsonData

class UpgradePopupInfo(jsonData: JsonData) : PopupInfo(jsonData)
