package shared.module.base.media.upload

/** Where an upload is filed (avatar, album, ...). */
interface UploadCategoryType
