package lib.upload

import com.alibaba.sdk.android.oss.OSSClient

/** The shared Aliyun OSS client for uploads, made at start-up. */
object OssClientHolder {
    @JvmField var client: OSSClient? = null
}
