/*
 * Signs OSS request content itself: each signature comes from OSSUtils.sign with the access key id
 * and secret that AppConfig returns.
 */
package app.bootstrap;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.obvovik.base.AppConfig;

public class OssCredentialProvider extends OSSCustomSignerCredentialProvider {

    public OssCredentialProvider(AppInitializer initializer) {}

    @Override
    public String signContent(String content) {
        return OSSUtils.sign(AppConfig.aliyunOssAccessKeyId(), AppConfig.aliyunOssAccessKeySecret(), content);
    }
}
