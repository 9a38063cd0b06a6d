// Stand-in for Aliyun's RealIdentity SDK (not rebuilt): the listener the verification screen hands
// to RPVerify.start, told once when the verification ends.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String message);
}
