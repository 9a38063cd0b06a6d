/*
 * Popup info subtype that uses only the shared base fields.
 */
package app.notice.model

import `in`.srain.cube.request.JsonData

class SimplePopupInfo(jsonData: JsonData) : PopupInfo(jsonData)
